/*
 * Shows a bottom sheet of settings for one debit-card funding source and lets the user remove it
 * or contact support. The source is looked up by the id in the navigation key. onCreate injects
 * the dependencies that onViewCreated then uses to fill the sheet and to pick which error, divider
 * and support rows show from the card's status. Removal runs from a throttled click, through a
 * confirmation dialog, to a coroutine that calls the enrollment API. On success it writes the
 * updated source back into the repository's list and closes with a REMOVE result. Every tracking
 * event passes through logEvent, which reads the fundingSource field, so events can only be logged
 * after onViewCreated has set that field.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.databinding.FragmentP2pDebitCardSettingsModalBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.shared.AccountSettingsAction
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.SWPDebitCardSettingsModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.EllipseTextLoadingAnimator
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@NavigationDestination(SWPDebitCardSettingsModalNavigationKey::class)
class ZenrilorP2PDebitCardSettingsDialogFragment : BottomSheetDialogFragment() {

    /**
     * Filled by Injector in onCreate, so none of these may be touched before that call.
     */
    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository
    @Inject
    lateinit var enrollmentApi: EnrollmentApi
    @Inject
    lateinit var eventTracking: EventTracking
    @Inject
    lateinit var featureAvailability: FeatureAvailability

    private lateinit var binding: FragmentP2pDebitCardSettingsModalBinding
    /**
     * Set only after a successful lookup in onViewCreated; the click handlers that read it are
     * attached after that point, so they never see it uninitialised.
     */
    private lateinit var fundingSource: FundingSource
    /**
     * The key supplies the funding source id, the event-name provider and the selected speed
     * option used when tracking.
     */
    private val navigation by navigationHandle<SWPDebitCardSettingsModalNavigationKey> { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before onViewCreated reads fundingSourceRepository.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentP2pDebitCardSettingsModalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the repository has no source for this id, the sheet closes and returns before any
        // view setup or listener, leaving fundingSource unset and nothing able to read it.
        val fundingSource = fundingSourceRepository.getFundingSource(navigation.key.fundingSourceId) ?: run {
            navigation.close()
            return
        }

        this.fundingSource = fundingSource
        val fundingSourceData = fundingSource.debitCardFundingSourceData

        isCancelable = true

        binding.fundingSourceName.text = fundingSourceData?.name
        // The last four digits go into a format string; with null data the argument passed is
        // null.
        binding.fundingSourceLastFour.text = getString(R.string.funding_source_last_four, fundingSourceData?.lastFour)
        binding.removeSource.apply {
            icon = IconicsDrawable(requireContext()).apply {
                colorInt = MaterialColors.getColor(binding.removeSource, R.attr.colorError)
                icon = OutlinedGoogleMaterial.Icon.gmo_remove_circle_outline
                sizeDp = 24
                paddingDp = 3
            }
            setOnClickListenerWithThrottle {
                removeFundingSourceAction()
            }
        }
        binding.contact.apply {
            icon = IconicsDrawable(requireContext()).apply {
                colorInt = MaterialColors.getColor(binding.contact, R.attr.colorOnBackground)
                icon = OutlinedGoogleMaterial.Icon.gmo_contact_support
                sizeDp = 24
                paddingDp = 3
            }
            setOnClickListenerWithThrottle {
                // The support action is posted 200 ms after the tap rather than run at once; that
                // action also closes the sheet.
                binding.contact.postDelayed({
                    contactSupportAction()
                }, 200L)
            }
        }

        // The status is parsed from the debit-card data, which must be non-null here, unlike the
        // safe calls used for the name and last four above.
        val status = FundingSource.Status.from(fundingSourceData!!.status)

        // Defaults show the error row and hide the divider and support row; each branch below
        // overrides only what differs. For example, IN_PROGRESS shows the in-progress text and the
        // support row, while OKAY hides the error row and shows the divider instead.
        var errorStateOrNull: String? = null
        var errorTextDividerVisibility = View.GONE
        var errorTextVisibility = View.VISIBLE
        var contactSupportVisibility = View.GONE

        when (status) {
            FundingSource.Status.EXPIRED -> {
                errorStateOrNull = getString(R.string.expired_debit_card_error_text)
            }
            FundingSource.Status.PENDING_VERIFICATION -> {
                errorStateOrNull = getString(R.string.unverified_debit_card_error_text)
            }
            FundingSource.Status.NEEDS_REPLACEMENT, FundingSource.Status.UNKNOWN -> {
                errorStateOrNull = getString(R.string.terminal_debit_card_error_text)
                contactSupportVisibility = View.VISIBLE
            }
            FundingSource.Status.IN_PROGRESS -> {
                errorStateOrNull = getString(R.string.debit_card_in_progress_text)
                contactSupportVisibility = View.VISIBLE
            }
            FundingSource.Status.OKAY -> {
                errorTextVisibility = View.GONE
                errorTextDividerVisibility = View.VISIBLE
            }
            else -> {}
        }

        // When no branch set a message, the error text view is left as it is; for OKAY its row is
        // hidden anyway.
        errorStateOrNull?.let {
            binding.errorText.text = it
        }

        binding.errorTextLayout.visibility = errorTextVisibility
        binding.contactSupportLayout.visibility = contactSupportVisibility
        binding.promptLayoutDivider.visibility = errorTextDividerVisibility
    }

    private fun contactSupportAction() {
        logEvent(TrackingEvent(navigation.key.eventProvider.contactSupportEventName))
        UIUtilities.launchP2PFundingSourceSupportEmail(requireContext(), navigation)
        navigation.close()
    }

    private fun removeFundingSourceAction() {
        // The tap is logged before the dialog opens, and cancel or confirm each log their own
        // event, so one attempt yields two events.
        logEvent(TrackingEvent(navigation.key.eventProvider.removeFundingSourceEventName))

        MaterialDialogShim(requireContext()).show {
            title(R.string.remove_funding_source_alert_title)
            message(R.string.settings_p2p_remove_funding_source_alert_msg)
            negativeButton(R.string.cancel_button) {
                logEvent(TrackingEvent(navigation.key.eventProvider.removeFundingSourceCanceledEventName))
            }
            positiveButton(R.string.remove) {
                logEvent(TrackingEvent(navigation.key.eventProvider.removeFundingSourceConfirmedEventName))
                performRemoveFundingSource()
            }
        }
    }

    private fun performRemoveFundingSource() {
        // lifecycleScope ties the request to the fragment's lifecycle, and the Main dispatcher
        // lets the result branches touch views and show alerts directly.
        lifecycleScope.launch(Dispatchers.Main) {
            val loadingAnimation =
                EllipseTextLoadingAnimator(binding.removeSource, getString(R.string.removing), getString(R.string.remove_funding_source))
            // The animation runs on the remove button only while the request is in flight and is
            // cancelled before either result branch runs.
            loadingAnimation.start()
            val res = enrollmentApi.deleteAccount(BankingProduct.TYPE_P2P, fundingSource.uuid)
            loadingAnimation.cancel()
            when (res) {
                is EnrollmentApi.ApiResponse.Success -> {
                    (res.responseData["funding_source"] as FundingSource?)?.let {
                        fundingSource.discardedAt = it.discardedAt
                        handleFundingSourceDeleted()
                    } ?: run {
                        UIUtilities.showErrorAlert(requireActivity(), getString(R.string.general_unknown_error))
                    }
                }
                is EnrollmentApi.ApiResponse.Failure -> {
                    // On failure the server's error detail is shown and the sheet stays open, so
                    // the user can retry.
                    UIUtilities.showErrorAlert(requireActivity(), res.error.detail)
                }
            }
        }
    }

    private fun handleFundingSourceDeleted() {
        // Build a new list without the removed source, then add back the updated copy of it.
        val mutableFundingSources =
            fundingSourceRepository.fundingSources.value.filter { it.uuid != fundingSource.uuid }.toCollection(ArrayList())
        // The removed source is kept in the saved list with its new discardedAt rather than
        // dropped, and it ends up last in that list.
        mutableFundingSources.add(fundingSource)

        fundingSourceRepository.saveFundingSources(mutableFundingSources)

        // The caller receives the action together with the uuid, so it knows which source was
        // removed.
        navigation.closeWithResult(Pair(AccountSettingsAction.REMOVE, fundingSource.uuid))
    }

    private fun logEvent(event: TrackingEvent) {
        // The event passed in is modified in place, so every event shares these fields whatever
        // its name.
        event.fromScreen = "funding_source_settings"
        // The status description is worked out by the repository from the current fundingSource,
        // so after a removal it reflects the copied discardedAt.
        event.fundingSourceStatus = fundingSourceRepository.getFundingSourceStatusDescription(fundingSource)
        event.fundingSourceId = fundingSource.uuid
        event.method = navigation.key.selectedSpeedOption
        eventTracking.logEvent(event)
    }

}
