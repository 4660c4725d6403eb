/*
 * Maps the payment request command, query and remote data source interfaces to their
 * implementations with @Binds, so Dagger injects the implementation wherever the interface is
 * requested. The module creates no instances itself. Each implementation type must be injectable
 * elsewhere, for example through an @Inject constructor, and any scoping comes from that type
 * rather than from these bindings.
 */
package com.Zenrilor.ZenrilorMobile.di.module

import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.CancelPaymentRequestCommand
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.CreatePaymentRequestCommand
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.GetAllPaymentRequestsQuery
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.GetPaymentRequestQuery
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.GetRecentPaymentRequestsQuery
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestApi
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestRemoteDataSource
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.RequestExpiredPaymentRequestCommand

import dagger.Binds
import dagger.Module

@Module
abstract class PaymentRequestModule {

    @Binds
    abstract fun bindCreatePaymentRequestCommand(
        impl: CreatePaymentRequestCommand.CreatePaymentRequestImpl
    ): CreatePaymentRequestCommand

    @Binds
    abstract fun bindCancelPaymentRequestCommand(
        impl: CancelPaymentRequestCommand.CancelPaymentRequestCommandImpl
    ): CancelPaymentRequestCommand

    @Binds
    abstract fun bindRequestExpiredPaymentRequestCommand(
        impl: RequestExpiredPaymentRequestCommand.RequestExpiredPaymentRequestImpl
    ): RequestExpiredPaymentRequestCommand

    @Binds
    abstract fun bindGetPaymentRequestQuery(
        impl: GetPaymentRequestQuery.GetPaymentRequestQueryImpl
    ): GetPaymentRequestQuery

    @Binds
    abstract fun bindGetRecentPaymentRequestsQuery(
        impl: GetRecentPaymentRequestsQuery.GetRecentPaymentRequestsQueryImpl
    ): GetRecentPaymentRequestsQuery

    @Binds
    abstract fun bindGetAllPaymentRequestsQuery(
        impl: GetAllPaymentRequestsQuery.GetAllPaymentRequestsQueryImpl
    ): GetAllPaymentRequestsQuery

    /**
     * Unlike the nested implementations above, the remote data source is bound to the top-level
     * PaymentRequestApi type.
     */
    @Binds
    abstract fun bindPaymentRequestRemoteDataSource(
        impl: PaymentRequestApi
    ): PaymentRequestRemoteDataSource
}
