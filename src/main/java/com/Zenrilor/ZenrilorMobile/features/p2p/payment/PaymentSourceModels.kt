/*
 * Builds the styled text for payment options and funding sources on the payment source screen,
 * plus the fine-print paragraph and the issue data for a funding source. Each function uses a
 * Context to resolve strings and theme colors through StyleUtils builders, which take color, bold
 * or click styling before commit() produces the final text. paymentOptionsInfo and
 * fundingSourceInfo return null when there is nothing to show. issueData and hasIssue work out a
 * funding source's issue state from whichever bank or card data it carries.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment

import android.content.Context
import android.text.Spanned
import android.view.View

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils

import java.math.BigDecimal

/**
 * This file contains functions for creating different bits of content for the payment source 
 * screen.
 */

internal fun PaymentSourceData.PaymentOption.paymentOptionsInfo(context: Context): CharSequence? {
    // A non-null subtitle takes precedence over everything below, including the disabled state and
    // the recipient check.
    val infoString = subtitle
    if (infoString != null)
        return infoString.resolve(context)

    val info = displayInfo ?: return null

    // Even zenrilor_p2p needs a recipient email or phone to show any info.
    if (info.recipientEmail.isNullOrBlank() && info.recipientPhone.isNullOrBlank()) {
        return null
    }

    val utils = StyleUtils(context)
    // The "why" fragment stays uncommitted so it can be embedded as a formatting argument of the
    // disabled title.
    val linkString = utils.builder(R.string.why)
        .colorAttr(R.attr.colorControlPrimary)
    val disabledString = utils.builder(R.string.payment_service_disabled_title, linkString).commit()

    // A disabled option always shows the disabled title, whatever its serviceId.
    if (!isEnabled) return disabledString

    return when (serviceId) {
        "zenrilor_p2p" -> {
            // The promotion text replaces the pending-request text only when the payment is an
            // incentive payment and promotionText is present.
            if (info.isSWPIncentivePayment && info.promotionText != null) {
                utils.builder(info.promotionText).colorAttr(R.attr.textColorPositiveBalance).bold()
                    .commit()
            } else {
                // If there is no pending request, zenrilor_p2p shows nothing. A request with null
                // daysSinceRequest returns null from the whole function.
                info.pendingPaymentRequest?.let { pendingPaymentRequest ->
                    val days = pendingPaymentRequest.daysSinceRequest ?: return null
                    when {
                        // For example, 0 days gives "requested today" and 1 gives "a day ago". Any
                        // other value, such as 3, is formatted into requested_N_days_ago. Every
                        // branch uses the negative-balance color.
                        days == 0L -> utils.builder(context.getString(R.string.requested_today))
                            .colorAttr(R.attr.textColorNegativeBalance)
                            .commit()

                        days == 1L -> utils.builder(context.getString(R.string.requested_a_day_ago))
                            .colorAttr(R.attr.textColorNegativeBalance)
                            .commit()

                        else -> utils.builder(R.string.requested_N_days_ago, days)
                            .colorAttr(R.attr.textColorNegativeBalance)
                            .commit()
                    }
                }
            }
        }

        "paypal", "venmo" -> utils.builder(info.recipientEmail).commit()

        "paytm" -> utils.builder(info.recipientPhone).commit()
        else -> null
    }
}

