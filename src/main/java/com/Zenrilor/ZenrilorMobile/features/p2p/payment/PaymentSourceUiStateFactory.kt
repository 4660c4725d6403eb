package com.Zenrilor.ZenrilorMobile.features.p2p.payment

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.StandardPaymentData
import com.Zenrilor.ZenrilorMobile.features.payment.FundingSourceOption
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentOption
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentSection
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequest
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentServiceConfiguration
import com.Zenrilor.ZenrilorMobile.features.shared.AccountSettingsAction
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentValue
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.model.PaymentMethod
import java.math.BigDecimal
import java.util.Date
import javax.inject.Inject

/**
 * Builds Compose-ready UI state for the payment source screen.
 *
 * Encapsulates the branching by payment service (SWP / PayByBank / Cash / 3rd-party).
 */
interface PaymentSourceUiStateFactory {

    /**
     * @param apiFundingSources When non-null, SWP funding sources are built from these
     *   items instead of using [navKeyFundingSourceOptions].
     */
    fun create(
        paymentValue: PaymentValue,
        date: Date,
        defaultPaymentMethod: PaymentMethod?,
        navKeyFundingSourceOptions: List<FundingSourceOption>,
        paymentRequest: PaymentRequest?,
        apiFundingSources: List<FundingSourceOption>? = null,
    ): PaymentSourceUiStateFactory.Result

    /**
     * Rebuilds the entry for [accountId] in [payments] after a settings modal returned [action] for it,
     * and returns the payment data with the updated list.
     */
    fun updatePaymentsAfterAction(
        payments: MutableList<PaymentSourceData>,
        action: AccountSettingsAction,
        accountId: String,
        paymentValue: PaymentValue,
        date: Date,
    ): Pair<StandardPaymentData?, List<PaymentSourceData>>

    data class Result(
        val uiState: PaymentSourceUiState,
        val paymentData: StandardPaymentData?,
    )

