/*
 * Decides whether the "request payment" option can be used and what explanation to show when it
 * cannot. A caller runs one of two checks: performRequirementsCheck for the in-app pay path,
 * driven by a p2p status string, or performPbbRequirementsCheck for pay by bank, driven by a list
 * of supported currencies. Each check sets the title and subtitle. On any ineligibility it
 * disables the option and fills alertDialogInfo and halfSheetInfo, and the first matching reason
 * wins. The checks only ever turn enabled off, so an instance that was disabled once stays
 * disabled if reused.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import androidx.compose.runtime.internal.StabilityInferred

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.AlertDialogInfo
import com.Zenrilor.ZenrilorMobile.data.PaymentOptionStatus
import com.Zenrilor.ZenrilorMobile.data.StandardPaymentData
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.ColorModel
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel

@StabilityInferred(parameters = 0)
class RequestPaymentOptionStatus(type: String) : PaymentOptionStatus(type) {
  override var enabled = true
  override var visible = true
  override val trackingEnabled = false
  override var order = 0

  /**
   * Reports "enabled" whenever enabled is true. Otherwise it returns the status string stored on
   * the dialog by the last check, or null if no dialog was set.
   */
  fun getStatus(): String? {
    if (enabled) return "enabled"
    return alertDialogInfo?.status
  }

  fun performRequirementsCheck(
      p2pStatus: String,
      paymentData: StandardPaymentData,
      groupId: Long?,
  ) {
    companyName = TextModel.LocalResource(R.string.request_payment)
    val learnMoreLink = TextModel.LocalResource(R.string.why)
        .withColor(ColorModel.AttrColor(R.attr.colorControlPrimary))
    // Any p2p status other than these four leaves the subtitle and enabled unchanged; only
    // "pending_review" disables the option here.
    when (p2pStatus) {
      "passed", "not_started" -> {
        subtitle = TextModel.LocalResource(R.string.via_zenrilor_pay)
      }

      "in_progress" -> {
        subtitle = TextModel.LocalResource(R.string.finish_swp_setup)
      }

      "pending_review" -> {
        enabled = false
        subtitle = TextModel.LocalResource(R.string.payment_request_disabled_title, learnMoreLink)
        val buttons = arrayListOf(
            AlertDialogInfo.ButtonInfo(TextModel.LocalResource(R.string.ok), true, null)
        )
        alertDialogInfo = AlertDialogInfo(
            TextModel.LocalResource(R.string.zenrilor_payments_not_available),
            TextModel.LocalResource(R.string.zenrilor_payments_not_available_text, paymentData.recipient.email),
            "Request: SWP not yet available dismissed",
            buttons,
        )
        // This dialog is built without a status argument, unlike the others, so the status is
        // assigned afterwards for getStatus to report.
        alertDialogInfo?.status = STATUS_PENDING_REVIEW
        halfSheetInfo = HalfSheetAlertDialogInfo(
            TextModel.LocalResource(R.string.request_unavailable_swp_pending_title),
            TextModel.LocalResource(R.string.request_unavailable_swp_pending_content, paymentData.recipient.email),
            "Request: send reminder instead tapped",
            "Request: send reminder dismissed",
            TextModel.LocalResource(R.string.send_a_reminder_instead),
            STATUS_PENDING_REVIEW,
        )
      }
    }

    // A null sender currency alone does not disqualify. Sender null with payment "USD" passes;
    // sender "EUR" with payment "USD" fails.
    val currencyIneligible =
        (paymentData.sender.currencyCode != null && paymentData.sender.currencyCode != "USD") ||
            (paymentData.currencyCode != "USD")
    val friend = Injector.get().dataManager().getFriendshipForLocalId(paymentData.sender.id)
    // A sender with no local friendship counts as eligible; only a found friend flagged ineligible
    // blocks.
    val friendIneligible = friend != null && !friend.isEligibleForZenrilorPay
    // The limit is strict: 2000 passes and 2000.01 fails.
    val balanceIneligible = paymentData.amount > 2000
    val duplicate = paymentData.hasEquivalentPaymentRequestWithSender(groupId)
    // This block runs after the p2p switch and overwrites it. A pending_review option with amount
    // 2500 ends with the balance dialog and status instead of STATUS_PENDING_REVIEW.
    if (balanceIneligible || currencyIneligible || friendIneligible || duplicate) {
      enabled = false
      subtitle = TextModel.LocalResource(R.string.payment_request_invalid_balance_title, learnMoreLink)
      val buttons = arrayListOf(
          AlertDialogInfo.ButtonInfo(TextModel.LocalResource(R.string.ok), true, null)
      )
      // When several reasons hold, balance or currency comes before friend, and friend comes
      // before duplicate. For example, amount 2500 together with an existing equivalent request
      // shows the balance dialog.
      alertDialogInfo = when {
        balanceIneligible || currencyIneligible -> AlertDialogInfo(
            TextModel.LocalResource(R.string.zenrilor_payments_not_available_for_balance),
            TextModel.LocalResource(R.string.zenrilor_payments_not_available_for_balance_text),
            "Request: SWP unavailable for balance dismissed",
            buttons,
            STATUS_BALANCE_INELIGIBLE
        )

        friendIneligible -> AlertDialogInfo(
            TextModel.LocalResource(R.string.zenrilor_payments_not_available_for_friend),
            TextModel.LocalResource(R.string.zenrilor_payments_not_available_for_friend_text),
            "Request: SWP unavailable for friend dismissed",
            buttons,
            STATUS_FRIEND_INELIGIBLE
        )

        duplicate -> AlertDialogInfo(
            TextModel.LocalResource(R.string.payment_request_pending),
            TextModel.LocalResource(R.string.payment_request_pending_text),
            "Request: payment request pending dismissed",
            buttons,
            STATUS_ALREADY_REQUESTED,
        )

        else -> null
      }
      // A duplicate has no half sheet, so the half sheet becomes null, which also clears one left
      // by the pending_review branch.
      halfSheetInfo = when {
        balanceIneligible || currencyIneligible -> HalfSheetAlertDialogInfo(
            TextModel.LocalResource(R.string.request_unavailable_ineligible_balance_title),
            TextModel.LocalResource(R.string.request_unavailable_ineligible_balance_swp_content),
            "Request: send reminder instead tapped",
            "Request: send reminder dismissed",
            TextModel.LocalResource(R.string.send_a_reminder_instead),
            STATUS_BALANCE_INELIGIBLE,
        )

        friendIneligible -> HalfSheetAlertDialogInfo(
            TextModel.LocalResource(R.string.request_unavailable_ineligible_friend_title),
            TextModel.LocalResource(R.string.request_unavailable_ineligible_friend_swp_content),
            "Request: send reminder instead tapped",
            "Request: send reminder dismissed",
            TextModel.LocalResource(R.string.send_a_reminder_instead),
            STATUS_FRIEND_INELIGIBLE,
        )

        else -> null
      }
    }
  }

  /**
   * Runs the pay-by-bank check. It ignores any p2p status, has no amount limit, and checks
   * currency against the caller's list instead of fixing it to USD.
   */
  fun performPbbRequirementsCheck(
      supportedCurrencyCodes: List<String>,
      paymentData: StandardPaymentData,
      groupId: Long?,
  ) {
    companyName = TextModel.LocalResource(R.string.request_payment)
    subtitle = TextModel.LocalResource(R.string.via_pay_by_bank)

    val dataManager = Injector.get().dataManager()
    val learnMoreLink = TextModel.LocalResource(R.string.why)
        .withColor(ColorModel.AttrColor(R.attr.colorControlPrimary))
    // The match is an exact string comparison, so an empty list makes every currency ineligible.
    val currencyEligible = supportedCurrencyCodes.contains(paymentData.currencyCode)
    val friend = dataManager.getFriendshipForLocalId(paymentData.sender.id)
    // Eligibility is looked up by the service name "pay_by_bank". As in the other check, a missing
    // local friendship counts as eligible.
    val friendIneligible =
        friend != null && !friend.isEligibleForThirdPartyService("pay_by_bank")
    val duplicate = paymentData.hasEquivalentPaymentRequestWithSender(groupId)
    if (friendIneligible || duplicate || !currencyEligible) {
      enabled = false
      subtitle = TextModel.LocalResource(R.string.payment_request_invalid_balance_title, learnMoreLink)
      val buttons = arrayListOf(
          AlertDialogInfo.ButtonInfo(TextModel.LocalResource(R.string.ok), true, null)
      )
      // Here currency is checked first, then friend, then duplicate, so an unsupported currency
      // hides the other reasons.
      alertDialogInfo = when {
        !currencyEligible -> AlertDialogInfo(
            TextModel.LocalResource(R.string.pay_by_bank_ineligible_balance_title),
            TextModel.LocalResource(R.string.pay_by_bank_ineligible_balance_content),
            "Request: PBB unavailable for balance dismissed",
            buttons,
            STATUS_BALANCE_INELIGIBLE
        )

        friendIneligible -> AlertDialogInfo(
            TextModel.LocalResource(R.string.pay_by_bank_unavailable_for_this_friend),
            TextModel.LocalResource(R.string.pay_by_bank_unavailable_for_this_friend_content),
            "Request: PBB unavailable for friend dismissed",
            buttons,
            STATUS_FRIEND_INELIGIBLE
        )

        duplicate -> AlertDialogInfo(
            TextModel.LocalResource(R.string.payment_request_pending),
            TextModel.LocalResource(R.string.payment_request_pending_text),
            "Request: payment request pending dismissed",
            buttons,
            STATUS_ALREADY_REQUESTED,
        )

        else -> null
      }
      // A duplicate again yields no half sheet, leaving halfSheetInfo null.
      halfSheetInfo = when {
        !currencyEligible -> HalfSheetAlertDialogInfo(
            TextModel.LocalResource(R.string.request_unavailable_ineligible_balance_title),
            TextModel.LocalResource(R.string.request_unavailable_ineligible_balance_pbb_content),
            "Request: send reminder instead tapped",
            "Request: send reminder dismissed",
            TextModel.LocalResource(R.string.send_a_reminder_instead),
            STATUS_BALANCE_INELIGIBLE,
        )

        friendIneligible -> HalfSheetAlertDialogInfo(
            TextModel.LocalResource(R.string.request_unavailable_ineligible_friend_title),
            TextModel.LocalResource(R.string.request_unavailable_ineligible_friend_pbb_content),
            "Request: send reminder instead tapped",
            "Request: send reminder dismissed",
            TextModel.LocalResource(R.string.send_a_reminder_instead),
            STATUS_FRIEND_INELIGIBLE,
        )

        else -> null
      }
    }
  }

  /**
   * These strings are the values getStatus returns when the option is disabled. Only
   * STATUS_ALREADY_REQUESTED is public, so outside code can recognise the duplicate case.
   */
  companion object {
    private const val STATUS_BALANCE_INELIGIBLE = "disabled_balance_not_eligible"
    private const val STATUS_FRIEND_INELIGIBLE = "disabled_requestee_not_eligible"
    const val STATUS_ALREADY_REQUESTED = "disabled_already_requested"

    private const val STATUS_PENDING_REVIEW = "disabled_pending_review"
  }
}
