/*
 * Shows a bottom sheet of settings for one bank-account funding source, found by the id in its
 * navigation key, where the user can fix it, remove it or contact support. onCreate injects
 * dependencies. onViewCreated resolves the source, closing at once if none is found, wires the
 * remove and contact buttons, and maps the source's status to which error rows, texts and fix
 * listener are shown. Removal goes from a confirmation dialog to a lifecycle-scoped coroutine
 * calling the delete endpoint, then rewrites the repository list and closes with a REMOVE result.
 * Every tracking event goes through logEvent, which reads fundingSource and so needs onViewCreated
 * to have assigned it.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.databinding.FragmentP2pFundingSourceSettingsModalBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.shared.AccountSettingsAction
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.SWPFundingSourceSettingsModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.EllipseTextLoadingAnimator
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Registered as the destination for SWPFundingSourceSettingsModalNavigationKey. The key supplies
 * the funding source id, the provider of event names and the selected speed option. Results go
 * back as a Pair of an AccountSettingsAction and an id.
 */
@NavigationDestination(SWPFundingSourceSettingsModalNavigationKey::class)
class ZenrilorP2PFundingSourceSettingDialogFragment() : BottomSheetDialogFragment() {

    /**
     * These injected fields stay unassigned until onCreate calls the injector, so reading any of
     * them earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var enrollmentApi: EnrollmentApi

    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    /**
     * Typed handle whose key holds the inputs for this sheet, and through which it closes, with or
     * without a result.
     */
    private val navigation: TypedNavigationHandle<SWPFundingSourceSettingsModalNavigationKey> by navigationHandle()

    /**
     * Assigned in onViewCreated from the repository. The remove, contact and logging paths all
     * read it, and they are only reachable through views wired after that assignment.
     */
    private lateinit var fundingSource: FundingSource

    private lateinit var binding: FragmentP2pFundingSourceSettingsModalBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the dialog fragment adds the returned root to its own
        // window.
        binding = FragmentP2pFundingSourceSettingsModalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the id has no matching source, the sheet closes and returns early, so no view below
        // is filled or wired.
        fundingSource = fundingSourceRepository.getFundingSource(navigation.key.fundingSourceId) ?: run {
            navigation.close()
            return
        }
        // This is nullable. The two text setters below accept null, but the status switch further
        // down needs it to be non-null.
        val fundingSourceData = fundingSource.getBankAccountFundingSourceData()
        // Lets back presses and taps outside the sheet dismiss it.
        isCancelable = true

        binding.fundingSourceName.text = fundingSourceData?.name
        binding.fundingSourceLastFour.text =
            getString(R.string.funding_source_last_four, fundingSourceData?.lastFour)

        // The remove icon is tinted with the theme's colorError, matching the red Remove button in
        // the confirmation dialog.
        binding.removeSource.setIcon(
            IconicsDrawable(requireContext()).apply {
                colorInt =
                    MaterialColors.getColor(binding.removeSource, R.attr.colorError)
                icon = OutlinedGoogleMaterial.Icon.gmo_remove_circle_outline
                sizeDp = 24
                paddingDp = 3
            })

        binding.removeSource.setOnClickListenerWithThrottle {
            removeFundingSourceAction()
        }

        binding.contact.setIcon(
            IconicsDrawable(requireContext()).apply {
                colorInt =
                    MaterialColors.getColor(binding.contact, R.attr.colorOnBackground)
                icon = OutlinedGoogleMaterial.Icon.gmo_contact_support
                sizeDp = 24
                paddingDp = 3
            })

        binding.contact.setOnClickListenerWithThrottle {
            // The support action runs 200 ms after the throttled tap, posted on the button's
            // handler instead of running inside the click callback.
            binding.contact.postDelayed({
                contactSupportAction()
            }, 200)
        }