    class Impl @Inject constructor(
        private val paymentOptionsSectionsQuery: PaymentOptionsSectionsQuery,
        private val dataManager: DataManager,
        private val featureAvailability: FeatureAvailability,
        private val getFinePrintQuery: GetFinePrintQuery,
        private val paymentSourceConverter: PaymentSourceConverter,
    ) : PaymentSourceUiStateFactory {

        override fun create(
            paymentValue: PaymentValue,
            date: Date,
            defaultPaymentMethod: PaymentMethod?,
            navKeyFundingSourceOptions: List<FundingSourceOption>,
            paymentRequest: PaymentRequest?,
            apiFundingSources: List<FundingSourceOption>?,
        ): PaymentSourceUiStateFactory.Result {
            // ── Build payment data ────
            val paymentData = StandardPaymentData.fromPaymentValue(
                dataManager, paymentValue,
            )
            val sections = paymentOptionsSectionsQuery.getPaymentSections(paymentValue, date)

            // ── Resolve payment requests for this friend ─────────────────────
            val friendship = dataManager.getFriendshipForLocalId(paymentValue.toLocalPersonId)
            val receiver = dataManager.getPersonForLocalId(paymentValue.toLocalPersonId)
            // The list must be mutable for the add below, so the fallback is an ArrayList.
            val allRequests = friendship?.paymentRequestList ?: ArrayList()
            if (paymentRequest != null) {
                allRequests.add(paymentRequest)
            }
            // Without a receiver personId, no request is valid, so both request flags stay false.
            // A request must come from the receiver, be in the same group and still be valid.
            val validRequests = allRequests.filter { request ->
                receiver?.personId != null &&
                        request.requesterId == receiver.personId &&
                        request.groupId == paymentValue.groupId &&
                        request.isStillValid
            }
            val hasSwpRequest = validRequests.any { it.paymentServiceKey == "zenrilor_p2p" }
            val hasPbbRequest = validRequests.any { it.paymentServiceKey == "pay_by_bank" }

            // ── Build UI items + PaymentSourceData ────────────────────
            val (paymentSourceItems, paymentSources) = buildPaymentSourceItems(
                paymentData = paymentData,
                paymentSections = sections,
                navKeyFundingSourceOptions = navKeyFundingSourceOptions,
                apiFundingSources = apiFundingSources,
                hasSwpRequest = hasSwpRequest,
                hasPbbRequest = hasPbbRequest,
            )
            // From here on paymentData must be non-null. A null result from fromPaymentValue
            // throws here, after the items were already built with it.
            val finePrint = getFinePrintQuery.getFinePrint(paymentData!!)
            // A non-funding-source entry gives a null account id, so it can match only when
            // paymentOptionIdentifier is also null. Otherwise the default must share both the
            // service and the account id. The first match in paymentSources order wins.
            val defaultPaymentSource = paymentSources.firstOrNull { source ->
                defaultPaymentMethod != null &&
                        defaultPaymentMethod.paymentService == source.serviceId &&
                        (source as? PaymentSourceData.FundingSource)?.accountId ==
                        defaultPaymentMethod.paymentOptionIdentifier
            }
            val uiState = PaymentSourceUiState(
                currentSelection = defaultPaymentSource,
                paymentSources = paymentSourceItems,
                finePrint = finePrint,
                paymentAmount = BigDecimal.valueOf(paymentData.amount) ?: BigDecimal.ZERO,
            )
            return PaymentSourceUiStateFactory.Result(uiState = uiState, paymentData = paymentData)
        }

        override fun updatePaymentsAfterAction(
            payments: MutableList<PaymentSourceData>,
            action: AccountSettingsAction,
            accountId: String,
            paymentValue: PaymentValue,
            date: Date,
        ): Pair<StandardPaymentData?, List<PaymentSourceData>> {
            val paymentData = StandardPaymentData.fromPaymentValue(dataManager, paymentValue)
            // A fixed account is rebuilt from the stored funding source, so its row shows the new
            // status; its transfer details are kept from the old row.
            val fundingSource = dataManager.getFundingSource(accountId)
            val index = payments.indexOfFirst { it is PaymentSourceData.FundingSource && it.accountId == accountId }
            if (action == AccountSettingsAction.FIX && fundingSource != null && index >= 0) {
                val oldPayment = payments[index] as PaymentSourceData.FundingSource
                val needsAction = fundingSource.hasActionableStatus()
                payments[index] = paymentSourceConverter.fromFundingSourceOption(
                    FundingSourceOption(
                        fundingSource = fundingSource,
                        enabled = !needsAction,
                        needsAction = needsAction,
                        transferCost = oldPayment.transferCost,
                        transferTime = oldPayment.transferTime,
                        alert = oldPayment.alert,
                    )
                )
            }
            return Pair(paymentData, payments)
        }

        /**
         * Builds the ordered list of [ChangePaymentSourceItem]s for the payment screen,
         * together with all [PaymentSourceData] it contains.
         */
        private fun buildPaymentSourceItems(
            paymentData: StandardPaymentData?,
            paymentSections: List<PaymentSection>,
            navKeyFundingSourceOptions: List<FundingSourceOption>,
            apiFundingSources: List<FundingSourceOption>? = null,
            hasSwpRequest: Boolean = false,
            hasPbbRequest: Boolean = false,
        ): Pair<List<ChangePaymentSourceItem>, List<PaymentSourceData>> {
            // Collect all PaymentSourceData by service type in a single pass
            var p2pMethods: List<PaymentSourceData> = emptyList()
            var payByBankOptions: List<PaymentSourceData> = emptyList()
            var cashPayment: List<PaymentSourceData.PaymentOption> = emptyList()
            val additionalOptions = mutableListOf<PaymentSourceData.PaymentOption>()

            paymentSections.forEach { paymentSection ->
                paymentSection.paymentOptions.forEach { paymentOption ->
                    val compose = paymentSourceConverter.fromPaymentOption(paymentOption, paymentData)
                    // Each SWP, pay-by-bank or cash option replaces what an earlier section set
                    // for that service, so only the last one seen is kept. Other services
                    // accumulate. The converter runs for every option, even where its result is
                    // discarded for SWP and pay-by-bank.
                    when (compose.serviceId) {
                        "zenrilor_p2p" -> {
                            p2pMethods = buildSWPMethods(
                                paymentOption = paymentOption,
                                navKeyFundingSourceOptions = navKeyFundingSourceOptions,
                                apiFundingSources = apiFundingSources,
                            )
                        }

                        "pay_by_bank" -> {
                            payByBankOptions = buildPayByBankOptions(paymentOption = paymentOption)
                        }

                        "cash" -> {
                            cashPayment = listOf(compose)
                        }

                        else -> additionalOptions.add(compose)
                    }
                }
            }
            // This order (SWP, pay-by-bank, cash, then others) decides which source create picks
            // as the default when several match.
            val paymentSources = p2pMethods + payByBankOptions + cashPayment + additionalOptions

            val zenrilorPaymentsAvailable = p2pMethods.isNotEmpty()
            // Despite the name, a single funding source also makes this true. It requires only a
            // non-empty list with no PaymentOption entries.
            val hasMultipleSwpPaymentSources = zenrilorPaymentsAvailable
                    && p2pMethods.none { it is PaymentSourceData.PaymentOption }
            // Build the item list
            val items = mutableListOf<ChangePaymentSourceItem>()
            if (zenrilorPaymentsAvailable) {
                items.add(ChangePaymentSourceItem.Header(TextModel.LocalResource(R.string.zenrilor_payments), hasSwpRequest))
            }
            if (p2pMethods.isNotEmpty()) {
                // Onboarding is checked only when an SWP entry is a plain PaymentOption. A null
                // needsOnboarding counts as false.
                val hasNeedsOnboarding = p2pMethods.firstOrNull { it is PaymentSourceData.PaymentOption && it.serviceId == "zenrilor_p2p" }?.let {
                    featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).needsOnboarding == true
                } ?: false
                items.add(
                    ChangePaymentSourceItem.SWPPaymentSourceItem(
                        data = p2pMethods,
                        showAddButton = hasMultipleSwpPaymentSources,
                        needsSpotlight = hasNeedsOnboarding,
                    )
                )
            }
            // The "other options" header appears only under an SWP section and only if something
            // follows it. Without SWP, the remaining items are shown with no header.
            if (zenrilorPaymentsAvailable && (payByBankOptions.isNotEmpty() || cashPayment.isNotEmpty() || additionalOptions.isNotEmpty())) {
                items.add(ChangePaymentSourceItem.Header(TextModel.LocalResource(R.string.otherOptions)))
            }
            if (payByBankOptions.isNotEmpty()) {
                items.add(ChangePaymentSourceItem.PBBPaymentSourceItem(payByBankOptions, hasPbbRequest))
            }
            // At most one cash item is shown, because cashPayment holds zero or one entry.
            cashPayment.firstOrNull()?.let { items.add(ChangePaymentSourceItem.CashPaymentSourceItem(it)) }
            if (additionalOptions.isNotEmpty()) {
                items.add(ChangePaymentSourceItem.ThirdPartyButton(additionalOptions))
            }
            return Pair(items, paymentSources)
        }

