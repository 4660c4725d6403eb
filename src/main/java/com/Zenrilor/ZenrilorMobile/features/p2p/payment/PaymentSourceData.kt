/*
 * Models the entries a peer-to-peer payment screen can show as payment sources, as a sealed,
 * parcelable hierarchy with two variants. The base class holds the fields both variants share,
 * declared open. Each data class overrides them in its own constructor and passes the same values
 * up to the base constructor, so code can read them through the base type. @Parcelize generates
 * the parceling code, letting instances travel through Android Bundles and Intents.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.data.AlertDialogInfo
import com.Zenrilor.ZenrilorMobile.features.p2p.data.BankAccountFundingSourceData
import com.Zenrilor.ZenrilorMobile.features.p2p.data.DebitCardFundingSourceData
import com.Zenrilor.ZenrilorMobile.features.p2p.data.ZenrilorPayFundsFlowDisabledAlert
import com.Zenrilor.ZenrilorMobile.features.p2p.data.WalletBalanceFundingSourceData
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import kotlinx.parcelize.Parcelize

/**
 * The shared fields are open so that the data-class variants can redeclare them and include them
 * in their generated equals, copy and toString. A fallbackIconRes of 0 is not a valid Android
 * resource id.
 */
@Parcelize
sealed class PaymentSourceData(
    open val serviceId: String,
    open val isEnabled: Boolean,
    open val shouldShowAlpha: Boolean,
    open val title: TextModel,
    open val iconUrl: String? = null,
    open val hasIncentiveBackground: Boolean = false,
    open val needsAction: Boolean = false,
    open val fallbackIconRes: Int = 0,
) : Parcelable {

    /**
     * A general selectable option. Adds an optional subtitle, dialog alert and display info on top
     * of the shared fields.
     */
    @Parcelize
    data class PaymentOption(
        override val serviceId: String,
        override val isEnabled: Boolean,
        override val shouldShowAlpha: Boolean,
        override val title: TextModel,
        override val iconUrl: String? = null,
        override val hasIncentiveBackground: Boolean = false,
        override val needsAction: Boolean = false,
        override val fallbackIconRes: Int = 0,
        val subtitle: TextModel? = null,
        val alert: AlertDialogInfo? = null,
        val displayInfo: PaymentOptionDisplayInfo? = null,
    ) : PaymentSourceData(
        serviceId,
        isEnabled,
        shouldShowAlpha,
        title,
        iconUrl,
        hasIncentiveBackground,
        needsAction,
        fallbackIconRes,
    )

    /**
     * A concrete account, keyed by accountId. The data-layer FundingSource.Type is written fully
     * qualified because the simple name FundingSource here resolves to this nested class.
     */
    @Parcelize
    data class FundingSource(
        override val serviceId: String,
        val accountId: String,
        override val isEnabled: Boolean,
        override val shouldShowAlpha: Boolean,
        override val title: TextModel,
        override val iconUrl: String? = null,
        override val hasIncentiveBackground: Boolean = false,
        override val needsAction: Boolean = false,
        override val fallbackIconRes: Int = 0,
        val walletBalanceFundingSourceData: WalletBalanceFundingSourceData? = null,
        val debitCardFundingSourceData: DebitCardFundingSourceData? = null,
        val bankAccountFundingSourceData: BankAccountFundingSourceData? = null,
        val fundingSourceType: com.Zenrilor.ZenrilorMobile.data.FundingSource.Type? = null,
        val transferCost: String? = null,
        val transferTime: String? = null,
        val statusDescription: String? = null,
        val alert: ZenrilorPayFundsFlowDisabledAlert? = null,
    ) : PaymentSourceData(
        serviceId,
        isEnabled,
        shouldShowAlpha,
        title,
        iconUrl,
        hasIncentiveBackground,
        needsAction,
        fallbackIconRes,
    )
}