        // These are declared without values, so the compiler checks that every branch of the when
        // below assigns all eight. A new status branch that misses one will not compile.
        val fixableErrorTextString: String?
        val fixableErrorLabelString: String?
        val fixableErrorClickListener: View.OnClickListener?
        val terminalErrorMessageString: String?
        val fixableErrorLayoutVisibilityInt: Int
        val contactSupportLayoutVisibilityInt: Int
        val terminalErrorLayoutVisibilityInt: Int
        val promptLayoutDividerVisibilityInt: Int
        // A non-null assertion. After it, fundingSourceData is smart-cast, so its status can be
        // read without safe calls.
        fundingSourceData!!
        // Fixable statuses show the fix row with a listener that closes with FIX. Terminal
        // statuses hide it, show terminal text and contact support, and hide the divider. OKAY
        // hides every error row. For example, MISMATCH_ADMIN shows the not-compatible text and the
        // contact row, with the divider gone.
        when (FundingSource.Status.from(fundingSourceData.status)) {
            // Fixable errors
            FundingSource.Status.REQUIRES_VERIFICATION -> {
                fixableErrorTextString = getString(R.string.verify_funding_source_information)
                fixableErrorLabelString = getString(R.string.verify_funding_source)
                // Each fix listener logs its own event name, then closes with FIX and the key's
                // id, leaving the repair flow to whoever handles the result.
                fixableErrorClickListener = View.OnClickListener {
                    logEvent(TrackingEvent(navigation.key.eventProvider.verifyFundingSourceEventName))
                    navigation.closeWithResult(
                        Pair(
                            AccountSettingsAction.FIX,
                            navigation.key.fundingSourceId
                        )
                    )
                }

                terminalErrorMessageString = null
                fixableErrorLayoutVisibilityInt = View.VISIBLE
                contactSupportLayoutVisibilityInt = View.GONE
                terminalErrorLayoutVisibilityInt = View.GONE
                promptLayoutDividerVisibilityInt = View.VISIBLE
            }

            FundingSource.Status.REQUIRES_AUTHENTICATION -> {
                fixableErrorTextString = getString(R.string.update_credentials_info)
                fixableErrorLabelString = getString(R.string.fix_connection_issue)
                fixableErrorClickListener = View.OnClickListener {
                    logEvent(TrackingEvent(navigation.key.eventProvider.updateFundingSourceCredentialsEventName))
                    navigation.closeWithResult(
                        Pair(
                            AccountSettingsAction.FIX,
                            navigation.key.fundingSourceId
                        )
                    )
                }

                terminalErrorMessageString = null
                fixableErrorLayoutVisibilityInt = View.VISIBLE
                contactSupportLayoutVisibilityInt = View.GONE
                terminalErrorLayoutVisibilityInt = View.GONE
                promptLayoutDividerVisibilityInt = View.VISIBLE
            }
            FundingSource.Status.MISMATCH_DOCS_REQUESTED -> {
                fixableErrorTextString = getString(R.string.additional_verification_required_information)
                fixableErrorLabelString = getString(R.string.additional_verification_required)
                fixableErrorClickListener = View.OnClickListener {
                    logEvent(TrackingEvent(navigation.key.eventProvider.verificationRequiredEventName))
                    navigation.closeWithResult(
                        Pair(
                            AccountSettingsAction.FIX,
                            navigation.key.fundingSourceId
                        )
                    )
                }

                terminalErrorMessageString = null
                fixableErrorLayoutVisibilityInt = View.VISIBLE
                contactSupportLayoutVisibilityInt = View.GONE
                terminalErrorLayoutVisibilityInt = View.GONE
                promptLayoutDividerVisibilityInt = View.VISIBLE
            }
            // Terminal errors
            FundingSource.Status.MISMATCH_DOCS_NEEDS_REVIEW -> {
                fixableErrorTextString = null
                fixableErrorLabelString = null
                fixableErrorClickListener = null

                terminalErrorMessageString =
                    getString(R.string.funding_source_account_needs_review_information)
                fixableErrorLayoutVisibilityInt = View.GONE
                contactSupportLayoutVisibilityInt = View.VISIBLE
                terminalErrorLayoutVisibilityInt = View.VISIBLE
                promptLayoutDividerVisibilityInt = View.GONE
            }
            FundingSource.Status.MISMATCH_ACCOUNT_NEEDS_REVIEW -> {
                fixableErrorTextString = null
                fixableErrorLabelString = null
                fixableErrorClickListener = null

                terminalErrorMessageString =
                    getString(R.string.funding_source_account_needs_review_information)
                fixableErrorLayoutVisibilityInt = View.GONE
                contactSupportLayoutVisibilityInt = View.VISIBLE
                terminalErrorLayoutVisibilityInt = View.VISIBLE
                promptLayoutDividerVisibilityInt = View.GONE
            }
            FundingSource.Status.MISMATCH_ADMIN -> {
                fixableErrorTextString = null
                fixableErrorLabelString = null
                fixableErrorClickListener = null

                terminalErrorMessageString = getString(R.string.funding_source_not_compatible_information)
                fixableErrorLayoutVisibilityInt = View.GONE
                contactSupportLayoutVisibilityInt = View.VISIBLE
                terminalErrorLayoutVisibilityInt = View.VISIBLE
                promptLayoutDividerVisibilityInt = View.GONE
            }
            FundingSource.Status.OKAY -> {
                fixableErrorTextString = null
                fixableErrorLabelString = null
                fixableErrorClickListener = null

                terminalErrorMessageString = null
                fixableErrorLayoutVisibilityInt = View.GONE
                contactSupportLayoutVisibilityInt = View.GONE
                terminalErrorLayoutVisibilityInt = View.GONE
                promptLayoutDividerVisibilityInt = View.VISIBLE
            }
            // In-progress is shown like a terminal state, with its own message and the contact row
            // visible. Only the order of assignments differs.
            FundingSource.Status.IN_PROGRESS -> {
                terminalErrorMessageString =
                    getString(R.string.funding_source_in_progress_information)
                fixableErrorLayoutVisibilityInt = View.GONE
                contactSupportLayoutVisibilityInt = View.VISIBLE
                terminalErrorLayoutVisibilityInt = View.VISIBLE
                promptLayoutDividerVisibilityInt = View.GONE
                fixableErrorTextString = null
                fixableErrorLabelString = null
                fixableErrorClickListener = null
            }
            // Default.
            else -> {
                fixableErrorTextString = null
                fixableErrorLabelString = null
                fixableErrorClickListener = null

                terminalErrorMessageString = getString(R.string.terminal_funding_source_error_text)
                fixableErrorLayoutVisibilityInt = View.GONE
                contactSupportLayoutVisibilityInt = View.VISIBLE
                terminalErrorLayoutVisibilityInt = View.VISIBLE
                promptLayoutDividerVisibilityInt = View.GONE
            }
        }