        /**
         * Returns the PayByBank [PaymentSourceData] list for [paymentOption], or empty if the feature isn't visible.
         *
         * Feature disabled       → no title/subtitle override
         * Account connected      → "Pay by bank" + "<account name> <identifier>"
         * No account connected   → "Enable pay by bank"
         */
        internal fun buildPayByBankOptions(
            paymentOption: PaymentOption,
        ): List<PaymentSourceData> {
            val status = featureAvailability.payByBankFeature
            // A hidden feature drops pay-by-bank entirely, both from the items and from the
            // sources a default can match.
            if (!status.visible) return emptyList()

            val swpResourceOverride: Pair<TextModel, TextModel?>
            // A visible but disabled feature still lists the option, using the converter's own
            // title and subtitle.
            if (!status.enabled) {
                return listOf(
                    paymentSourceConverter.fromPaymentOption(
                        paymentOption,
                        null,
                        titleSubtitle = null,
                    )
                )
            } else if (status.hasAccountConnected) {
                // For example, name "Checking" and identifier "1234" give the subtitle "Checking
                // 1234".
                swpResourceOverride =
                    Pair(TextModel.LocalResource(R.string.pay_by_bank),
                        TextModel.Text("${status.requireConnectedAccount.name} ${status.requireConnectedAccount.identifier}"))
            } else {
                swpResourceOverride =
                    Pair(TextModel.LocalResource(R.string.enable_pay_by_bank),
                        null)
            }
            return listOf(paymentSourceConverter.fromPaymentOption(
                    paymentOption,
                    null,
                    titleSubtitle = swpResourceOverride
                )
            )
        }

