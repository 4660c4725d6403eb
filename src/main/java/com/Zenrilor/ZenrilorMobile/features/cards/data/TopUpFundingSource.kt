/*
 * Models one funding source offered for card top-up, read from JSON through Jackson and passed
 * between Android components as a Parcelable. The wrapped FundingSource is parceled by the nested
 * parceler. GenericFundingSourceData flattens bank, debit card or wallet data into one shape for
 * display. Its from() picks a branch by the source's primary type, and the icon and text helpers
 * then read only the flattened fields.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.data

import android.content.Context
import android.os.Parcelable

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.fasterxml.jackson.annotation.JsonProperty

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * The JSON key pre_selected maps to the property named default, and alert may be absent.
 */
@Parcelize
data class TopUpFundingSource(
    @JsonProperty("funding_source")
    @TypeParceler<FundingSource, FundingSourceParceler>
    val fundingSource: FundingSource,
    @JsonProperty("enabled")
    val enabled: Boolean,
    @JsonProperty("pre_selected")
    val default: Boolean,
    @JsonProperty("alert")
    val alert: DisabledTopUpFundingSourceAlert?

) : Parcelable {

    /**
     * Delegates to the wrapped source's uuid, so it has no separate stored value.
     */
    val fundingSourceId: String
        get() = fundingSource.uuid

    /**
     * Returns "enabled" when enabled is true and "disabled" otherwise; there is no third value.
     */
    val state: String
        get() = if (enabled) "enabled" else "disabled"

    /**
     * Returns null whenever from() does, for an unhandled type or missing type-specific data, so
     * callers must handle null.
     */
    fun getGenericFundingSourceData(context: Context): GenericFundingSourceData? {
        return GenericFundingSourceData.from(this, context)
    }

    /**
     * The fields are var, so an instance from from() can be changed afterwards.
     */
    data class GenericFundingSourceData(
        var lastFour: String?,
        var name: String,
        var status: FundingSource.Status,
        var type: FundingSource.Type,
        var enabled: Boolean,
    ) {

        /**
         * Only debit card and wallet get their own drawable; bank accounts and every other type
         * use the grey bank icon.
         */
        val iconImageResource: Int
            get() {
                return when (type) {
                    FundingSource.Type.DEBIT_CARD -> R.drawable.ic_debit_card_icon
                    FundingSource.Type.WALLET -> R.drawable.ic_wallet_balance_icon
                    else -> R.drawable.ic_bank_grey
                }
            }

        fun getIssueText(context: Context): CharSequence {
            // A null, empty or whitespace-only lastFour, as wallet entries always have, yields
            // only the not-eligible text.
            return if (lastFour.isNullOrBlank()) {
                context.getString(R.string.not_eligible)
            } else {
                val styleUtils = StyleUtils(context)
                // Passes the styled not-eligible text as a format argument after lastFour inside
                // the issue string.
                styleUtils.builder(R.string.funding_source_last_four_with_issue,
                    lastFour, styleUtils.builder(R.string.not_eligible)).commit()
            }
        }

        fun getLastFourText(context: Context): CharSequence {
            // Returns an empty string rather than null, so the result can be shown directly.
            return if (lastFour.isNullOrBlank()) {
                ""
            } else {
                context.getString(R.string.funding_source_last_four, lastFour)
            }
        }

        companion object {
            fun from(value: TopUpFundingSource, context: Context): GenericFundingSourceData? {
                // The type is resolved here to choose a branch, and again inside each branch for
                // the type field.
                return when (FundingSource.Type.from(value.fundingSource.primaryType)) {
                    FundingSource.Type.BANK_ACCOUNT -> {
                        value.fundingSource.bankAccountFundingSourceData?.let { bankAccountData ->
                            GenericFundingSourceData(
                                bankAccountData.lastFour,
                                bankAccountData.name,
                                FundingSource.Status.from(bankAccountData.status),
                                FundingSource.Type.from(value.fundingSource.primaryType),
                                value.enabled
                            )
                        }
                    }
                    FundingSource.Type.DEBIT_CARD -> {
                        value.fundingSource.debitCardFundingSourceData?.let { debitCardData ->
                            GenericFundingSourceData(
                                debitCardData.lastFour,
                                debitCardData.name,
                                FundingSource.Status.from(debitCardData.status),
                                FundingSource.Type.from(value.fundingSource.primaryType),
                                value.enabled
                            )
                        }
                    }
                    FundingSource.Type.WALLET -> {
                        // Wallet data is only checked for presence: the name comes from a string
                        // resource and the status is fixed at OKAY.
                        value.fundingSource.walletFundingSourceData?.let {
                            GenericFundingSourceData(
                                null,
                                context.getString(R.string.zenrilor_pay_balance),
                                FundingSource.Status.OKAY,
                                FundingSource.Type.from(value.fundingSource.primaryType),
                                value.enabled
                            )
                        }
                    }
                    else -> null
                }
            }
        }
    }

    object FundingSourceParceler : FundingSource.CustomParceler()
}
