/*
 * Describes one payment option by parsing a server behavior map into display text, sort order,
 * visible and enabled requirements and an optional alert dialog. parseBehaviorData fills most
 * fields and reports whether the option was parsed usefully. order must be set, by parsing or by
 * direct assignment, before it is read. The companion fixes the type strings, lists which types
 * get a recipient eligibility requirement and provides a ready cash option.
 */
package com.Zenrilor.ZenrilorMobile.data

import androidx.compose.runtime.internal.StabilityInferred

import com.Zenrilor.ZenrilorMobile.data.AlertDialogInfo.ButtonInfo
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.HalfSheetAlertDialogInfo
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureStatus
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel

import kotlin.properties.Delegates

/**
 * Simple class to represent the FeatureStatus of a feature.
 */
@StabilityInferred(parameters = 0)
open class PaymentOptionStatus(val type: String) : FeatureStatus {
    companion object {
        const val PAYMENT_TYPE_PBB = "pay_by_bank"
        const val PAYMENT_TYPE_SWP = "zenrilor_p2p"
        private const val PAYMENT_TYPE_CASH = "cash"
        /**
         * parseBehaviorData checks type against this list. Matching types get
         * recipient_eligible_for_option_required forced to true in their enabled requirement.
         */
        val paymentTypesThatRequireRecipientEligibility: ArrayList<String> =
            arrayListOf(PAYMENT_TYPE_PBB, PAYMENT_TYPE_SWP)

        /**
         * One shared, prebuilt instance, so any change to it is seen by every user of the
         * constant.
         */
        val PAYMENT_OPTION_CASH: PaymentOptionStatus = PaymentOptionStatus(PAYMENT_TYPE_CASH).apply {
            visible = true
            enabled = true
            // Cash should always be first.
            order = 0
        }
    }

    override var method: String? = null

    open var companyName: TextModel? = null
    open var subtitle: TextModel? = null

    var packageName: String? = null

    /**
     * Backed by Delegates.notNull, so reading order before it is assigned throws
     * IllegalStateException.
     */
    open var order by Delegates.notNull<Int>()
    override var visible = false
    override var enabled = false

    var visibleRequirement: PaymentOptionRequirement? = null
        private set
    var enabledRequirement: PaymentOptionRequirement? = null
        private set

    var alertDialogInfo: AlertDialogInfo? = null

    var halfSheetInfo: HalfSheetAlertDialogInfo? = null

    /**
     * Missing or null flags become false. Recipient eligibility is true only when the value equals
     * true. isDatedTodayRequired is always false here and is replaced later for non-cash types.
     * The lists are cast unchecked, so their element types are not verified.
     */
    private fun parseRequirementData(requirementData: HashMap<*, *>): PaymentOptionRequirement {
        val appRequired = requirementData["app_required"] as Boolean? ?: false
        val validEmailAddressRequired =
            requirementData["recipient_valid_email_address_required"] as Boolean?
                ?: false
        val disabledAppVersions = requirementData["disallowed_app_versions"] as List<String>?
        val supportedCurrencies = requirementData["supported_currencies"] as List<String>?
        val recipientEligibleRequired =
            requirementData["recipient_eligible_for_option_required"] == true
        return PaymentOptionRequirement(
            appRequired,
            validEmailAddressRequired,
            recipientEligibleRequired,
            false,
            disabledAppVersions,
            supportedCurrencies
        )
    }

