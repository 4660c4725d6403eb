/*
 * Binds the prepayment commands and queries, the prepayment remote data source and the payment
 * option and source helpers from the p2p payment package to their implementations. Every binding
 * is a @Binds method, so the abstract class is never instantiated and Dagger substitutes the
 * implementation type directly.
 */
package com.Zenrilor.ZenrilorMobile.di.module

import com.Zenrilor.ZenrilorMobile.features.p2p.payment.GetFinePrintQuery
import com.Zenrilor.ZenrilorMobile.features.p2p.payment.PaymentOptionsSectionsQuery
import com.Zenrilor.ZenrilorMobile.features.p2p.payment.PaymentSourceUiStateFactory
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.CompletePrepaymentCommand
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.CreatePrepaymentCommand
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.GetPaymentMethodsQuery
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.GetPrepaymentIntentQuery
import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.GetPrepaymentStateQuery
import com.Zenrilor.ZenrilorMobile.network.PrepaymentApi
import com.Zenrilor.ZenrilorMobile.repository.prepayment.PrepaymentRemoteDataSource

import dagger.Binds
import dagger.Module

@Module
abstract class PrepaymentModule {

    @Binds
    abstract fun bindCreatePrepaymentCommand(
        impl: CreatePrepaymentCommand.Impl
    ): CreatePrepaymentCommand

    /**
     * Anything that requests PrepaymentRemoteDataSource receives a PrepaymentApi.
     */
    @Binds
    abstract fun bindPrepaymentRemoteDataSource(
        impl: PrepaymentApi
    ): PrepaymentRemoteDataSource

    @Binds
    abstract fun bindGetPrepaymentIntentQuery(
        impl: GetPrepaymentIntentQuery.Impl
    ): GetPrepaymentIntentQuery

    @Binds
    abstract fun bindCompletePrepaymentCommand(
        impl: CompletePrepaymentCommand.Impl
    ): CompletePrepaymentCommand

    @Binds
    abstract fun bindGetPaymentMethodsQuery(
        impl: GetPaymentMethodsQuery.Impl
    ): GetPaymentMethodsQuery

    @Binds
    abstract fun bindGetPrepaymentStateQuery(
        impl: GetPrepaymentStateQuery.Impl
    ): GetPrepaymentStateQuery

    /**
     * The last three bindings come from the p2p payment package but share this module with the
     * prepayment types.
     */
    @Binds
    abstract fun bindGetFinePrintQuery(
        impl: GetFinePrintQuery.Impl
    ): GetFinePrintQuery

    @Binds
    abstract fun bindPaymentOptionsSectionsQuery(
        impl: PaymentOptionsSectionsQuery.Impl
    ): PaymentOptionsSectionsQuery

    @Binds
    abstract fun bindPaymentSourceUiStateFactory(
        impl: PaymentSourceUiStateFactory.Impl
    ): PaymentSourceUiStateFactory
}
