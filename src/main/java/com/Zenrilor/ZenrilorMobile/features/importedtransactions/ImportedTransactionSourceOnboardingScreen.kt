/*
 * Runs the onboarding step for connecting an account whose transactions get imported. Tapping next
 * starts the connection flow in AccountConnectionViewModel. When that view model publishes a
 * connected account UUID, the screen fetches the matching imported transaction source, saves it
 * and replaces itself with an imported transactions screen. For app-link launches, onResume hides
 * the layout on the first resume and asks FeatureAdViewModel for access, whose result reveals it
 * again. One loadingView field is shared by the fetch and by the view model's loading signal, so
 * only one overlay is on screen at a time.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource
import com.Zenrilor.ZenrilorMobile.databinding.FragmentImportedTransactionSourceSetupLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.shared.AccountSetupResponseType
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionSourceOnboardingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.compoundViewLifecycleOwner
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.present
import dev.enro.core.replace
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@NavigationDestination(ImportedTransactionSourceOnboardingNavigationKey::class)
class ImportedTransactionSourceOnboardingScreen : BaseNavigationFragment() {
    /**
     * Holds isFirstLoad, built from the SavedStateHandle with true passed in, so onResume can tell
     * the first resume of an app-link launch from later ones.
     */
    private class ImportedTransactionSourceOnboardingViewModel(
        handle: SavedStateHandle
    ) : ViewModel() {
        val isFirstLoad by handle.liveDataBoolean(true)

        /**
         * Called right after the feature access request, so later resumes take the pro-or-close
         * path instead of asking again.
         */
        fun toggleFirstLoad() {
            isFirstLoad.value = false
        }
    }

    private val viewModel: ImportedTransactionSourceOnboardingViewModel by enroViewModels { createWithFactory {
        ImportedTransactionSourceOnboardingViewModel(it)
    } }

    /**
     * Close requests, such as system back, go through onBackPressed so every dismissal is logged
     * before the screen closes.
     */
    val navigation: TypedNavigationHandle<ImportedTransactionSourceOnboardingNavigationKey> by navigationHandle {
        onCloseRequested { onBackPressed() }
    }

    private lateinit var binding: FragmentImportedTransactionSourceSetupLayoutBinding

    /**
     * Null means no overlay is showing; both the fetch and the loadingAction observer reuse an
     * existing overlay by changing its text rather than adding a second one.
     */
    private var loadingView: LoadingView? = null

    @Inject
    lateinit var eventTracking: EventTracking
    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var accountConnectionViewModelFactory: AccountConnectionViewModel.Factory
    @Inject
    lateinit var enrollmentApi: EnrollmentApi
    @Inject
    lateinit var modernCoreApi: ModernCoreApi
    @Inject
    lateinit var featureAvailability: FeatureAvailability

    /**
     * When the navigation key has no provider, "plaid" is passed to the factory instead.
     */
    private val accountConnectionViewModel: AccountConnectionViewModel by enroViewModels {
        createWithFactory {
            val enroBankingProvider = navigation.key.provider ?: "plaid"
            accountConnectionViewModelFactory.create(it, navigation, BankingProduct.TRANSACTION_IMPORT, compoundViewLifecycleOwner, "connected_account_settings", enroBankingProvider)
        }
    }

    private val featureAdViewModel: FeatureAdViewModel by enroViewModels {
        createWithFactory {
            FeatureAdViewModel(it, featureAvailability)
        }
    }

    /**
     * A missing current user counts as not pro.
     */
    private val isProUser: Boolean
        get() = dataManager.getCurrentUser()?.isPro ?: false

    /**
     * Shows a loading overlay, fetches the source for the connected account UUID and then routes
     * by response type; only Success leaves this screen.
     */
    private fun loadImportedTransactionSource(importedTransactionSourceID: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            if (loadingView == null) {
                loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                    viewLifecycleOwner,
                    binding.importedTransactionsOnboardingLayout,
                    getString(R.string.loading)
                )
            } else {
                // An overlay already on screen, for example from the connection flow, just gets
                // the generic loading text.
                loadingView!!.setLoadingText(getString(R.string.loading))
            }

            // Suspends on the main dispatcher, so the overlay stays up until the request returns.
            val response = modernCoreApi.getImportedTransactionSource(importedTransactionSourceID)

            // The overlay is removed before branching, so Success, Failure and Precondition all
            // end with it cleared.
            loadingView!!.removeFromScreen()
            loadingView = null
            when (response) {
                is ModernCoreApi.ApiResponse.Success -> {
                    // A Success without a "data" entry is treated as an unknown error, and the
                    // user stays on onboarding.
                    if (response.responseData["data"] == null) {
                        UIUtilities.showErrorAlert(
                            requireActivity(),
                            getString(R.string.general_unknown_error)
                        )
                        return@launch
                    }

                    val importedTransactionSource = response.responseData["data"]!! as ImportedTransactionSource
                    // Update to fetch latest since we now have a new source setup
                    RecentImportedTransactionsProvider.fetchRemoteData()

                    dataManager
                        .saveImportedTransactionSource(importedTransactionSource)

                    // If launchAccountDetailsAfterConnection is true the user lands on the
                    // source's details screen; if false, on the transactions imported from it.
                    // Both are keyed by the source's sourceId.
                    val launchKey = navigation.key.launchAccountDetailsAfterConnection
                    val destination = if (launchKey) ImportedTransactionsScreenData.ImportedTransactionSourceDetailsScreen(importedTransactionSource.sourceId) else ImportedTransactionsScreenData.ImportedTransactionsFromSourceScreen(importedTransactionSource.sourceId)

                    // Replace rather than push, so back from the destination does not return to
                    // onboarding.
                    navigation.replace(ImportedTransactionsNavigationKey(destination))
                }
                is ModernCoreApi.ApiResponse.Failure -> {
                    // The error opens as its own destination on top, and this screen stays open
                    // beneath it.
                    navigation.present(response.error.asErrorNavigationKey)
                }
                is ModernCoreApi.ApiResponse.Precondition -> {
                    // Do nothing
                }
            }
        }
    }

    private fun onBackPressed() {
        logEvent("Impt txn: onboarding dismissed")
        navigation.close()
    }

    /**
     * Lifecycle methods
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run here, before the lazily created view models read the injected factory
        // and featureAvailability.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so nothing may touch it before this runs.
        binding = FragmentImportedTransactionSourceSetupLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Screens opened normally always show the layout, with no feature gate.
        val isAppLink = navigation.key.isAppLink
        if (!isAppLink) {
            binding.importedTransactionsOnboardingLayout.visibility = View.VISIBLE
            return
        }

        // Feature ad should only appear on the first load
        if (viewModel.isFirstLoad.value == true) {
            // Do not show layout, will be revealed once the FeatureAdResult result is processed
            binding.importedTransactionsOnboardingLayout.visibility = View.GONE
            // The answer arrives through the featureAdResult observer set up in onViewCreated,
            // which makes the layout visible again.
            featureAdViewModel.accessFeature("transaction_import")
            viewModel.toggleFirstLoad()
            return
        } else if (isProUser) {
            binding.importedTransactionsOnboardingLayout.visibility = View.VISIBLE
            return
        }

        // We are not the first load and they aren't pro, so close the viewer
        navigation.close()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close icon in the toolbar follows the same logged dismissal path as back.
        setupFragmentWithMenuProvider(navigationAction = { onBackPressed() }, customHomeIcon = GoogleMaterial.Icon.gmd_close, title = null, toolbarId = R.id.toolbar, menuProvider = null)

        // Throttled so rapid taps do not start the connection flow twice.
        binding.nextButton.setOnClickListenerWithThrottle {
            logEvent("Impt txn: onboarding continue tapped")
            accountConnectionViewModel.initiateAccountConnectionFlow()
        }

        accountConnectionViewModel.connectedAccountUUID.observe(viewLifecycleOwner) {
            // Blank values are ignored. Resetting the UUID to null keeps a re-delivered value from
            // starting a second fetch.
            if (it.isNullOrBlank()) return@observe
            accountConnectionViewModel.updateConnectedAccountId(null)
            // Only connections made for the transaction import product lead to a source fetch.
            if (accountConnectionViewModel.currentProduct == BankingProduct.TRANSACTION_IMPORT) {
                loadImportedTransactionSource(it)
            }
        }

        accountConnectionViewModel.errorData.observe(viewLifecycleOwner) {
            // The handled flag stops the same error from showing again when LiveData re-delivers
            // it.
            if (it == null || it.handled) return@observe

            // Waits until resumed so the dialog is never shown over a stopped screen. The error is
            // marked handled only after the dialog is shown.
            viewLifecycleOwner.launchWhenResumed {
                MaterialDialog(requireContext())
                    .title(text = it.resolveErrorTitle(requireContext()))
                    .message(text = it.resolveErrorMessage(requireContext()))
                    .positiveButton(R.string.ok)
                    .show()

                accountConnectionViewModel.markErrorDataHandled()
            }
        }

        // The pair's first value means show or hide. When showing, second must hold a string
        // resource id for the overlay text.
        accountConnectionViewModel.loadingAction.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            viewLifecycleOwner.launchWhenResumed {
                if (it.first) {
                    if (loadingView == null) {
                        loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                            viewLifecycleOwner,
                            binding.importedTransactionsOnboardingLayout,
                            getString(it.second!!)
                        )
                    } else {
                        loadingView!!.setLoadingText(getString(it.second!!))
                    }
                } else {
                    loadingView?.removeFromScreen()
                    loadingView = null
                }
            }
        }

        accountConnectionViewModel.accountSetupResponseType.observe(viewLifecycleOwner) {
            viewLifecycleOwner.launchWhenResumed {
                // Failure closes the screen only when the key named a provider; with the "plaid"
                // fallback the user stays here.
                if (navigation.key.provider == null) { return@launchWhenResumed }
                if (it == AccountSetupResponseType.FAILURE) {
                    navigation.close()
                }
            }
        }

        // Results without access are ignored, so the layout hidden in onResume stays hidden.
        featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) { res ->
            if (res.hasAccess) {
                featureAdViewModel.processFeatureResult(res) { feature ->
                    viewLifecycleOwner.launchWhenResumed {
                        // Only the transaction_import feature reveals this layout.
                        if (feature == "transaction_import") {
                            binding.importedTransactionsOnboardingLayout.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        // In dark mode the three icons are swapped for dark variants; otherwise the layout's own
        // drawables stay.
        if (UIUtilities.isDarkModeEnabled(binding.root)) {
            binding.icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_its_flow_icon_dark))
            binding.cloudLightningIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_cloud_lightning_icon_dark))
            binding.lockIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_lock_icon_dark))
        }
    }

    /**
     * Tracking methods
     */

    fun logEvent(eventName: String) {
        // Every event from this screen is tagged with the same from-screen name.
        eventTracking.logEvent(TrackingEvent(eventName)) { setFromScreen("imported_transactions_onboarding") }
    }
}
