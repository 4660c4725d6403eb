package com.Zenrilor.ZenrilorMobile.utils

import android.content.Context
import android.text.Spanned
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.StandardPaymentData
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentOption
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentSection
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentCompany
import javax.inject.Inject

@Deprecated(
    message = "This class is no longer acceptable as the main Payment Options utilities class. " +
        "Please use PaymentOptionsUtilities to access existing functions or " +
        "implement new ones.",
    ReplaceWith(
        expression = "PaymentOptionsUtilities",
        imports = arrayOf(
            "com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities"
        )
    )
)
class PaymentOptionsUtils @Inject constructor(
    private val featureAvailability: FeatureAvailability
) {

    companion object {
        const val PAYMENT_TYPE_ZENRILOR_PAY = "zenrilor_p2p"
        private const val PAYMENT_TYPE_CASH = "cash"
        private const val KEY_IS_REFUND_PAYMENT = "is_refund_payment"
    }

    /**
     * Sort the given payment options
     *
     * @param unsortedPaymentOptions A [List] of unsorted [PaymentOption]s
     * @return A [List] of [PaymentOption]s sorted by [PaymentOption.order].
     */
    private fun sortPaymentOptions(unsortedPaymentOptions: List<PaymentOption>): List<PaymentOption> {
        return unsortedPaymentOptions.sortedBy { it.order }
    }

    /**
     * Return payment company object with the given alternative payment option type.
     */
    fun getPaymentCompany(
        context: Context?,
        paymentData: StandardPaymentData?,
        company: String?
    ): PaymentCompany {
        // Supported currencies come from the enabled requirement when it lists any, otherwise from
        // the visible requirement. If neither lists any, they stay null.
        val paymentOption =
            featureAvailability.getPaymentOption(context, paymentData, company)
        var supportedCurrencies: List<String>? = null
        if (paymentOption.enabledRequirement != null && paymentOption.enabledRequirement!!.supportedCurrencies != null) {
            supportedCurrencies = paymentOption.enabledRequirement!!.supportedCurrencies
        } else if (paymentOption.visibleRequirement != null && paymentOption.visibleRequirement!!.supportedCurrencies != null) {
            supportedCurrencies = paymentOption.visibleRequirement!!.supportedCurrencies
        }

        return PaymentCompany(paymentOption.companyName, paymentOption.type, supportedCurrencies)
    }

    /**
     * Get payment sections that need to be displayed on the payment screen.
     *
     * @param context Context
     * @param paymentData Data about the payment being made
     * @return List of all payment sections. Sections have a title, list of payments and enabled/disabled
     * type.
     */
    fun getPaymentSections(
        context: Context,
        paymentData: StandardPaymentData
    ): List<PaymentSection> {
        val enabledPaymentOptions = ArrayList<PaymentOption>()
        val disabledPaymentOptions = ArrayList<PaymentOption>()
        val paymentSections = ArrayList<PaymentSection>()

        // already paid option is added manually
        val alreadyPaidOption = PaymentOption(PAYMENT_TYPE_CASH, 0, true)
        val availablePaymentServices =
            featureAvailability.getAllPaymentOptions(context, paymentData)
        for (service in availablePaymentServices) {
            // A service that is visible but not enabled, or not visible at all, goes to the
            // disabled list.
            if (service.isVisible && service.isEnabled) {
                enabledPaymentOptions.add(
                    PaymentOption(
                        service.type, service.order, true, service.subtitle, service.alertDialogInfo
                    )
                )
            } else {
                disabledPaymentOptions.add(
                    PaymentOption(
                        service.type, service.order, false, service.subtitle, service.alertDialogInfo
                    )
                )
            }
        }
        // Only the first Zenrilor Pay option is pulled out into its own section. Any later one
        // stays among the other enabled options.
        val zenrilorP2PPaymentOption: PaymentOption? =
            enabledPaymentOptions.firstOrNull { option: PaymentOption ->
                option.paymentType.equals(PAYMENT_TYPE_ZENRILOR_PAY)
            }
        if (zenrilorP2PPaymentOption != null) {
            enabledPaymentOptions.remove(zenrilorP2PPaymentOption)
            // In this branch the already paid option joins the other enabled options. In the else
            // branch it has a section of its own and is not in that list.
            enabledPaymentOptions.add(0, alreadyPaidOption)
            // Zenrilor Pay gets its own first section, the remaining options follow
            paymentSections.add(
                PaymentSection(
                    PaymentSection.SectionType.ENABLED, context.getString(R.string.pay_with_zenrilor),
                    listOf(zenrilorP2PPaymentOption)
                )
            )
            paymentSections.add(
                PaymentSection(
                    PaymentSection.SectionType.ENABLED,
                    context.getString(R.string.payment_service_enabled_title_other_options),
                    sortPaymentOptions(enabledPaymentOptions)
                )
            )
        } else {
            // No Zenrilor Pay option, the already paid option gets the first section
            paymentSections.add(
                PaymentSection(
                    PaymentSection.SectionType.ENABLED, context.getString(R.string.already_paid_prompt),
                    listOf(alreadyPaidOption)
                )
            )
            paymentSections.add(
                PaymentSection(
                    PaymentSection.SectionType.ENABLED,
                    context.getString(R.string.payment_service_enabled_title),
                    sortPaymentOptions(enabledPaymentOptions)
                )
            )
        }
        val styleUtils = StyleUtils(context)
        val disabledPaymentOptionTitle: Spanned = styleUtils
            .builder(
                R.string.payment_service_disabled_title,
                styleUtils.builder(R.string.why).colorAttr(R.attr.colorControlPrimary)
            )
            .commit()
        // The disabled section is always added last, even when it has no options. So the result
        // always holds three sections.
        paymentSections.add(
            PaymentSection(
                PaymentSection.SectionType.DISABLED,
                disabledPaymentOptionTitle,
                sortPaymentOptions(disabledPaymentOptions)
            )
        )

        return paymentSections
    }

    /**
     * Get app versionCode and versionName of installed alternative payment app
     */
    fun getPaymentServiceInstallStatus(
        context: Context,
        paymentData: StandardPaymentData?,
        company: String?
    ): HashMap<String, String> {
        val additionalParams = HashMap<String, String>()
        val option = featureAvailability.getPaymentOption(context, paymentData, company)
        // The entries stay unset when the option has no package name or no installed package
        // matches. In that case the map is returned empty.
        if (option?.packageName != null) {
            for (packageInfo in context.packageManager.getInstalledPackages(0)) {
                // This is a substring match, not an exact one. If several installed packages
                // match, the last one listed overwrites the earlier values.
                if (packageInfo.packageName.contains(option.packageName!!)) {
                    additionalParams["app_version_code"] = packageInfo.versionCode.toString()
                    additionalParams["app_version_name"] = packageInfo.versionName
                }
            }
        }
        return additionalParams
    }

    /**
     * Set refund payment as true in status params
     */
    fun setPaymentAsRefund(additionalStatusParams: HashMap<String, String>? = null): HashMap<String, String> {
        if (additionalStatusParams == null) {
            return HashMap<String, String>().apply {
                this[KEY_IS_REFUND_PAYMENT] = "true"
            }
        }

        // The caller's own map is modified and returned, not a copy. Any existing refund entry is
        // overwritten.
        return additionalStatusParams.apply { additionalStatusParams[KEY_IS_REFUND_PAYMENT] = "true" }
    }
}
