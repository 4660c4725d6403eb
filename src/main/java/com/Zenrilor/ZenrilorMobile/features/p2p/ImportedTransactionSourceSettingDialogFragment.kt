/*
 * Shows a bottom sheet of settings for one imported transaction source, found by the id in the
 * navigation key, with a panel that depends on the source's status. It lets the user remove the
 * source, contact support, or reconnect when credentials are needed. Every read of the source goes
 * back to DataManager, so the sheet closes itself once the source no longer resolves. Removal
 * calls EnrollmentApi, refreshes RecentImportedTransactionsProvider and closes with result true.
 * The account connection view model runs the reconnect flow: a connected UUID closes the sheet,
 * and an unhandled error shows one dialog. Injection in onCreate must come before any injected
 * field is read.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource
import com.Zenrilor.ZenrilorMobile.databinding.FragmentP2pFundingSourceSettingsModalBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceSection
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.RecentImportedTransactionsProvider
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionSourceSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.compoundViewLifecycleOwner
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.EllipseTextLoadingAnimator
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.afollestad.materialdialogs.MaterialDialog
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
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@NavigationDestination(ImportedTransactionSourceSettingsNavigationKey::class)
class ImportedTransactionSourceSettingDialogFragment :
    BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView; any read before that, or from a coroutine started before the view
     * exists, throws because the property is lateinit.
     */
    private lateinit var binding: FragmentP2pFundingSourceSettingsModalBinding

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var enrollmentApi: EnrollmentApi

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var accountConnectionViewModelFactory: AccountConnectionViewModel.Factory

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    private val navigation by navigationHandle<ImportedTransactionSourceSettingsNavigationKey> {}

    /**
     * Built through enro's factory with the same navigation handle and with the source id as
     * accountId, so reconnecting targets this source under the TRANSACTION_IMPORT product.
     */
    internal val accountConnectionViewModel:
        AccountConnectionViewModel by enroViewModels {
        createWithFactory {
            accountConnectionViewModelFactory.create(
                savedStateHandle = it,
                navigationHandle = navigation,
                product = BankingProduct.TRANSACTION_IMPORT,
                compoundViewLifecycleOwner = compoundViewLifecycleOwner,
                screen = "imported_transaction_source_details",
                provider = "plaid",
                accountId = navigation.key.importedTransactionSourceId,
            )
        }
    }

    /**
     * The event is logged before the sheet closes. Both non-null assertions throw if the source
     * has been discarded or has no sourceId.
     */
    private fun contactSupportAction() {
        logEvent(TrackingEvent("Impt txn: contact support tapped"))
        UIUtilities.launchImportedTransactionSourceSupportEmail(
            requireContext(),
            importedTransactionSource!!.sourceId!!,
            navigation,
        )
        navigation.close()
    }

    /**
     * Adds the screen name to every event, and the source's uuid and status when the source still
     * resolves; each `?.` runs a fresh DataManager lookup through the getter below.
     */
    private fun logEvent(event: TrackingEvent) {
        event.setFromScreen("imported_transaction_source_details")
        importedTransactionSource?.uuid?.let { event.setFundingSourceId(it) }
        importedTransactionSource?.status?.let { event.setFundingSourceStatus(it) }
        eventTracking.logEvent(event)
    }

    private fun performRemoveFundingSource() {
        // Runs on the main dispatcher because it touches the binding and shows dialogs;
        // deleteAccount suspends without blocking the UI thread.
        lifecycleScope.launch(Dispatchers.Main) {
            val loadingAnimator =
                EllipseTextLoadingAnimator(
                    binding.removeSource,
                    getString(R.string.disconnecting),
                    getString(R.string.remove_transaction_source_button_text),
                )
            loadingAnimator.start()
            val result =
                enrollmentApi
                    .deleteAccount(
                        BankingProduct.TRANSACTION_IMPORT,
                        importedTransactionSource!!.uuid!!,
                    )
            // Cancelled before the result is checked, so the button animation stops on both
            // failure and success.
            loadingAnimator.cancel()

            when (result) {
                is EnrollmentApi.ApiResponse.Failure -> {
                    UIUtilities.showErrorAlert(
                        requireActivity(),
                        result.error.detail,
                    )
                }

                is EnrollmentApi.ApiResponse.Success -> {
                    // A Success response without a "data" entry still counts as an unknown error,
                    // and the sheet stays open.
                    if (result.responseData["data"] == null) {
                        UIUtilities.showErrorAlert(
                            requireActivity(),
                            getString(R.string.general_unknown_error),
                        )
                        return@launch
                    }

                    val importedTransactionSource =
                        result.responseData["data"] as ImportedTransactionSource
                    // The deletion counts as done only if the returned source carries a
                    // discardedAt timestamp; otherwise the sheet stays open with a generic error.
                    if (importedTransactionSource.discardedAt == null) {
                        UIUtilities.showErrorAlert(
                            requireActivity(),
                            getString(R.string.general_unknown_error),
                        )
                        return@launch
                    }
                    RecentImportedTransactionsProvider.fetchRemoteData()
                    // The result true tells the caller that the source was removed; the provider
                    // refresh is started first so that lists are reloaded.
                    navigation.closeWithResult(true)
                }
            }
        }
    }

    /**
     * Deletion runs only from the positive button; cancel and confirm are each logged as separate
     * events.
     */
    private fun removeTransactionSourceAction() {
        logEvent(TrackingEvent("Impt txn: remove source tapped"))
        MaterialDialog(requireContext()).show {
            title(R.string.remove_transaction_source_alert_title)
            message(R.string.remove_transaction_source_alert_text_v2)
            negativeButton(R.string.cancel_button) {
                logEvent(TrackingEvent("Impt txn: disconnect source canceled"))
            }
            positiveButton(R.string.confirm_button) {
                logEvent(TrackingEvent("Impt txn: disconnect source confirmed"))
                performRemoveFundingSource()
            }
        }
    }

    /**
     * Not cached: each read asks DataManager again and returns null once the source is discarded
     * or missing, which later reads rely on to see removal.
     */
    private val importedTransactionSource: ImportedTransactionSource?
        get() =
            dataManager.getNonDiscardedImportedTransactionSource(
                navigation.key.importedTransactionSourceId,
            )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)

        // Checked once the fragment is started: if the id no longer maps to a non-discarded
        // source, the sheet closes instead of showing stale data.
        lifecycleScope.launchWhenStarted {
            if (importedTransactionSource == null) {
                navigation.close()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding =
            FragmentP2pFundingSourceSettingsModalBinding.inflate(
                inflater,
                container,
                false,
            )
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // A non-blank UUID means the reconnect flow finished, so the sheet is dismissed; null or
        // blank values are ignored.
        accountConnectionViewModel.connectedAccountUUID.observe(viewLifecycleOwner) {
            if (!it.isNullOrBlank()) navigation.close()
        }

        accountConnectionViewModel.errorData.observe(viewLifecycleOwner) { errorData ->
            if (errorData != null && !errorData.handled) {
                // The dialog waits until the fragment is resumed, and the error is then marked
                // handled so a value delivered again, such as after re-observation, does not show
                // a second dialog.
                lifecycleScope.launchWhenResumed {
                    MaterialDialog(requireContext()).show {
                        title(text = errorData.resolveErrorTitle(requireContext()))
                        message(text = errorData.resolveErrorMessage(requireContext()))
                        positiveButton(R.string.ok)
                    }
                    accountConnectionViewModel.markErrorDataHandled()
                }
            }
        }

        // If the source is missing, view setup stops here and the layout keeps its inflated
        // defaults; the check in onCreate closes the sheet.
        val itsData =
            ImportedTransactionSourceSection.ImportedTransactionSourceIssueData.from(
                importedTransactionSource ?: return,
            )

        isCancelable = true
        binding.sourceImage.setImageURI(
            itsData.asset.getSourceForView(binding.sourceImage),
            null,
        )
        binding.fundingSourceName.text = itsData.name
        binding.fundingSourceLastFour.text =
            getString(
                R.string.funding_source_last_four,
                itsData.lastFour,
            )

        binding.removeSource.setText(getString(R.string.remove_transaction_source_button_text))
        // Icon tinted with the theme's colorError, 24dp with 3dp padding, to mark removal as
        // destructive.
        binding.removeSource.icon =
            IconicsDrawable(requireContext()).apply {
                colorInt =
                    MaterialColors.getColor(
                        binding.removeSource,
                        R.attr.colorError,
                    )
                icon = OutlinedGoogleMaterial.Icon.gmo_remove_circle_outline
                sizeDp = 24
                paddingDp = 3
            }
        binding.removeSource.setOnClickListenerWithThrottle {
            removeTransactionSourceAction()
        }
        binding.contact.icon =
            IconicsDrawable(requireContext()).apply {
                colorInt =
                    MaterialColors.getColor(
                        binding.contact,
                        R.attr.colorOnBackground,
                    )
                icon = OutlinedGoogleMaterial.Icon.gmo_contact_support
                sizeDp = 24
                paddingDp = 3
            }
        binding.contact.setOnClickListenerWithThrottle {
            // The support email and the close run 200 ms after the tap, not inside the click
            // handler itself.
            binding.contact.postDelayed(
                {
                    contactSupportAction()
                },
                200L,
            )
        }

        // Values are collected per status and applied together below. Each branch must assign all
        // four Int visibilities, since Kotlin rejects a read of an unassigned val.
        var fixableErrorText: String? = null
        var fixableErrorLabelText: String? = null
        var terminalErrorText: String? = null
        var promptDividerVisibility: Int
        var showFixableAction = false
        var contactSupportVisibility: Int
        var terminalErrorVisibility: Int
        var fixableErrorVisibility: Int

        // OK shows only the divider. AUTH_REQUIRED shows the fixable panel, the divider and a
        // tap-to-reconnect action. Any other status shows the terminal error and contact support
        // and hides the divider.
        when (itsData.status) {
            ImportedTransactionSource.Status.OK -> {
                promptDividerVisibility = View.VISIBLE
                contactSupportVisibility = View.GONE
                terminalErrorVisibility = View.GONE
                fixableErrorVisibility = View.GONE
            }

            ImportedTransactionSource.Status.AUTH_REQUIRED -> {
                fixableErrorLabelText = getString(R.string.fix_connection_issue)
                fixableErrorText = getString(R.string.update_its_credentials_info)
                showFixableAction = true
                promptDividerVisibility = View.VISIBLE
                contactSupportVisibility = View.GONE
                terminalErrorVisibility = View.GONE
                fixableErrorVisibility = View.VISIBLE
            }

            else -> {
                terminalErrorText = getString(R.string.terminal_its_error_text)
                promptDividerVisibility = View.GONE
                contactSupportVisibility = View.VISIBLE
                terminalErrorVisibility = View.VISIBLE
                fixableErrorVisibility = View.GONE
            }
        }

        // Texts left null for the current status clear these views instead of keeping inflated
        // text.
        binding.fixableErrorLabel.text = fixableErrorLabelText
        binding.fixableErrorText.text = fixableErrorText
        binding.terminalErrorText.text = terminalErrorText

        binding.fixableErrorLayout.visibility = fixableErrorVisibility
        // The listener is set only for AUTH_REQUIRED; its result comes back through the
        // connectedAccountUUID and errorData observers set up earlier in this method.
        if (showFixableAction) {
            binding.fixableErrorLayout.setOnClickListenerWithThrottle {
                logEvent(TrackingEvent("Impt txn: fix connection issue tapped"))
                accountConnectionViewModel.initiateAccountConnectionFlow()
            }
        }

        binding.contactSupportLayout.visibility = contactSupportVisibility
        binding.terminalErrorLayout.visibility = terminalErrorVisibility
        binding.promptLayoutDivider.visibility = promptDividerVisibility
    }
}