        binding.run {
            fixableErrorLabel.text = fixableErrorLabelString
            fixableErrorText.text = fixableErrorTextString

            terminalErrorText.text = terminalErrorMessageString

            fixableErrorLayout.visibility = fixableErrorLayoutVisibilityInt
            // Passing null clears any earlier listener. In every branch that passes null, the fix
            // row is also GONE.
            fixableErrorLayout.setOnClickListener(fixableErrorClickListener)

            contactSupportLayout.visibility = contactSupportLayoutVisibilityInt
            terminalErrorLayout.visibility = terminalErrorLayoutVisibilityInt
            promptLayoutDivider.visibility = promptLayoutDividerVisibilityInt
        }
    }

    /**
     * Returns the launched Job. Because it is tied to lifecycleScope, it is cancelled if the
     * fragment is destroyed mid-request. While the request is out, the remove button's label
     * animates between the removing text and its original label.
     */
    private fun performRemoveFundingSource() = lifecycleScope.launch(Dispatchers.Main) {
        val loadingAnimator =
            EllipseTextLoadingAnimator(
                binding.removeSource,
                getString(R.string.removing),
                getString(R.string.remove_funding_source)
            )
        loadingAnimator.start()

        val apiResponse = enrollmentApi.deleteAccount(
            BankingProduct.TYPE_P2P,
            fundingSource.uuid
        )
        // Cancelled before branching, so the button animation stops whatever the outcome.
        loadingAnimator.cancel()
        when (apiResponse) {
            is EnrollmentApi.ApiResponse.Success -> {
                val responseData = apiResponse.responseData
                // A success response without a funding_source entry is reported as an unknown
                // error. When the entry is present, the cast below expects it to be a
                // FundingSource.
                if (responseData["funding_source"] != null) {
                    val fundingSourceData =
                        responseData["funding_source"] as FundingSource
                    // Only discardedAt is copied onto the local object, which then replaces the
                    // repository's entry in handleFundingSourceDeleted.
                    fundingSource.discardedAt = fundingSourceData.discardedAt
                    handleFundingSourceDeleted()
                } else {
                    UIUtilities.showErrorAlert(
                        requireActivity(),
                        getString(R.string.general_unknown_error)
                    )
                }
            }
            is EnrollmentApi.ApiResponse.Failure -> {
                UIUtilities.showErrorAlert(
                    requireActivity(),
                    apiResponse.error.detail
                )
            }
        }
    }

    private fun removeFundingSourceAction() {
        // Log event before showing the confirmation
        logEvent(TrackingEvent(navigation.key.eventProvider.removeFundingSourceEventName))

        // The message id depends on feature flags and on whether this source is the wallet-card
        // top-up source; see getRemoveFundingSourceAlertMessage.
        val removeFundingAlertMessage: Int = getRemoveFundingSourceAlertMessage()

        MaterialDialogShim(requireContext()).show {
            title(R.string.remove_funding_source_alert_title)
            message(removeFundingAlertMessage)
            negativeButton(R.string.cancel_button) { logEvent(
                TrackingEvent(navigation.key.eventProvider.removeFundingSourceCanceledEventName))
            }
            // A colorError span is applied over the whole Remove label, from 0 to its length, so
            // the confirm button reads as destructive.
            val removeString = SpannableStringBuilder(getString(R.string.remove))
            removeString.setSpan(
                ForegroundColorSpan(
                    MaterialColors.getColor(
                        binding.root,
                        R.attr.colorError
                    )
                ),
                0,
                removeString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Confirming logs its own event and then starts the coroutine. Cancelling logs a
            // separate event and removes nothing.
            positiveButton(text = removeString) {
                logEvent(TrackingEvent(navigation.key.eventProvider.removeFundingSourceConfirmedEventName))
                performRemoveFundingSource()
            }
        }
    }

    private fun handleFundingSourceDeleted() {
        // Drops every entry with this uuid, then appends the updated local copy, so the source
        // stays in the list with its new discardedAt rather than being deleted. For example,
        // removing B from [A, B, C] gives [A, C, B'].
        val newSources = fundingSourceRepository.fundingSources.value.filter { it.uuid != fundingSource.uuid }
            .toCollection(ArrayList()).apply { add(fundingSource) }

        fundingSourceRepository.saveFundingSources(newSources)
        // The REMOVE result carries fundingSource.uuid, while the FIX results carry the key's
        // fundingSourceId.
        navigation.closeWithResult(Pair(AccountSettingsAction.REMOVE, fundingSource.uuid))
    }

    private fun contactSupportAction() {
        logEvent(TrackingEvent(navigation.key.eventProvider.contactSupportEventName))
        val fundingSourceData = fundingSource.getBankAccountFundingSourceData()
        // Null data maps to a null status, so it falls into the generic support email branch.
        when (fundingSourceData?.let { FundingSource.Status.from(it.status) }) {
            FundingSource.Status.MISMATCH_ADMIN -> {
                UIUtilities.launchP2PFundingSourceAdminReviewSupportEmail(
                    requireContext(),
                    navigation
                )
            }
            FundingSource.Status.MISMATCH_DOCS_NEEDS_REVIEW,
            FundingSource.Status.MISMATCH_ACCOUNT_NEEDS_REVIEW -> {
                UIUtilities.launchP2PFundingSourceReviewSupportEmail(
                    requireContext(),
                    navigation
                )
            }
            else -> {
                UIUtilities.launchP2PFundingSourceSupportEmail(
                    requireContext(),
                    navigation
                )
            }
        }
        // Closes the sheet after starting the email intent, whichever branch ran.
        navigation.close()
    }

    /**
     * The top-up warning wins when wallet cards are both visible and enabled and this source is
     * the top-up source. Otherwise the P2P message is used if P2P is visible and enabled, and the
     * cards message if not. For example, with cards on, P2P on and a source that is not the top-up
     * source, this returns the P2P message.
     */
    private fun getRemoveFundingSourceAlertMessage(): Int {
        val isP2PBalancesEnabled = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).let {
            it.visible && it.enabled
        }
        val isBankingCardsEnabled = featureAvailability.getBankingFeature(BankingProduct.WALLET_CARDS).let {
            it.visible && it.enabled
        }
        // When no top-up source is set, the safe call yields null and the comparison is made
        // against null.
        val isSelectedFundingSourceAutoTopUp = fundingSource.uuid == dataManager.walletCardAccountTopUpFundingSource?.uuid

        return if (isBankingCardsEnabled && isSelectedFundingSourceAutoTopUp) {
            R.string.settings_remove_top_up_funding_source_alert
        } else if (isP2PBalancesEnabled) {
            R.string.settings_p2p_remove_funding_source_alert_msg
        } else {
            R.string.settings_cards_remove_funding_source_alert_msg
        }
    }

    /**
     * Mutates the event it is given, stamping screen, status text, source id and speed option,
     * before forwarding it. It reads fundingSource, so it must only be called after onViewCreated
     * has assigned it.
     */
    private fun logEvent(event: TrackingEvent) {
        event.fromScreen = "funding_source_settings"
        event.fundingSourceStatus = fundingSourceRepository.getFundingSourceStatusDescription(fundingSource)
        event.fundingSourceId = fundingSource.uuid
        event.method = navigation.key.selectedSpeedOption
        eventTracking.logEvent(event)
    }
}
