/*
 * Shows the options for settling a balance between two people and reports the user's choice back
 * to the screen that opened it. onViewCreated builds the payment data from the navigation key and
 * sets the title and toolbar. onResume loads one list section per payment section. A tap on an
 * enabled option may first go through P2P onboarding, wallet terms or a bank-account check, each
 * of which returns here. The fragment then closes with a Request or Payment result. A small
 * saved-state view model keeps the viewed-event flag and a pending-onboarding flag across
 * recreation, so neither the event nor the resumed flow fires twice.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.data.StandardPaymentData
import com.Zenrilor.ZenrilorMobile.databinding.FragmentRecyclerViewBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequest
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupLearnMoreNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentOptionAction
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentOptionsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SWPWalletTermsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter.Section
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureBanner
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureBanner.FeatureBannerType
import com.Zenrilor.ZenrilorMobile.model.CurrencyModel
import com.Zenrilor.ZenrilorMobile.repository.SwpRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import kotlinx.coroutines.launch
import java.util.Date
import javax.inject.Inject

@NavigationDestination(PaymentOptionsNavigationKey::class)
class PaymentServicesFragment : BaseNavigationFragment(), RequestOptionSection.RequestOptionSectionListener {

    /**
     * Holds two flags in the SavedStateHandle so they survive configuration changes and process
     * recreation. eventTracked records whether the "Viewed" event was already logged.
     * dataCollectionRequested records that onboarding was pushed and onResume should check its
     * outcome.
     */
    class PaymentServicesViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
        /**
         * Starts as false under KEY_VIEWED_EVENT_TRACKED. The value is stored in the handle rather
         * than a plain field, so a recreated fragment does not log the view again.
         */
        var eventTracked: LiveData<Boolean> = savedStateHandle.getLiveData(KEY_VIEWED_EVENT_TRACKED, false)

        /**
         * Defaults to false and is delegated to the saved-state handle. It is set just before the
         * data collection wizard is pushed and cleared in onResume.
         */
        var dataCollectionRequested by savedStateHandle.propertyBoolean(false)

        /**
         * The cast works because SavedStateHandle.getLiveData returns a MutableLiveData. postValue
         * delivers asynchronously, so observers see the new value on a later main-thread pass.
         */
        fun updateEventTracked(value: Boolean) {
            (eventTracked as MutableLiveData<Boolean>).postValue(value)
        }

        companion object {
            private const val KEY_VIEWED_EVENT_TRACKED: String = "KEY_VIEWED_EVENT_TRACKED"
        }
    }

    internal val navigation by navigationHandle<PaymentOptionsNavigationKey>()

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var onboardingTrackingContext: OnboardingTrackingContext

    @Inject
    lateinit var paymentOptionsUtilities: PaymentOptionsUtilities

    /**
     * Not injected. onCreate assigns it from Injector, so the banner handlers must only run after
     * onCreate.
     */
    lateinit var prefs: Prefs_

    @Inject
    lateinit var swpRepository: SwpRepository

    private lateinit var binding: FragmentRecyclerViewBinding
    /**
     * The factory hands the enro-provided SavedStateHandle to the view model, which is how both
     * flags are persisted.
     */
    private val paymentServicesViewModel: PaymentServicesViewModel by enroViewModels {
        createWithFactory { handle ->
            PaymentServicesViewModel(handle)
        }
    }
    private lateinit var paymentData: StandardPaymentData

    private var paymentRequestForBalance: PaymentRequest? = null

    private lateinit var sectionAdapter: SectionedRecyclerViewAdapter

    private lateinit var styleUtils: StyleUtils

    /**
     * The result comes back from the pay-by-bank setup screen. The request flow continues only
     * when it reports an available account; false leaves the user on this list.
     */
    private val payByBankAccountCheckResult = registerForNavigationResult<Boolean>(
        onResult = { accountAvailable ->
            lifecycleScope.launch {
                if (accountAvailable) {
                    proceedToPaymentRequestFlow("pay_by_bank")
                }
            }
        }
    )

    /**
     * Wraps each payment section, in order, in a RequestOptionSection whose listener is this
     * fragment. Taps therefore reach onPaymentOptionTapped.
     */
    private fun getAdapterSections(paymentSections: List<PaymentSection>): List<Section> {
        val adapterSections: MutableList<Section> = ArrayList()
        val p2PFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)

        for (paymentSection in paymentSections) {
            var section: PaymentSection = paymentSection.copy()
            adapterSections.add(RequestOptionSection(section, this))
        }
        return adapterSections
    }

    /**
     * The returned Boolean is ignored. Any result from the wallet terms screen continues the P2P
     * request flow.
     */
    private val acceptTermsResult = registerForNavigationResult<Boolean>(
        onResult = {
            proceedToPaymentRequestFlow("zenrilor_p2p")
        }
    )

    /**
     * Picks the other party of the payment from the key. For example, from=5, to=9 and current
     * user 5 looks up friend 9. If the current user is neither party, a null id is passed to
     * getFriendshipForLocalId.
     */
    private fun getPaymentFriendship(): Friendship? {
        val friendLocalId = if (dataManager.currentUser?.id == navigation.key.currentValue.fromLocalPersonId) {
            navigation.key.currentValue.toLocalPersonId
        } else if (dataManager.currentUser?.id == navigation.key.currentValue.toLocalPersonId) {
            navigation.key.currentValue.fromLocalPersonId
        } else {
            null
        }

        return dataManager.getFriendshipForLocalId(friendLocalId)
    }

    /**
     * Builds a P2P onboarding event whose screen name depends on whether the current user is the
     * sender. Because it reads the lateinit paymentData, it must not be called before
     * onViewCreated has run.
     */
    private fun getTrackingEventForName(eventName: String): TrackingEvent {
        val event = onboardingTrackingContext.buildEvent(
            BankingProduct.TYPE_P2P,
            eventName,
            if (paymentData.isSenderIsCurrentUser) "payment_options" else "recipient_payment_options"
        )
        event.recipientId = paymentData.recipient.personId
        event.payerId = paymentData.sender.personId
        // Stays null when no friendship is found for the other party.
        event.venmoIndicator = getPaymentFriendship()?.showVenmoIndicator()

        // Only set when onViewCreated found an equivalent payment request for this balance.
        paymentRequestForBalance?.let {
            event.sharedVia = it.id
        }
        return event
    }

    /**
     * Logs the selection as enabled and then routes by type string. Any type other than the three
     * listed is logged but does nothing else.
     */
    private fun handleClickForEnabledPaymentType(paymentType: String) {
        logPaymentMethodSelected(paymentType, true)

        when (paymentType) {
            "zenrilor_p2p" -> {
                val p2PFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
                // Onboarding is checked before wallet terms, so a user who needs both sees the
                // data collection wizard first. The flag is set before the push, so onResume can
                // continue the flow once onboarding completes.
                if (p2PFeature.needsOnboarding) {
                    paymentServicesViewModel.dataCollectionRequested = true
                    navigation.push(
                        DataCollectionWizardNavigationKey(
                            DataCollectionParams.P2PDataCollectionParams(
                                navigation.key.currentValue,
                                null,
                                false,
                                null,
                                "payment_request",
                                null
                            )
                        )
                    )
                    return
                }

                // The terms screen is pushed for a result; acceptTermsResult continues the flow
                // when it returns.
                if (p2PFeature.walletTermsRequired) {
                    acceptTermsResult.push(SWPWalletTermsNavigationKey())
                    return
                }

                proceedToPaymentRequestFlow(paymentType)
            }

            "pay_by_bank" -> {
                // Without a connected account, the setup screen is opened, and
                // payByBankAccountCheckResult decides whether to continue.
                if (!featureAvailability.payByBankFeature.hasAccountConnected) {
                    payByBankAccountCheckResult.push(PayByBankAccountSetupLearnMoreNavigationKey())
                    return
                }
                proceedToPaymentRequestFlow(paymentType)
            }

            "cash" -> {
                // Cash closes with a Payment action instead of a Request, so the caller records a
                // payment rather than starting a request.
                navigation.closeWithResult(PaymentOptionAction.Payment)
            }
        }
    }

    /**
     * The not-started and in-progress banners both log the same tap event, dismiss the banner and
     * open the data collection wizard. They differ only in which dismissed-preference flag they
     * set, so each banner stays hidden independently.
     */
    override fun onBannerAction(banner: FeatureBanner) {
        when (banner.bannerType) {
            FeatureBannerType.TYPE_ONBOARDING_NOT_STARTED -> {
                logEvent(
                    "P2P: finish setup tapped", { event -> event.fieldType = "coachmark" }
                )
                banner.removeDismissListenerAndDismiss()
                prefs.edit().dismissedKYCNotStartedFeatureBanner().put(true).apply()
                paymentServicesViewModel.dataCollectionRequested = true
                navigation.push(
                    DataCollectionWizardNavigationKey(
                        DataCollectionParams.P2PDataCollectionParams(
                            navigation.key.currentValue,
                            null,
                            false,
                            null,
                            "payment_request",
                            null
                        )
                    )
                )
            }

            FeatureBannerType.TYPE_ONBOARDING_IN_PROGRESS -> {
                logEvent("P2P: finish setup tapped") {
                    it.fieldType = "coachmark"
                }
                banner.removeDismissListenerAndDismiss()
                prefs.edit().dismissedKYCInProgressFeatureBanner().put(true).apply()
                paymentServicesViewModel.dataCollectionRequested = true
                navigation.push(
                    DataCollectionWizardNavigationKey(
                        DataCollectionParams.P2PDataCollectionParams(
                            navigation.key.currentValue,
                            null,
                            false,
                            null,
                            "payment_request",
                            null
                        )
                    )
                )
            }

            // Unlike the other two cases, this uses plain dismiss() and sets no preference.
            FeatureBannerType.TYPE_ONBOARDING_PASSED -> {
                // Dismiss the banner and forward the tap to its content view
                banner.dismiss()
                banner.contentView.callOnClick()
            }
        }
    }

    /**
     * A manual dismissal logs a type-specific event and sets that banner's own dismissed
     * preference, so it is not shown again.
     */
    override fun onBannerDismissAction(banner: FeatureBanner) {
        when (banner.bannerType) {
            FeatureBannerType.TYPE_ONBOARDING_NOT_STARTED -> {
                logEvent("P2P: get started dismissed") {
                    it.fieldType = "coachmark"
                }
                prefs.edit().dismissedKYCNotStartedFeatureBanner().put(true).apply()
            }

            FeatureBannerType.TYPE_ONBOARDING_IN_PROGRESS -> {
                logEvent("P2P: finish setup dismissed") {
                    it.fieldType = "coachmark"
                }
                prefs.edit().dismissedKYCInProgressFeatureBanner().put(true).apply()
            }

            FeatureBannerType.TYPE_ONBOARDING_PASSED -> {
                logEvent("P2P: pay friends dismissed") {
                    it.fieldType = "coachmark"
                }
                prefs.edit().dismissedP2PFeatureBanner().put(true).apply()
            }
        }
    }

    /**
     * Injection must happen here, before onViewCreated and the click handlers read any injected
     * field. StyleUtils is created here because it needs the attached context.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
        prefs = Injector.get().prefs()
        styleUtils = StyleUtils(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRecyclerViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * For a given [eventName] and [block], logs a [TrackingEvent] with
     * generic payment data and a specific set of information to be logged
     * produced by the [block].
     *
     * Example of adding payment method specific data to your tracking event:
     * ```
     * logEvent("Payment: action doggo") {
     *   it.paymentMethod = PAY_BY_BANK
     * }
     * ```
     */
    fun logEvent(eventName: String, block: ((TrackingEvent) -> Unit)? = null) {
        // The optional block runs inside eventTracking.logEvent on the prepared event, so callers
        // can add fields on top of the shared payment data.
        eventTracking.logEvent(getTrackingEventForName(eventName)) { block?.invoke(it) }
    }

    /**
     * Adds the group id, method, expense guid and an "enabled"/"disabled" status to the shared
     * event. For example, tapping a disabled "cash" option logs status "disabled" with
     * paymentMethod "cash".
     */
    private fun logPaymentMethodSelected(paymentMethod: String, isPaymentMethodEnabled: Boolean) {
        val status = if (isPaymentMethodEnabled) "enabled" else "disabled"
        val trackingEvent = getTrackingEventForName("Request: payment method selected").apply {
            groupId = navigation.key.currentValue.groupId
            this.paymentMethod = paymentMethod
            expenseGuid = navigation.key.guid
            this.status = status
        }
        eventTracking.logEvent(trackingEvent)
    }

    /**
     * Enabled options are handled in lifecycleScope. Disabled ones are logged with status
     * "disabled" and explained in an alert. When the option has no alert info, the alert's event
     * name falls back to "Payment: option not available dismissed".
     */
    override fun onPaymentOptionTapped(paymentOption: PaymentOption) {
        val paymentType = paymentOption.paymentType
        if (paymentOption.isEnabled) {
            lifecycleScope.launch {
                handleClickForEnabledPaymentType(paymentType)
            }
        } else {
            logPaymentMethodSelected(paymentType, false)
            val eventName = paymentOption.alertDialogInfo?.trackingEventName
                ?: "Payment: option not available dismissed"
            PaymentOptionsUtilities.showDisabledPaymentOptionStatusAlert(
                requireContext(),
                paymentOption.alertDialogInfo,
                getTrackingEventForName(eventName)
                    .setPaymentMethod(paymentType)
                    .setStatus(paymentOption.alertDialogInfo?.status)
            )
        }
    }

    /**
     * Starts the payment request flow for which option is selected
     */
    internal fun proceedToPaymentRequestFlow(paymentType: String) {
        // Ends this screen. The opener receives Request(paymentType) and starts the matching flow.
        navigation.closeWithResult(PaymentOptionAction.Request(paymentType))
    }

    override fun onResume() {
        super.onResume()

        // onViewCreated sets the adapter before the first onResume, so this also fills the list
        // the first time. Later resumes rebuild it with fresh data.
        if (binding.recyclerView.adapter != null) {
            // Refresh the section contents, which may have changed while away from this screen
            updateSections()
        }
        // The flag is cleared before the check, so returning from onboarding is acted on at most
        // once. If onboarding is still required, the user simply stays on the list.
        if (paymentServicesViewModel.dataCollectionRequested) {
            paymentServicesViewModel.dataCollectionRequested = false
            // We'll only go to this in if we knew we went in for KYC, so if the user already finished, go ahead
            if (!featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).needsOnboarding) {
                proceedToPaymentRequestFlow("zenrilor_p2p")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UIUtilities.hideKeyboard(requireActivity())

        // Must run before updateSections or any event logging, since both read paymentData.
        paymentData = StandardPaymentData.fromPaymentValue(
            dataManager,
            navigation.key.currentValue
        )

        // A groupId of 0 means no group and becomes null. For example, 0L gives null, while 42L
        // stays 42.
        val groupId =
            navigation.key.currentValue.groupId.takeIf { groupId -> groupId != 0L }

        paymentRequestForBalance =
            paymentData.getEquivalentPaymentRequestWithRecipient(groupId)

        // For a nonzero amount, the title names the other person and colours the amount. It reads
        // "you owe" with the negative-balance colour when the current user is the sender, and
        // "owes you" with the positive colour otherwise. The result is wrapped in the _period
        // string. A zero amount uses the generic title.
        val title = if (!CurrencyModel.isEqualToZero(paymentData.amount)) {
            val amountDisplayString = UIUtilities.currencyDisplayString(
                paymentData.amount, paymentData.currencyCode
            )
            val builder = if (paymentData.sender == dataManager.currentUser) {
                styleUtils.builder(R.string.you_owe_PERSON_AMOUNT,
                    paymentData.recipient.firstName,
                    styleUtils.builder(amountDisplayString)
                        .colorAttr(R.attr.textColorNegativeBalanceBold))
            } else {
                styleUtils.builder(R.string.PERSON_owes_you_AMOUNT, paymentData.sender.firstName,
                    styleUtils.builder(amountDisplayString)
                        .colorAttr(R.attr.textColorPositiveBalanceBold))
            }

            styleUtils.builder(R.string._period, builder).commit()
        } else {
            getString(R.string.payment_option_fragment_title)
        }

        // When the key asks for a close button, the tap logs "close modal tapped", clears the
        // repository stack and then closes. Otherwise it logs "back tapped" and only closes.
        setupFragmentWithMenuProvider(
            title,
            navigationAction = {
                logEvent(
                    if (navigation.key.showHomeAsClose)
                        "Payment: close modal tapped"
                    else "Payment: back tapped"
                )
                lifecycleScope.launch {
                    if (navigation.key.showHomeAsClose) {
                        swpRepository.clearStack()
                    }
                    navigation.close()
                }
            },
            customHomeIcon = if (navigation.key.showHomeAsClose) {
                GoogleMaterial.Icon.gmd_close
            } else null,
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null
        )

        // The viewed event is logged only while the saved flag is false. Setting it to true
        // re-triggers this observer with true, which does nothing, so the event is logged once per
        // saved state.
        paymentServicesViewModel.eventTracked.observe(viewLifecycleOwner) { eventTracked ->
            if (eventTracked == false) {
                logEvent(
                    "Viewed: recipient payment options"
                )
                paymentServicesViewModel.updateEventTracked(true)
            }
        }

        // The adapter starts empty; updateSections fills it from onResume.
        sectionAdapter = SectionedRecyclerViewAdapter(false)
        binding.recyclerView.adapter = sectionAdapter
    }

    /**
     * Recomputes the sections using the current Date each time, so any date-dependent content is
     * refreshed on every resume.
     */
    private fun updateSections() {
        val groupId =
            navigation.key.currentValue.groupId.takeIf { groupId -> groupId != 0L }
        val paymentSections = paymentOptionsUtilities.getPaymentSections(
            requireContext(),
            paymentData,
            groupId,
            Date()
        )
        sectionAdapter.setSections(getAdapterSections(paymentSections))
    }
}