    /**
     * Returns false early when the map, name or order is missing, and leaves in place any field
     * already set, such as companyName. order must arrive as a Long; an Int value throws
     * ClassCastException.
     */
    override fun parseBehaviorData(behaviorData: HashMap<String, Any>?): Boolean {
        if (behaviorData == null) {
            return false
        }

        if (behaviorData["name"] != null) {
            companyName = TextModel.Text(behaviorData["name"] as String)
        } else {
            return false
        }

        if (behaviorData["order"] != null) {
            order = (behaviorData["order"] as Long).toInt()
        } else {
            return false
        }

        packageName = behaviorData["package"] as? String

        subtitle = (behaviorData["subtitle"] as? String)?.let {
            TextModel.Text(it)
        }

        // Stays true only when neither alert_dialog nor requirements is a non-empty map, so an
        // option with no conditions still counts as parsed.
        var areRequirementsEmpty = true

        for (key in behaviorData.keys) {
            if (key == "alert_dialog" || key == "requirements") {
                val requirements: HashMap<*, *>? = behaviorData[key] as HashMap<*, *>?
                if (requirements != null && requirements.size > 0) {
                    areRequirementsEmpty = false
                }
            }
        }

        if (behaviorData["requirements"] != null) {
            val requirementsList = behaviorData["requirements"] as HashMap<*, *>
            if (requirementsList["visible"] != null) {
                visibleRequirement = parseRequirementData(
                    requirementsList["visible"] as HashMap<*, *>
                )
            }
            if (requirementsList["enabled"] != null) {
                // The cast does not copy, so the put below also changes the caller's behaviorData.
                // parseRequirementData then receives a fresh copy.
                val enabledListData =
                    requirementsList["enabled"] as HashMap<Any?, Any?>? ?: HashMap()
                // The payment type decides whether the recipient eligibility requirement is added.
                if (paymentTypesThatRequireRecipientEligibility.contains(type)) {
                    enabledListData["recipient_eligible_for_option_required"] = true
                }
                enabledRequirement = parseRequirementData(
                    HashMap(enabledListData)
                )
            }
        }

        // Every option except cash requires the payment to be dated today.
        if (PAYMENT_TYPE_CASH != type) {
            val appRequired = enabledRequirement?.isAppRequired ?: false
            val validEmailAddressRequired =
                enabledRequirement?.isValidEmailAddressRequired ?: false
            val recipientEligibilityRequired =
                enabledRequirement?.isRecipientEligibilityRequired ?: false
            val disabledAppVersions = enabledRequirement?.disabledAppVersions
            val supportedCurrencies = enabledRequirement?.supportedCurrencies
            enabledRequirement = PaymentOptionRequirement(
                appRequired,
                validEmailAddressRequired,
                recipientEligibilityRequired,
                true,
                disabledAppVersions,
                supportedCurrencies
            )
        }

        // buttons must be a list and each button must have a behavior map, or the casts throw. A
        // button's URL comes only from behavior.webview.url, and dismiss defaults to false.
        if (behaviorData["alert_dialog"] != null) {
            val alertDialog = behaviorData["alert_dialog"] as HashMap<*, *>
            val title: TextModel? = (alertDialog["title"] as String?)?.let {
                TextModel.Text(it)
            }
            val content: TextModel? = (alertDialog["content"] as String?)?.let {
                TextModel.Text(it)
            }

            val buttons = ArrayList<ButtonInfo>()
            for (buttonItem in alertDialog["buttons"] as List<*>) {
                val button = buttonItem as HashMap<*, *>
                val buttonText: TextModel? = (button["content"] as String?)?.let {
                    TextModel.Text(it)
                }

                val buttonBehaviors = button["behavior"] as HashMap<*, *>
                var buttonUrl: String? = null
                if (buttonBehaviors["webview"] != null) {
                    val webview = buttonBehaviors["webview"] as HashMap<*, *>
                    buttonUrl = webview["url"] as String?
                }

                val dismiss = buttonBehaviors["dismiss"] as Boolean? ?: false

                buttons.add(ButtonInfo(buttonText, dismiss, buttonUrl))
            }

            alertDialogInfo = AlertDialogInfo(
                title,
                content,
                "Payment: option not available dismissed",
                buttons
            )
        }

        // For cash, false only when requirements or alert_dialog was a non-empty map but produced
        // neither a requirement nor a dialog, for example requirements holding only keys other
        // than visible and enabled.
        return areRequirementsEmpty ||
            visibleRequirement != null ||
            enabledRequirement != null ||
            alertDialogInfo != null
    }

    private var tracking = false

    override val trackingEnabled: Boolean
        get() = tracking

    override fun setTracking(tracking: Boolean) {
        this.tracking = tracking
    }

    /**
     * Return String representing status of PaymentOptionStatus object.
     *
     * @return Status String
     */
    override fun toString(): String {
        return "Company: $companyName Enabled: $enabled Visible: $visible"
    }
}
