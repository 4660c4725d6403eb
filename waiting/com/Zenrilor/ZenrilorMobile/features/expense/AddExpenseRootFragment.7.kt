package com.Zenrilor.ZenrilorMobile.features.expense

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.MenuProvider
import androidx.core.view.postDelayed
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.PersonAutoCompleteTextView
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.AddExpenseScreenBinding
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScanReceiptViewModel
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequest
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionResult
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.embedOrRetrieveChildFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdRes
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.repository.currency.RecentCurrenciesRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.utils.AndroidUtils
import com.Zenrilor.ZenrilorMobile.utils.JsEvaluatorWrapper
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider
import dev.zalvator.annotations.NavigationDestination
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@NavigationDestination(AddExpenseRootFragment.InternalAddExpenseFragmentNavigationKey::class)
open class AddExpenseRootFragment : BaseNavigationFragment(),
    PersonAutoCompleteTextView.PersonListener, AddDetailFragment.ItemizationListener,
    MenuProvider {

    internal lateinit var binding: AddExpenseScreenBinding

    lateinit var prefs: Prefs_
    @Inject lateinit var currencyRepository: CurrencyRepository
    @Inject lateinit var recentCurrenciesRepository: RecentCurrenciesRepository
    @Inject lateinit var categoryRepository: CategoryRepository
    @Inject lateinit var categoryGuesser: JsEvaluatorWrapper
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var permissionRequestRegister: PermissionRequestRegister
    @Inject lateinit var eventTracking: EventTracking
    lateinit var style: StyleUtils
    @Inject lateinit var featureAvailability: FeatureAvailability
    @Inject lateinit var scanReceiptViewModel: ScanReceiptViewModel.Factory
    @Inject lateinit var networkStatus: NetworkStatusProvider

    internal lateinit var contactsPermissionRequest: PermissionRequest
    internal lateinit var personChooser: PersonAutoCompleteTextView
    private lateinit var expenseDetails: AddDetailFragment
    var loadingView: LoadingView? = null
    private var wasLoadedFromBundle = false
    var handler = Handler(Looper.getMainLooper())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null localExpenseId means a new expense. The same type string is also passed to the
        // contacts permission request.
        val type = if (navigation.key.localExpenseId == null) "add_expense" else "edit_expense"
        val scannedReceiptData = navigation.key.scannedReceiptData
        expenseDetails = embedOrRetrieveChildFragment(
            containerId = R.id.addDetailFragmentContainer,
            key = AddDetailNavigationKey(
                presentationType = type,
                localExpenseId = navigation.key.localExpenseId,
                groupId = navigation.key.getAddExpenseInitialState(dataManager, featureAvailability).loadGroupId(),
                date = navigation.key.date,
                imageUri = navigation.key.imageUri,
                promptEntrySheet = true,
            ),
            tag = "expenseDetailsFragmentTag",
        ) { AddDetailFragment() }
        // A scanned receipt is only sent to the server on the first load of this screen
        if (scannedReceiptData != null && viewModel.isFirstLoad) {
            expenseDetails.runServerScanForReceipt(scannedReceiptData.scannedReceiptId)
        }

        // True when restored from a saved state, and also when the view model has already seen a
        // first load, so recreating the view without a bundle still counts as reloaded. This must
        // be read before isFirstLoad is cleared further down.
        wasLoadedFromBundle = savedInstanceState != null || !viewModel.isFirstLoad

        contactsPermissionRequest = permissionRequestRegister.registerContactsPermissionRequest(this, type) { _, result ->
            if (result == PermissionResult.DENIED_NEVER_ASK_AGAIN) {
                MessageDlgFragment.newInstance(getString(R.string.permission_rationale)).show(childFragmentManager, MessageDlgFragment::class.java.name)
            }
        }

        personChooser = PersonAutoCompleteTextView(
            expandedContactEdit = binding.autoCompleteTextView,
            contactList = binding.flowLayout,
            expandContactsPrefix = binding.prefix,
            lifecycleOwner = viewLifecycleOwner,
            contactsPermissionRequest = contactsPermissionRequest,
            savedState = viewModel.getPersonChooserSavedState(),
        )
        binding.tokenLayout.setOnClickListenerWithThrottle {
            binding.autoCompleteTextView.requestFocus()
            AndroidUtils.showKeyboard(activity)
            // Tapping the token area focuses the edit text by hand, so the flag for focus received
            // on the person chooser is reset to false.
            viewModel.setReceivedFocusOnPersonChooserEdittext(false)
        }

        lifecycleScope.launch {
            // Collection is cancelled whenever the fragment drops below RESUMED and starts again
            // on each resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Shows or hides the keyboard for the person chooser while the screen is resumed
                if (!viewModel.wasOnPausePausedFragment) {
                    viewModel.actionKeyboardVisibility.collectLatest { isOpenKeyboard ->
                        if (isOpenKeyboard){
                            // The keyboard is only opened while no feature transition is in
                            // progress. Otherwise the focus request and keyboard are skipped for
                            // this emission.
                            if (userState.requestedFeatureTransitionState == RequestedFeatureTransitionState.Idle) {
                                binding.autoCompleteTextView.requestFocus()
                                // Showing is posted on the edit text 200 ms after the focus
                                // request, rather than run at once.
                                binding.autoCompleteTextView.postDelayed(200) {
                                    AndroidUtils.showKeyboard(context)
                                }
                            }
                        }else {
                            binding.autoCompleteTextView.postDelayed(200) {
                                AndroidUtils.hideKeyboard(context)
                            }
                        }
                    }
                }

            }
        }

        setupViews()
        // Cleared only after the receipt scan check and wasLoadedFromBundle have read it. Moving
        // this earlier would skip the server scan and mark a fresh screen as reloaded.
        viewModel.isFirstLoad = false

        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view lifecycle scope, so collection stops when the view is
            // destroyed.
            scanViewModel.isLoading().collect { isLoading ->
                if (isLoading) {
                    // Not cancelable, so the user can't close it while a scan is still loading.
                    val loadingView = LoadingView.builder(StyleUtils.getScanReceiptLoadingAppearance(requireContext()))
                        .setText(requireContext().getString(R.string.scan_receipt_loading)) {}
                        .setCancelable(false)
                        .build()
                    loadingView.show(childFragmentManager, "scanReceiptLoadingView")
                    // Kept so that a later false value can dismiss this same dialog.
                    this@AddExpenseRootFragment.loadingView = loadingView
                } else {
                    // If nothing is showing, a false value does nothing.
                    this@AddExpenseRootFragment.loadingView?.dismiss()
                    this@AddExpenseRootFragment.loadingView = null
                }
            }
        }
        featureAdViewModel.featureAdResult.observe(
            viewLifecycleOwner,
        ) {
                res: FeatureAdRes ->
            when (res) {
                is FeatureAdRes.SuccessfulReward ->
                    if (res.forRequest == viewModel.uiState.value.currentFeatureAdRequest) viewModel.acceptCurrentFeature()
                else -> {}
            }
        }

        robotLoadingViewModel.isRobotLoading().observe(viewLifecycleOwner) { isLoading ->

            if (isLoading) {
                val dialog = LoadingView.builder(StyleUtils.getRobotLoadingAppearance(requireContext()))
                    .setText(requireContext().getString(R.string.robot_loading_single_dismiss)) {}
                    .setCancelable(false)
                    .build()
                dialog.show(requireActivity().supportFragmentManager, "robot_loading_fragment")
            } else {
                // The dialog is found by the tag it was shown with; if it is absent, nothing is
                // dismissed.
                val dialog = parentFragmentManager.findFragmentByTag("robot_loading_fragment") as? LoadingView
                dialog?.dismiss()
            }
        }
    }

}
