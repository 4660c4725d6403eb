/*
 * Enro key for pushing a payment-method change screen that returns a PaymentMethodResult. It
 * carries the payment value, date, funding options, request and event providers. @Parcelize writes
 * every constructor property into the key, so each must be a type Parcelize supports.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.FundingSourceSettingsDialogEventProvider
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.SelectPaymentFundingSourceEventProvider
import com.Zenrilor.ZenrilorMobile.features.payment.FundingSourceOption
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequest
import com.Zenrilor.ZenrilorMobile.model.PaymentMethod
import com.Zenrilor.ZenrilorMobile.model.PaymentMethodResult

import dev.enro.core.NavigationKey

import java.util.Date

import kotlinx.parcelize.Parcelize

@Parcelize
data class ChangePaymentNavigationKey(
    val guid: String?,
    val default: PaymentMethod? = null,
    val paymentValue: PaymentValue,
    val fundingSourceOptions: List<FundingSourceOption>,
    val eventProvider: SelectPaymentFundingSourceEventProvider,
    val settingsDialogEventProvider: FundingSourceSettingsDialogEventProvider,
    val date: Date,
    val paymentRequest: PaymentRequest?,
): NavigationKey.SupportsPush.WithResult<PaymentMethodResult>
