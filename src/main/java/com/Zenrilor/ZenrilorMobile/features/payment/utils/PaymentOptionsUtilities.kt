/*
 * Turns the payment options reported by FeatureAvailability into the lists, dash-joined codes,
 * sections and service values that payment screens and tracking use. The instance methods first
 * pick the option list by whether the current user is the sender. They then filter, map or regroup
 * that list, and getPaymentCompany together with getPaymentServiceInstallStatus describe one
 * service, including whether its app is installed. The companion methods need no instance: they
 * show the dialog for a disabled option and the onboarding feature banner, reading shared state
 * through Injector.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.utils

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.AlertDialogInfo
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.PaymentOptionStatus
import com.Zenrilor.ZenrilorMobile.data.StandardPaymentData
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentOption
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentSection
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequest
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentCompany
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentServiceValue
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureBanner
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.views.WebViewScreen
import dev.enro.core.NavigationInstruction
import dev.enro.core.addOpenInstruction
import java.util.Date
import javax.inject.Inject

/**
 * The companion cannot reach the injected featureAvailability, so its helpers fetch the same
 * services from Injector.
 */
class PaymentOptionsUtilities @Inject constructor(private val featureAvailability: FeatureAvailability) {
    companion object {
        /**
         * The PAYMENT_TYPE_ values are compared with each option's type string to pick, map or
         * highlight options.
         */
        const val KEY_IS_REFUND_PAYMENT = "is_refund_payment"
        const val PAYMENT_TYPE_ZENRILOR_PAY = "zenrilor_p2p"
        const val PAYMENT_TYPE_REQUEST = "request"
        const val PAYMENT_TYPE_CASH = "cash"
        const val PAYMENT_TYPE_VENMO = "venmo"
        const val PAYMENT_TYPE_PAYPAL = "paypal"
        const val PAYMENT_TYPE_PAY_BY_BANK = "pay_by_bank"
        const val PAYMENT_TYPE_TINK = "tink"

        @Suppress("unused")
        const val PAYMENT_TYPE_PAYTM = "paytm"

        private fun getDisabledButtonAlertCallback(
            context: Context,
            buttonInfo: AlertDialogInfo.ButtonInfo,
            trackingEvent: TrackingEvent?
        ): MaterialDialogShim.CallbackCompat {
            // A button may both open its url in WebViewScreen and close the dialog; it does
            // neither when url is empty and isDismiss is false.
            return MaterialDialogShim.CallbackCompat { dialog ->
                if (!TextUtils.isEmpty(buttonInfo.url)) {
                    val intent = Intent(context, WebViewScreen::class.java)
                    intent.addOpenInstruction(
                        NavigationInstruction.Forward(
                            WebViewNavigationKey(WebViewSource.Url(buttonInfo.url!!))
                        )
                    )
                    context.startActivity(intent)
                }
                if (buttonInfo.isDismiss) {
                    // The tracking event is logged only for dismissing buttons, so a link-only
                    // button opens the page without logging or closing the dialog.
                    trackingEvent?.let { Injector.get().eventTracking().logEvent(it) }
                    dialog.dismiss()
                }
            }
        }

        /**
         * A null alertDialogInfo shows nothing, and buttons must hold at least one entry or the
         * index below throws.
         */
        fun showDisabledPaymentOptionStatusAlert(context: Context, alertDialogInfo: AlertDialogInfo?, trackingEvent: TrackingEvent? = null) {
            if (alertDialogInfo != null) {
                val positiveButton: AlertDialogInfo.ButtonInfo = alertDialogInfo.buttons[0]
                var negativeButton: AlertDialogInfo.ButtonInfo? = null
                var neutralButton: AlertDialogInfo.ButtonInfo? = null
                val size = alertDialogInfo.buttons.size
                // Buttons map by position to positive, negative and neutral. A neutral button is
                // added only for exactly three entries, so a list of four or more keeps just the
                // first two.
                if (size > 1) {
                    negativeButton = alertDialogInfo.buttons[1]
                    if (size == 3) {
                        neutralButton = alertDialogInfo.buttons[2]
                    }
                }
                val materialDialog = MaterialDialogShim(context)
                materialDialog.show {
                    // The title is set only when present, while the message is passed even when
                    // null.
                    alertDialogInfo.title?.let { title -> title(text = title.resolve(context).toString()) }
                    message(text = alertDialogInfo.errorMessage?.resolve(context))
                    val positiveCallback = getDisabledButtonAlertCallback(context, positiveButton, trackingEvent)
                    positiveButton(text = positiveButton.text?.resolve(context), click = positiveCallback)
                    negativeButton?.let { button ->
                        val negativeCallback = getDisabledButtonAlertCallback(context, button, trackingEvent)
                        negativeButton(text = button.text?.resolve(context), click = negativeCallback)
                    }
                    neutralButton?.let { button ->
                        val neutralCallback = getDisabledButtonAlertCallback(context, button, trackingEvent)
                        neutralButton(text = button.text?.resolve(context), click = neutralCallback)
                    }
                }
            }
        }

        /**
         * Adds at most one banner, chosen by P2P onboarding status, and only while the current
         * user has never paid in a P2P transaction.
         */
        fun showNewFeatureBannerIfNecessary(
            context: Context,
            parent: ViewGroup,
            paymentOptionView: View,
            bannerListener: FeatureBanner.FeatureBannerListener
        ) {
            val p2pFeature = Injector.get().featureAvailability().getBankingFeature(BankingProduct.TYPE_P2P)
            val dataManager = Injector.get().dataManager()
            val p2pTransactions = dataManager.p2PTransactions
            // Only transactions where the current user is the payer count, so received payments do
            // not hide the banner.
            val senderP2PTransactions = p2pTransactions.filter { it.payer == dataManager.currentUser }
            // Each shown status has its own dismissal preference, so dismissing the not-started
            // banner does not hide the in-progress or passed one. Statuses other than the three
            // listed show nothing.
            if (p2pFeature.onboardingStatus != "pending_review" && senderP2PTransactions.isEmpty()) {
                when (p2pFeature.onboardingStatus) {
                    "not_started" -> {
                        if (!Injector.get().prefs().dismissedKYCNotStartedFeatureBanner().getOr(false)) {
                            val bannerKycNotStarted = FeatureBanner(
                                context, parent, paymentOptionView
                            )
                            FeatureBanner.showFeatureBannerForType(
                                bannerKycNotStarted,
                                FeatureBanner.FeatureBannerType.TYPE_ONBOARDING_NOT_STARTED,
                                bannerListener
                            )
                        }
                    }

                    "in_progress" -> {
                        if (!Injector.get().prefs().dismissedKYCInProgressFeatureBanner().getOr(false)) {
                            val bannerKycInProgress = FeatureBanner(
                                context, parent, paymentOptionView
                            )
                            FeatureBanner.showFeatureBannerForType(
                                bannerKycInProgress,
                                FeatureBanner.FeatureBannerType.TYPE_ONBOARDING_IN_PROGRESS,
                                bannerListener
                            )
                        }
                    }

                    "passed" -> {
                        if (!Injector.get().prefs().dismissedP2PFeatureBanner().getOr(false)) {
                            val bannerPassed = FeatureBanner(
                                context, parent, paymentOptionView
                            )
                            FeatureBanner.showFeatureBannerForType(
                                bannerPassed,
                                FeatureBanner.FeatureBannerType.TYPE_ONBOARDING_PASSED,
                                bannerListener
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Mutates and returns the map it is given rather than a copy; for example, {"a": "b"} comes
     * back as {"a": "b", "is_refund_payment": "true"}. With no map it returns a new one holding
     * only the flag.
     */
    fun setPaymentAsRefund(extras: HashMap<String, String>? = null): HashMap<String, String> {
        return if (extras == null) {
            hashMapOf(
                KEY_IS_REFUND_PAYMENT to "true"
            )
        } else {
            extras.apply { put(KEY_IS_REFUND_PAYMENT, "true") }
        }
    }

    /**
     * Returns null when the friendship's default service for the currency is not among
     * PaymentRequest.SUPPORTED_SERVICES. Otherwise it pairs that service's company data with its
     * app install status.
     */
    fun getDefaultPaymentServiceForCurrency(context: Context, friendship: Friendship, paymentData: StandardPaymentData): PaymentServiceValue? {
        val defaultServiceKey = friendship.shouldDefaultToServiceForCurrency(paymentData.currencyCode)
        if (defaultServiceKey !in PaymentRequest.SUPPORTED_SERVICES) {
            return null
        }
        val status = getPaymentServiceInstallStatus(context, paymentData, defaultServiceKey!!)
        val company = getPaymentCompany(paymentData, defaultServiceKey)
        return PaymentServiceValue(company, status)
    }

    /**
     * Only options both enabled and visible count, kept in the order FeatureAvailability returns
     * them. For example, enabled visible venmo and tink plus a disabled paypal give "ven-pbb".
     */
    fun getEnabledPaymentMethods(
        context: Context,
        paymentData: StandardPaymentData,
        groupId: Long?,
        date: Date
    ): String {
        val allPaymentOptions = if (paymentData.isSenderIsCurrentUser) {
            featureAvailability.getAllPaymentOptions(paymentData, date)
        } else {
            featureAvailability.getAllPaymentOptionsWhenCurrentUserIsNotSender(paymentData, false, groupId)
        }
        val paymentOptions = allPaymentOptions.filter { it.enabled && it.visible }
        return paymentOptions
            .mapNotNull {
                when (it.type) {
                    PAYMENT_TYPE_VENMO -> "ven"
                    PAYMENT_TYPE_PAYPAL -> "pal"
                    // Tink and pay by bank share the code "pbb", so a list holding both yields
                    // "pbb-pbb"; request and unknown types map to null and are dropped.
                    PAYMENT_TYPE_TINK -> "pbb"
                    PAYMENT_TYPE_PAY_BY_BANK -> "pbb"
                    PAYMENT_TYPE_ZENRILOR_PAY -> "swp"
                    PAYMENT_TYPE_CASH -> "cas"
                    else -> null
                }
            }
            .joinToString("-")
    }

    /**
     * Same mapping as getEnabledPaymentMethods but without the enabled and visible filter, so
     * disabled or hidden options are listed too.
     */
    fun getRecognizedPaymentMethods(
        context: Context,
        paymentData: StandardPaymentData,
        groupId: Long?,
        date: Date
    ): String {
        val allPaymentOptions = if (paymentData.isSenderIsCurrentUser) {
            featureAvailability.getAllPaymentOptions(paymentData, date)
        } else {
            featureAvailability.getAllPaymentOptionsWhenCurrentUserIsNotSender(paymentData, false, groupId)
        }
        return allPaymentOptions
            .mapNotNull {
                when (it.type) {
                    PAYMENT_TYPE_VENMO -> "ven"
                    PAYMENT_TYPE_PAYPAL -> "pal"
                    PAYMENT_TYPE_TINK -> "pbb"
                    PAYMENT_TYPE_PAY_BY_BANK -> "pbb"
                    PAYMENT_TYPE_ZENRILOR_PAY -> "swp"
                    PAYMENT_TYPE_CASH -> "cas"
                    else -> null
                }
            }
            .joinToString("-")
    }

    private fun getDisabledPaymentButtonClickListener(
        context: Context,
        optionStatus: PaymentOptionStatus
    ): View.OnClickListener {
        return View.OnClickListener {
            showDisabledPaymentOptionStatusAlert(context, optionStatus.alertDialogInfo)
        }
    }

    fun getPaymentSections(
        context: Context,
        paymentData: StandardPaymentData,
        groupId: Long?,
        date: Date
    ): List<PaymentSection> {
        val paymentSections = mutableListOf<PaymentSection>()
        val allPaymentOptions = mutableListOf<PaymentOption>()
        val paymentOptions = if (paymentData.isSenderIsCurrentUser) {
            featureAvailability.getAllPaymentOptions(paymentData, date)
        } else {
            featureAvailability.getAllPaymentOptionsWhenCurrentUserIsNotSender(paymentData, false, groupId)
        }
        // Each option's third argument folds visibility and availability into one flag, so a
        // visible but disabled option is passed on as false.
        for (option in paymentOptions) {
            allPaymentOptions.add(
                PaymentOption(
                    option.type,
                    option.order,
                    option.visible && option.enabled,
                    option.subtitle,
                    option.alertDialogInfo
                )
            )
        }
        // Zenrilor Pay, pay by bank and request are pulled into the always expanded section, followed by cash
        val highlightedOptions = mutableListOf<PaymentOption>()
        // Zenrilor Pay, pay by bank and request are highlighted in this fixed order, whatever
        // their order values. Only the first match of each type is moved, so any duplicates stay
        // in the leftover list.
        allPaymentOptions
            .firstOrNull { it.paymentType == PAYMENT_TYPE_ZENRILOR_PAY }?.let {
                allPaymentOptions.remove(it)
                highlightedOptions.add(it)
            }
        allPaymentOptions
            .firstOrNull { it.paymentType == PAYMENT_TYPE_PAY_BY_BANK }?.let {
                allPaymentOptions.remove(it)
                highlightedOptions.add(it)
            }
        allPaymentOptions
            .firstOrNull { it.paymentType == PAYMENT_TYPE_REQUEST }?.let {
                allPaymentOptions.remove(it)
                highlightedOptions.add(it)
            }
        // A new cash option with order 1 and a true third argument is always appended, even if the
        // source list has none. A cash option from the source stays among the leftovers.
        highlightedOptions.add(
            PaymentOption(PAYMENT_TYPE_CASH, 1, true)
        )
        paymentSections.add(
            PaymentSection(PaymentSection.SectionType.ALWAYS_EXPANDED, paymentSectionHeaderText = null, paymentOptions = highlightedOptions)
        )
        // The collapsible third-party section appears only for a sender who has leftovers; for a
        // non-sender the leftover options, tink included, are dropped.
        if (paymentData.isSenderIsCurrentUser && allPaymentOptions.isNotEmpty()) {
            paymentSections.add(
                PaymentSection(
                    PaymentSection.SectionType.COLLAPSIBLE,
                    paymentSectionHeaderText = context.getString(R.string.third_party_options_header_text),
                    paymentOptions = sortPaymentOptions(allPaymentOptions)
                )
            )
        }
        return paymentSections
    }

    private fun sortPaymentOptions(unsortedPaymentOptions: List<PaymentOption>): List<PaymentOption> {
        // sortedBy keeps equal order values in their input order; for example, orders 3, 1, 3 come
        // out as 1, 3, 3.
        return unsortedPaymentOptions.sortedBy { it.order }
    }

    /**
     * Returns an empty map when the option has no package name or no installed package matches it.
     */
    fun getPaymentServiceInstallStatus(context: Context, paymentData: StandardPaymentData, company: String): HashMap<String, String> {
        val installStatus = HashMap<String, String>()
        val paymentOption = featureAvailability.getPaymentOption(paymentData, company, Date())
        if (paymentOption.packageName != null) {
            // Matching uses substring containment, so a package whose name merely contains the
            // option's package name also counts. When several match, the last one scanned
            // overwrites the version entries.
            for (app in context.packageManager.getInstalledPackages(0)) {
                if (app.packageName.contains(paymentOption.packageName!!)) {
                    installStatus["app_version_code"] = app.versionCode.toString()
                    // A null versionName is stored as an empty string so the map holds only
                    // non-null values.
                    installStatus["app_version_name"] = app.versionName ?: ""
                }
            }
        }
        return installStatus
    }

    /**
     * StandardPaymentData.fromPaymentRequest must return data here, because the non-null assertion
     * below throws on null.
     */
    fun getPaymentServiceValueForPaymentRequest(dataManager: DataManager, paymentRequest: PaymentRequest): PaymentServiceValue {
        val paymentServiceKey = paymentRequest.paymentServiceKey
        val paymentData = StandardPaymentData.fromPaymentRequest(dataManager, paymentRequest)
        val status = getPaymentServiceInstallStatus(dataManager.context, paymentData!!, paymentServiceKey)
        val company = getPaymentCompany(paymentData, paymentServiceKey)
        return PaymentServiceValue(company, status)
    }

    /**
     * Looks the option up with the current time, so the result can differ from lists built with an
     * explicit date.
     */
    fun getPaymentCompany(paymentData: StandardPaymentData, company: String): PaymentCompany {
        val paymentOption = featureAvailability.getPaymentOption(paymentData, company, Date())
        val enabledRequirement = paymentOption.enabledRequirement
        val visibleRequirement = paymentOption.visibleRequirement
        // Currencies from the enabled requirement win, with the visible requirement as fallback.
        // For example, an enabled list of null and a visible list of GBP gives GBP, and null for
        // both leaves supportedCurrencies null.
        val supportedCurrencies = when {
            enabledRequirement?.supportedCurrencies != null -> enabledRequirement.supportedCurrencies
            visibleRequirement?.supportedCurrencies != null -> visibleRequirement.supportedCurrencies
            else -> null
        }
        return PaymentCompany(paymentOption.type, supportedCurrencies)
    }
}
