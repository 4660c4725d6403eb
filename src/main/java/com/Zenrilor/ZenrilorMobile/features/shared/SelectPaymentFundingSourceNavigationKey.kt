/*
 * Parcelable Enro key that pushes the funding-source picker, carrying the amount, the available
 * options, the current selection and the event providers it needs. The pushed screen returns a
 * SelectPaymentFundingSourceResult.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.p2p.SelectPaymentFundingSource
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.FundingSourceSettingsDialogEventProvider
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.SelectPaymentFundingSourceEventProvider
import com.Zenrilor.ZenrilorMobile.features.payment.FundingSourceOption
import dev.enro.core.NavigationKey
import java.math.BigDecimal
import java.util.ArrayList
import kotlinx.parcelize.Parcelize

/**
 * Since the key is parcelized, every property, including both event providers and the ArrayList of
 * options, must be a type Parcelize can write. selectedSpeedOption, currentValue and isDefaultFlow
 * have defaults, so callers may leave them out.
 */
@Parcelize
data class SelectPaymentFundingSourceNavigationKey(
    val guid: String?,
    val amount: BigDecimal,
    val fundingSourceOptions: ArrayList<FundingSourceOption>,
    val selectedFundingSourceId: String?,
    val eventProvider: SelectPaymentFundingSourceEventProvider,
    val settingsEventProvider: FundingSourceSettingsDialogEventProvider,
    val selectedSpeedOption: String? = null,
    val paymentType: SelectPaymentFundingSource.PaymentType,
    val currentValue: PaymentValue? = null,
    val isDefaultFlow: Boolean = false
) : NavigationKey.SupportsPush.WithResult<SelectPaymentFundingSourceResult>