        /**
         * Builds the list of SWP-related [PaymentSourceData] to render under the Zenrilor Payments header:
         *  - The option with its service name and subtitle if the option is disabled
         *  - The option as is while the user's SWP application is pending review
         *  - A button for opting into SWP if the user hasn't onboarded to SWP
         *  - The funding sources (of which there may be none) if the user is onboarded
         */
        internal fun buildSWPMethods(
            paymentOption: PaymentOption,
            navKeyFundingSourceOptions: List<FundingSourceOption> = emptyList(),
            apiFundingSources: List<FundingSourceOption>? = null,
        ): List<PaymentSourceData> {
            val status = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
            // A hidden P2P feature yields no SWP entries, which removes the Zenrilor Payments
            // header and item.
            if (!status.visible) return emptyList()

            val hasNeedsOnboarding = status.needsOnboarding

            // This check comes before pending review and onboarding, so a disabled option always
            // shows its service name and subtitle, whatever the onboarding state.
            if (!paymentOption.isEnabled) {
                val name = PaymentServiceConfiguration.getP2PServiceName(paymentOption.paymentType)
                val identifier = paymentOption.subtitle
                return listOf(
                    paymentSourceConverter.fromPaymentOption(
                        paymentOption,
                        null,
                        titleSubtitle = Pair(name, identifier),
                    )
                )
            }

            // Pending review is checked before needsOnboarding, so a pending user sees the plain
            // option and not the set-up button.
            if (status.onboardingStatus == "pending_review") {
                return listOf(
                    paymentSourceConverter.fromPaymentOption(
                        paymentOption,
                        null,
                    )
                )
            }

            // If onboarding is needed, return the set up button
            if (hasNeedsOnboarding) {
                val title = TextModel.LocalResource(R.string.pay_with_bank_text)
                val subtitle = TextModel.LocalResource(R.string.powered_by_zenrilor_p2p_text)
                return listOf(
                    paymentSourceConverter.fromPaymentOption(
                        paymentOption,
                        null,
                        titleSubtitle = Pair(title, subtitle)
                    )
                )
            }

            // User is onboarded — map funding sources from API if available,
            // otherwise fall back to navKey options.
            if (apiFundingSources != null) {
                // A non-null apiFundingSources wins even when it is empty. An empty list leaves
                // p2pMethods empty, so buildPaymentSourceItems shows no Zenrilor Payments header
                // or SWP item at all.
                return apiFundingSources.map { paymentSourceConverter.fromFundingSourceOption(it) }
            } else {
                return navKeyFundingSourceOptions.map { paymentSourceConverter.fromFundingSourceOption(it) }
            }
        }
    }
}