internal fun PaymentSourceData.FundingSource.fundingSourceInfo(
    context: Context,
    paymentAmount: BigDecimal
): CharSequence? {
    // A funding source with no wallet, card or bank data gets no info line at all.
    if (
        this.walletBalanceFundingSourceData == null &&
        this.debitCardFundingSourceData == null &&
        this.bankAccountFundingSourceData == null
    ) return null

    val utils = StyleUtils(context)
    // lastFour is only produced by the final else branch, because the needs-action and wallet
    // branches return directly. needsAction is checked first, so it overrides both the balance and
    // the disabled text.
    val lastFour = if (this.needsAction) {
        return utils.builder(R.string.needs_action).colorAttr(R.attr.colorWarning).commit()
    } else if (this.fundingSourceType == FundingSource.Type.WALLET) {
        val walletBalanceFundingSourceData = this.walletBalanceFundingSourceData ?: return null
        val balanceString = UIUtilities.constructWalletBalanceDetailsString(
            context,
            paymentAmount,
            walletBalanceFundingSourceData.availableBalance,
            walletBalanceFundingSourceData.currencyCode,
            this.transferCost,
            this.transferTime
        )

        // Balance coloring applies only to enabled wallets. A balance of -5 gets the error color.
        // A balance of 20 against an amount of 50 gets the warning color. A balance of 60 stays
        // unstyled.
        return if (this.isEnabled && walletBalanceFundingSourceData.availableBalance < BigDecimal.ZERO) {
            utils.builder(balanceString).colorAttr(R.attr.colorError).commit()
        } else if (this.isEnabled && walletBalanceFundingSourceData.availableBalance < paymentAmount) {
            utils.builder(balanceString).colorAttr(R.attr.colorWarning).commit()
        } else {
            utils.builder(balanceString).commit()
        }
    } else {
        if (!this.isEnabled) {
            val why = utils.builder(R.string.why).colorAttr(R.attr.colorControlPrimary)
            return utils.builder(R.string.payment_service_disabled_title, why)
                .commit()
        }

        // Types other than debit card and bank account yield null here, so the function falls
        // through and returns null.
        when (this.fundingSourceType) {
            FundingSource.Type.DEBIT_CARD -> this.debitCardFundingSourceData?.lastFour
            FundingSource.Type.BANK_ACCOUNT -> this.bankAccountFundingSourceData?.lastFour
            else -> null
        }
    }

    lastFour?.let {
        // The bank-style details string is used only when both transfer cost and transfer time are
        // known. Otherwise only the last-four text is shown.
        return if (transferCost != null && transferTime != null) {
            val bankAccountString = context.getString(R.string.funding_source_last_four, it)
            UIUtilities.constructBankAccountDetailsString(bankAccountString, transferCost, transferTime)
        } else {
            utils.builder(R.string.funding_source_last_four, it).commit()
        }
    }

    return null
}

internal fun FinePrintModel.toSpanned(context: Context, onPaymentTermsClick: () -> Unit): Spanned {
    val utils = StyleUtils(context)
    return when (this) {
        is FinePrintModel.SwpWithThirdParty -> {
            val fine = utils.builder(R.string.no_additional_fees)
                .clickableAttr(R.attr.textColorPositiveBalance) { onPaymentTermsClick() }
                .bold()

            // When incentive terms exist, they are styled and passed together with the clickable
            // "no additional fees" link into the incentive variant of the SWP string.
            this.incentiveTerms?.let {
                utils.builder(R.string.payment_options_fine_print_swp_server_incentive, utils.builder(it, true), fine)
                    .commit()
            } ?: utils.builder(R.string.payment_options_fine_print_swp, fine).commit()
        }

        is FinePrintModel.SwpOnly -> {
            this.incentiveTerms?.let {
                // The SWP-only text has no fee link. When incentive terms exist, they come first
                // and are separated from the SWP-only sentence by a blank line.
                utils.join(
                    "\n\n",
                    listOf(
                        utils.builder(it, true).commit(),
                        context.getString(R.string.payment_options_fine_print_swp_only)
                    )
                )
            } ?: utils.builder(R.string.payment_options_fine_print_swp_only).commit()
        }

        is FinePrintModel.ThirdPartyOnly -> {
            // The click handler only forwards to onPaymentTermsClick, so navigation is left to the
            // caller.
            val linkString = utils.builder(R.string.no_additional_fees)
                .clickableAttr(R.attr.textColorPositiveBalance) {
                    onPaymentTermsClick()
                }
                .bold()

            utils.builder(R.string.payment_options_fine_print, linkString).commit()
        }
    }
}

/**
 * Bank account data is checked before debit card data, so a source carrying both reports the bank
 * account. A wallet-only source gets null, which makes hasIssue false.
 */
internal val PaymentSourceData.FundingSource.issueData: FundingSourceIssueData?
    get() = if (bankAccountFundingSourceData != null) {
        FundingSourceIssueData(
            lastFour = bankAccountFundingSourceData.lastFour,
            name = bankAccountFundingSourceData.name,
            status = FundingSource.Status.from(bankAccountFundingSourceData.status),
            type = FundingSource.Type.BANK_ACCOUNT
        )
    } else if (debitCardFundingSourceData != null) {
        FundingSourceIssueData(
            lastFour = debitCardFundingSourceData.lastFour,
            name = debitCardFundingSourceData.name,
            status = FundingSource.Status.from(debitCardFundingSourceData.status),
            type = FundingSource.Type.DEBIT_CARD
        )
    } else {
        null
    }


/**
 * An issue can be displayed only when there is issue data and its visibility is View.VISIBLE.
 */
internal val PaymentSourceData.FundingSource.hasIssue: Boolean
    get() = issueData?.issueVisibility == View.VISIBLE
