/*
 * Runs the dashboard's activity tab: a toolbar showing either a wallet button or an upgrade
 * prompt, a search/upgrade menu, and a sectioned list. The list is rebuilt from module types the
 * tab view model emits, one header plus one content section per module. Taps on purchases, payment
 * requests and empty-state actions leave through Enro navigation handles and registered result
 * channels, and the result handlers are given this fragment so they can patch the list, for
 * example through handleAddExpenseResult. Call order matters: onCreate injects and sets prefs
 * before any view model is built, and onViewCreated creates the notification helper and
 * notification section that later rebuilds reuse.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.FragmentActivityRootLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransaction
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.QuickSplitSnackBar
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.UpdatedImportedTransactionData
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequest
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestActionListener
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.ActivityNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionSplitModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankConnectedAccountNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentRequestDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.RequestPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.RootSearchNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ViewAllPaymentRequestsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableData
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NotificationActionType
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.RootTabKey
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.compatibleInstructionsForKeys
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter.Section
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ConsolidatedConfirmPaymentDetailsCohort
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.model.NotificationModel
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.repository.SwpRepository
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.AppLinkUtils
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.views.DashboardActivity
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationKey
import dev.enro.core.navigationContext
import dev.enro.core.navigationHandle
import dev.enro.core.parentContainer
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * A fragment that allows users to view various categories of recent activity notifications.
 */
@NavigationDestination(ActivityNavigationKey::class)
class ActivityFragment : BaseNavigationFragment(), NavigationRequestHandler.Navigator, MenuProvider, HalfSheetContext, RecentPurchasesModuleSection.RecentPurchasesActionListener {

    /**
     * Plain pushes from this screen go through this handle, including those from section
     * listeners, and navigateTo runs parent-container instructions on it.
     */
    val navigation by navigationHandle<ActivityNavigationKey>()

    @Inject
    lateinit var categoryRepository: CategoryRepository
    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    @Inject
    lateinit var swpRepository: SwpRepository

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var onboardingTrackingContext: OnboardingTrackingContext

    @Inject
    lateinit var currentUserMetadata: CurrentUserMetadata

    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository

    @Inject
    lateinit var paymentOptionsUtilities: PaymentOptionsUtilities

    @Inject
    lateinit var navigationRequestHandler: NavigationRequestHandler

    /**
     * The factory is injected, but the helper itself is only created in onViewCreated because it
     * needs the activity and the inflated root view, so showLegacyNotification and the
     * notification section must not be used before then.
     */
    @Inject
    lateinit var recentActivityNotificationHelperFactory: RecentActivityNotificationHelper.Factory
    lateinit var recentActivityNotificationHelper: RecentActivityNotificationHelper

    /**
     * Assigned in onCreate from the injector; walletButtonViewModel's factory reads it, so that
     * view model must not be touched before onCreate has run.
     */
    private lateinit var prefs: Prefs_

    /**
     * Scoped to the hosting activity, so the wallet button state outlives this fragment's view and
     * is shared with anything else using that scope; the factory runs only on first access.
     */
    private val walletButtonViewModel by activityViewModels<DashboardActivity.DashboardWalletButtonViewModel> {
        createWithFactory {
            DashboardActivity.DashboardWalletButtonViewModel(
                it,
                featureAvailability,
                fundingSourceRepository,
                prefs
            )
        }
    }

    @Inject
    lateinit var activityViewModelFactory: ActivityViewModel.Factory

    /**
     * Scoped to this navigation destination; accessFeature calls go through it and the outcome
     * arrives on featureAdResult, which onViewCreated observes.
     */
    private val featureAdViewModel by enroViewModels<FeatureAdViewModel> {
        createWithFactory {
            FeatureAdViewModel(
                it,
                featureAvailability
            )
        }
    }

    /**
     * Built by the injected factory with this fragment as argument; internal so the result
     * handlers and observers in this package can reach it.
     */
    internal val activityTabViewModel by enroViewModels<ActivityViewModel> {
        createWithFactory {
            activityViewModelFactory.create(this)
        }
    }

    private lateinit var binding: FragmentActivityRootLayoutBinding
    /**
     * Assigned in onViewCreated; updateSectionsForModules replaces its sections, so it must run
     * after the view exists.
     */
    private lateinit var adapter: SectionedRecyclerViewAdapter
    /**
     * Replaced with a new instance on every RecentPurchases module; while null, every transaction
     * lookup in this class returns early.
     */
    private var recentPurchasesModuleSection: RecentPurchasesModuleSection? = null
    /**
     * Created once in onViewCreated and then updated in place by RecentActivity modules rather
     * than rebuilt.
     */
    private var recentActivityNotificationItemsSection: RecentActivityNotificationSection? = null
    private lateinit var style: StyleUtils

    /**
     * Result channel for the imported-transaction modals presented from this screen; it accepts
     * any result type and hands it to ModalResultHandler inside launchWhenResumed on the view
     * lifecycle.
     */
    internal val modalResult by registerForNavigationResult<Any> { result ->
        viewLifecycleOwner.launchWhenResumed {
            ModalResultHandler(result, this@ActivityFragment).handle()
        }
    }
    /**
     * Result of the re-request flow pushed from onCancelTapped; the snackbar is anchored to the
     * activity's rootCoordinatorLayout, looked up through the activity rather than this fragment's
     * binding.
     */
    private val paymentResult by registerForNavigationResult<PaymentResultData> {
        if (it.paymentCompleted) {
            val view = requireActivity().findViewById<View>(R.id.rootCoordinatorLayout)
            UIUtilities.showSnackBarAlert(view, getString(R.string.checkmark_requested))
        }
    }
    /**
     * Result of the full add-expense screen, which onSplitRecentPurchaseTapped pushes when the
     * user has no friends or groups to quick-split with.
     */
    private val addExpenseResult by registerForNavigationResult<AddExpenseResult> { result ->
        viewLifecycleOwner.launchWhenResumed {
            AddExpenseResultHandler(result, this@ActivityFragment).handle()
        }
    }
    /**
     * Successful results from the quick-split modal get a confirmation snackbar with undo when they
     * carry a local expense id, and then the usual add-expense handling.
     */
    private val addExpenseQuickSplitResult by registerForNavigationResult<AddExpenseResult> { result ->
        viewLifecycleOwner.launchWhenResumed {
            QuickSplitResultHandler(result, this@ActivityFragment).handle()
        }
    }
    /**
     * Payment requests are reloaded only for a completed payment, and any toast message is shown.
     */
    private val settleUpResult by registerForNavigationResult<PaymentResultData> {
        // Unlike the other handlers, this one is launched straight into the view's lifecycleScope
        // rather than waiting for the resumed state.
        viewLifecycleOwner.lifecycleScope.launch {
            ActivitySettleUpResultHandler(this@ActivityFragment, it).handle()
        }
    }

    /**
     * Patches the recent-purchases list after an expense was saved for an imported transaction;
     * the second value of needsRefresh is the transaction id. The update is first appended to the
     * view model's updatedRecentTransactions, with the local expense id and the current time, and
     * the section is refreshed from that list. Then the row's relatedResource is copied with the
     * new expense id and written back at its position, so a later tap on that row goes to
     * retrieveAndShowExpense instead of the bare transaction modal.
     */
    fun handleAddExpenseResult(result: AddExpenseResult) {
        result.needsRefresh?.let {
            val updatedTransactionIndexedValue =
                recentPurchasesModuleSection?.getTransactionData(it.second) ?: return
            activityTabViewModel.updatedRecentTransactions.add(
                UpdatedImportedTransactionData(
                    transactionId = it.second,
                    relatedExpenseId = result.localExpenseId,
                    updatedAtTimeStamp = System.currentTimeMillis()
                )
            )
            recentPurchasesModuleSection?.refreshUpdatedRecentTransactions(activityTabViewModel.updatedRecentTransactions)
            // The position comes from the IndexedValue the section returned, so only that one row
            // is rewritten.
            val index = updatedTransactionIndexedValue.index
            val relatedResource = updatedTransactionIndexedValue.value.relatedResource.copy(expenseId = result.localExpenseId)
            recentPurchasesModuleSection?.updateRelatedResourceForTransactionAtPosition(relatedResource, index)
        }
    }

    /**
     * Used as fromScreen on every logged event, and also passed to the notification helper and the
     * quick-split modal.
     */
    override val trackingScreen: String
        get() = "activity_root"

    /**
     * The caller's block fills the event fields first and fromScreen is set afterwards, so a block
     * cannot override the screen name.
     */
    internal fun logEvent(event: TrackingEvent, block: (TrackingEvent.() -> Unit)? = null) {
        eventTracking.logEvent(event) {
            block?.invoke(this)
            fromScreen = trackingScreen
        }
    }

    /**
     * Opens the detail modal for a transaction already linked to an expense. A locally cached
     * expense is shown at once, after logging; otherwise the expense is fetched from the API
     * behind a loading view.
     */
    private fun retrieveAndShowExpense(expenseId: Long, importedTransaction: ImportedTransaction) {
        val expense = dataManager.getExpenseForImportedTransaction(expenseId, importedTransaction.id)

        if (expense != null) {
            // Finds the other person for tracking. Group expenses have none. With two or more
            // shares it takes whichever of the first two is not the current user: shares [me, A]
            // give A, and [A, me] also give A. With one share it is that person unless it is the
            // current user, so [me] gives null.
            val friend = if (expense.groupId != null) {
                null
            } else if (expense.shares.size > 1) {
                if (expense.shares[0].person == dataManager.currentUser) {
                    expense.shares[1].person
                } else {
                    expense.shares[0].person
                }
            } else if (expense.shares[0].person != dataManager.currentUser) {
                expense.shares[0].person
            } else {
                null
            }

            logEvent(TrackingEvent("Impt txn: expense tapped")) {
                this.expenseId = expense.expenseId
                this.groupId = expense.groupId
                this.friendId = friend?.personId
                status = importedTransaction.status
                fundingSourceId = importedTransaction.relatedResource.sourceId
                // The funding source status is looked up from the transaction's source id at tap
                // time.
                fundingSourceStatus = dataManager.getImportedTransactionSourceFromId(importedTransaction.relatedResource.sourceId).status
            }

            // The modal receives the local id expense.id, while the tracking event above uses
            // expense.expenseId.
            modalResult.present(ImportedTransactionModalNavigationKey(importedTransaction, expense.id, "WALLET"))
        } else {
            // Not cached locally, so fetch the expense while showing a loading view.
            viewLifecycleOwner.launchWhenResumed {
                val loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                    this@ActivityFragment,
                    binding.root,
                    getString(R.string.loading)
                )
                // The callback receives the loading view, this fragment, the transaction and the
                // same source label as the cached path.
                coreApi.getExpense(expenseId, ExpenseRetrievalCallback(loadingView, this@ActivityFragment, importedTransaction, "WALLET"))
            }
        }
    }

    /**
     * Search is gated through the feature-ad flow: access is only requested here, and the push to
     * RootSearchNavigationKey happens in the featureAdResult observer once access is granted.
     */
    private fun searchAction() {
        logEvent(TrackingEvent("Pro: search tapped"))
        featureAdViewModel.accessFeature(featureName = "search")
    }

    private fun showImportedTransactionDetailsModal(importedTransactionId: String) {
        // The id is resolved against the section currently shown; a transaction no longer in it
        // makes the tap a no-op.
        val transaction = recentPurchasesModuleSection?.getTransactionData(importedTransactionId)?.value ?: return

        val expenseId = transaction.relatedResource.expenseId

        // A linked expense opens the expense-backed modal; otherwise the modal opens on the bare
        // transaction with a null expense id.
        if (expenseId != null) {
            retrieveAndShowExpense(expenseId, transaction)
        } else {
            logEvent(TrackingEvent("Impt txn: imported transaction tapped")) {
                status = transaction.status
                fundingSourceId = transaction.relatedResource.sourceId
                this.importedTransactionId = transaction.id
                fundingSourceStatus = dataManager.getImportedTransactionSourceFromId(transaction.relatedResource.sourceId).status
            }
            modalResult.present(ImportedTransactionModalNavigationKey(transaction, null, "WALLET"))
        }
    }

    /**
     * Shows the quick-split confirmation with undo and then refreshes payment requests.
     * needsRefresh must be set, because its second value is the imported transaction id. If the
     * expense is not cached locally the function returns early, and the payment-request refresh is
     * skipped too. If no message can be built, no snackbar appears, but the refresh still runs.
     */
    internal fun showQuickSplitConfirmationToast(result: AddExpenseResult) {
        val expenseId = result.localExpenseId
        val importedTransactionId = result.needsRefresh!!.second

        val expense = dataManager.getExpenseForImportedTransaction(expenseId, importedTransactionId) ?: return
        val quickSplitSnackBar = QuickSplitSnackBar(requireContext(), dataManager)

        val snackBarMessage = quickSplitSnackBar.snackBarMessage(expense)

        if (snackBarMessage != null) {
            // The undo callback receives the saved result and runs it through
            // handleAddExpenseResult, so the row is patched again after the undo.
            quickSplitSnackBar.showQuickSplitConfirmationSnackBar(snackBarMessage, result, expense, this@ActivityFragment) { savedResult ->
                val importedTransaction = recentPurchasesModuleSection?.getTransactionData(savedResult.needsRefresh!!.second)?.value
                logEvent(TrackingEvent("Impt txn: undo split tapped")) {
                    this.expenseId = expense.expenseId
                    // Funding source fields are filled only while the transaction is still in the
                    // current section; status and id may be logged as null.
                    importedTransaction?.relatedResource?.sourceId?.let { sourceId ->
                        this.fundingSourceId = sourceId
                        this.fundingSourceStatus = dataManager.getImportedTransactionSourceFromId(sourceId).status
                    }
                    status = importedTransaction?.status
                    this.importedTransactionId = importedTransaction?.id
                }
                handleAddExpenseResult(savedResult)
            }
        }

        refreshPaymentRequestsData()
    }

    /**
     * Rebuilds the whole list from the module types, in the given order, and hands the adapter the
     * full list in one call. An empty list returns early and leaves the current sections on screen
     * rather than clearing them. Each module adds a header section followed by its content
     * section. The purchases section is recreated for each RecentPurchases module. The
     * notification section is the single instance from onViewCreated, updated in place, so it must
     * exist before a RecentActivity module arrives.
     */
    internal fun updateSectionsForModules(moduleTypes: ArrayList<ActivityViewModel.ModuleType>) {
        if (moduleTypes.isEmpty())
            return

        val newDataSections = ArrayList<Section>()

        for (moduleType in moduleTypes) {
            when (moduleType) {
                is ActivityViewModel.ModuleType.Loading -> {
                    // While purchases load, the same header is shown above a loading section that
                    // carries both loading and error text.
                    newDataSections += RecentActivityHeaderSection(getString(R.string.recent_purchases))
                    newDataSections += RecentPurchasesLoadingViewSection(
                        lifecycleOwner = viewLifecycleOwner,
                        loadingText = getString(R.string.recent_purchases_loading_text),
                        errorText = getString(R.string.recent_purchases_loading_error_text)
                    )
                }
                is ActivityViewModel.ModuleType.RecentPurchases -> {
                    newDataSections += RecentActivityHeaderSection(getString(R.string.recent_purchases))
                    // Kept in the field so that later lookups and in-place patches reach the
                    // instance actually displayed.
                    recentPurchasesModuleSection = RecentPurchasesModuleSection(
                        transactions = moduleType.transactions,
                        viewAllButtonConfigurator = moduleType.viewAllButtonConfigurator,
                        updatedTransactions = moduleType.updatedTransactions,
                        dataManager = dataManager,
                        categoryRepository = categoryRepository,
                        recentPurchaseActionListener = this@ActivityFragment,
                    )
                    newDataSections += recentPurchasesModuleSection!!
                }
                is ActivityViewModel.ModuleType.Empty -> {
                    newDataSections += RecentActivityHeaderSection(getString(R.string.recent_purchases))

                    val emptyStateData = moduleType.emptyStateData
                    // Called with an app-link action and an event state, which must not be null.
                    // The event's state comes from the transaction-import feature and its method
                    // from the wallet-cards feature, each only when that feature is visible. The
                    // action is parsed as a URI and mapped to a navigation request; a link that
                    // maps to nothing shows a generic error dialog.
                    val emptyStateActionHandler: (String, String?) -> Unit = { action, eventState ->
                        logEvent(onboardingTrackingContext.buildEvent(BankingProduct.TYPE_P2P, eventState!!)) {
                            val bankingFeature = featureAvailability.getBankingFeature(BankingProduct.TRANSACTION_IMPORT)
                            if (bankingFeature.visible) {
                                state = if (bankingFeature.enabled) {
                                    "txn_impt_enabled"
                                } else {
                                    "txn_impt_not_enabled"
                                }
                            }
                            val paymentCardFeature = featureAvailability.getBankingFeature(BankingProduct.WALLET_CARDS)
                            if (paymentCardFeature.visible) {
                                method = if (paymentCardFeature.enabled) {
                                    "card_enabled"
                                } else {
                                    "card_not_enabled"
                                }
                            }
                        }
                        val path = Uri.parse(action)
                        val navigationKey = AppLinkUtils.getNavigationRequestForAppLinkPath(
                            path,
                            requireContext()
                        )
                        if (navigationKey != null) {
                            // This fragment is the navigator, so the request comes back through
                            // navigateTo, showTab or showLoadable below.
                            navigationRequestHandler.handleNavigationRequest(this, navigationKey)
                        } else {
                            MaterialDialog(requireContext()).apply {
                                title(R.string.error)
                                message(R.string.general_unknown_error)
                                positiveButton(R.string.ok)
                                show()
                            }
                        }
                    }
                    newDataSections += RecentPurchasesEmptyStateSection(
                        data = emptyStateData,
                        onActionButtonTapped = emptyStateActionHandler,
                    )
                }
                is ActivityViewModel.ModuleType.RecentActivity -> {
                    // Unlike the other modules, the header title comes from the module's own
                    // string resource id.
                    newDataSections += RecentActivityHeaderSection(getString(moduleType.titleResId))
                    recentActivityNotificationItemsSection?.updateSection(
                        viewAllConfig = moduleType.viewAllButtonConfigurator,
                        recentActivityNotifications = moduleType.notifications
                    )
                    newDataSections += recentActivityNotificationItemsSection!!
                }
                is ActivityViewModel.ModuleType.RecentPaymentRequests -> {
                    newDataSections += RecentActivityHeaderSection(getString(R.string.payment_requests))
                    // Requests whose view configuration comes back null are dropped, so the
                    // section may show fewer rows than the module holds.
                    val paymentRequests = moduleType.paymentRequests.mapNotNullTo(arrayListOf()) {
                        it.getViewConfiguration(requireContext(), dataManager)
                    }
                    newDataSections += RecentPaymentRequestsSection(
                        recentRequests = paymentRequests,
                        viewAllButtonConfigurator = moduleType.viewAllButtonConfigurator,
                        actionListener = object : PaymentRequestActionListener {
                            override fun onRequestTapped(paymentRequest: PaymentRequest) {
                                // Only the requester gets the details screen; taps by anyone else,
                                // or with no current user, do nothing.
                                val currentUser = dataManager.currentUser ?: return
                                if (currentUser.personId == paymentRequest.requesterId) {
                                    navigation.push(PaymentRequestDetailsNavigationKey(paymentRequest))
                                }
                            }

                            override fun onPayTapped(paymentRequest: PaymentRequest) {
                                logEvent(TrackingEvent("Request: pay tapped").setSharedVia(paymentRequest.id))
                                val p2pStatus = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
                                // Under the REDESIGN cohort the settle-up flow is pushed directly,
                                // without the in-review and onboarding checks below; the P2P
                                // status is read either way.
                                if (Injector.get().abTestResolver()
                                        .isCohortActive(ConsolidatedConfirmPaymentDetailsCohort.REDESIGN)
                                ) {
                                    settleUpResult.push(
                                        paymentRequest.toNavigationKey(
                                            paymentOptionsUtilities,
                                            dataManager
                                        )
                                    )
                                } else {
                                    when {
                                        // In review shows an unavailable alert that includes the
                                        // user's email, or an empty string when there is no
                                        // current user.
                                        p2pStatus.inReview -> {
                                            UIUtilities.showAlert(
                                                requireActivity(),
                                                getString(
                                                    R.string.zenrilor_payments_not_available_text,
                                                    dataManager.currentUser?.email ?: ""
                                                ),
                                                getString(R.string.zenrilor_payments_not_available)
                                            )
                                        }
                                        // Onboarding is required first, so the P2P data-collection
                                        // wizard is pushed with the request's amount and id and
                                        // the sending-payment entry point.
                                        p2pStatus.needsOnboarding -> {
                                            navigation.push(
                                                DataCollectionWizardNavigationKey(
                                                    DataCollectionParams.P2PDataCollectionParams(
                                                        paymentValue = paymentRequest.toPaymentValue(
                                                            dataManager
                                                        ),
                                                        entryPoint = "sending_payment",
                                                        paymentRequestId = paymentRequest.id,
                                                    )
                                                )
                                            )
                                        }
                                        else -> {
                                            settleUpResult.push(
                                                paymentRequest.toNavigationKey(
                                                    paymentOptionsUtilities,
                                                    dataManager
                                                )
                                            )
                                        }
                                    }
                                }
                            }

                            override fun onCancelTapped(paymentRequest: PaymentRequest) {
                                // A still-valid request is cancelled in a coroutine on the
                                // fragment's lifecycleScope. An expired one is offered as a new
                                // request instead, pre-filled with the same amount and payment
                                // service and given a fresh guid, with the outcome arriving on
                                // paymentResult.
                                if (paymentRequest.isStillValid()) {
                                    logEvent(TrackingEvent("Request: cancel tapped").setSharedVia(paymentRequest.id))
                                    lifecycleScope.launch {
                                        this@ActivityFragment.cancelPaymentRequest(paymentRequest)
                                    }
                                } else {
                                    logEvent(TrackingEvent("Request: re-request tapped").setSharedVia(paymentRequest.id))
                                    paymentResult.push(
                                        RequestPaymentNavigationKey(
                                            guid = UUID.randomUUID().toString(),
                                            currentValue = paymentRequest.toPaymentValue(dataManager),
                                            requestType = paymentRequest.paymentServiceKey
                                        )
                                    )
                                }
                            }

                            override fun onViewAllRequestsTapped() {
                                logEvent(TrackingEvent("Request: view all requests tapped"))
                                navigation.push(ViewAllPaymentRequestsNavigationKey)
                            }
                        },
                    )
                }
            }
        }

        // Sections missing from the new list, such as an earlier loading section, disappear in
        // this one call.
        adapter.setSections(newDataSections)
    }

    /**
     * Shared by the menu entry and the toolbar button; each caller logs its own event before
     * calling it.
     */
    private fun upgradeToPro() {
        featureAdViewModel.accessFeature(featureName = "pro_root_screen_ad")
    }

    private fun upgradeToProAction() {
        logEvent(TrackingEvent("Pro: diamond tapped"))
        upgradeToPro()
    }

    /**
     * Runs in the fragment's lifecycleScope rather than the view's; it is called on every change
     * of the local update timestamp and after a quick-split confirmation.
     */
    private fun refreshPaymentRequestsData() {
        lifecycleScope.launch {
            activityTabViewModel.refreshPaymentRequestsData()
        }
    }

    suspend fun showLegacyNotification(
        notificationType: Int,
        notificationSource: NotificationModel.Source?,
        actionCode: NotificationActionType?
    ) {
        // Relies on the helper created in onViewCreated.
        recentActivityNotificationHelper.showLegacyNotification(notificationType, notificationSource, actionCode)
    }

    override val mainView: ViewGroup get() = binding.activityRootLayout

    /**
     * Pay-by-bank connected-account keys go to the hosting DashboardActivity with no child keys,
     * and are dropped if the host is another type. Any other key, together with its child keys, is
     * turned by the parent container into compatible instructions, which run one by one on this
     * screen's handle. Without a parent container the request does nothing.
     */
    override suspend fun navigateTo(key: NavigationKey, childKeys: Array<out NavigationKey>) {
        if (key is PayByBankConnectedAccountNavigationKey) {
            (requireActivity() as? DashboardActivity)?.navigateTo(key, emptyArray())
        } else {
            navigationContext.parentContainer()?.let { parentContainer ->
                parentContainer.compatibleInstructionsForKeys(listOf(key) + childKeys).forEach {
                    navigation.executeInstruction(it)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first: every injected field and the view model factories depend on
        // it.
        Injector.get().inject(this)
        // Set here, before any view code, because walletButtonViewModel's factory reads prefs.
        prefs = Injector.get().sharedPreferences()
        style = StyleUtils(requireContext())
        // A recreated screen may get the view model its destroyed predecessor made; its resume
        // refresh moves to this one.
        if (savedInstanceState != null) activityTabViewModel.refreshWhileResumed(this)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Inflates the search and upgrade items whose visibility onPrepareMenu then sets.
        menuInflater.inflate(R.menu.activity_tab_menu, menu)

        // Add magnifying glass to Search action.
        menu.findItem(R.id.searchAction)?.run {
            // The icon is 24dp with 3dp padding and is tinted with the theme's colorOnSurface.
            icon = IconicsDrawable(requireContext(), GoogleMaterial.Icon.gmd_search).apply {
                paddingDp = 3
                sizeDp = 24
                colorInt = MaterialColors.getColor(requireContext(), R.attr.colorOnSurface, "")
            }
        }
        // Calling it right away gives the search and upgrade items correct visibility as soon as
        // the menu is inflated.
        onPrepareMenu(menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        binding = FragmentActivityRootLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returns true only for the two items handled here, so other items keep propagating.
        return when (menuItem.itemId) {
            R.id.searchAction -> {
                searchAction()
                true
            }
            R.id.upgradeAction -> {
                upgradeToProAction()
                true
            }
            else -> false
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        super<MenuProvider>.onPrepareMenu(menu)

        // The toolbar slot is taken by the wallet button, so the upgrade entry moves to the menu.
        val upgradeActionVisible =
            featureAvailability.getAdFeature("pro_root_screen_ad").visible &&
                    walletButtonViewModel.walletButtonConfiguration.value != null

        // Exactly one of the two items is visible. With the pro ad visible and a wallet
        // configuration present, upgrade shows and search hides; in every other case, for example
        // with no wallet configuration, search shows and upgrade hides.
        menu.findItem(R.id.searchAction).isVisible = !upgradeActionVisible
        menu.findItem(R.id.upgradeAction).isVisible = upgradeActionVisible
    }

    override fun onRecentPurchaseTapped(importedTransaction: ImportedTransaction) {
        // Goes through the id lookup, so a tap on a row no longer in the current section does
        // nothing.
        showImportedTransactionDetailsModal(importedTransaction.id)
    }

    /**
     * log lets a caller skip the tap event. Splittable transactions open the quick-split modal
     * when the user has friends or groups, and otherwise the full add-expense screen, pre-filled
     * with amount, name, date, category and the transaction id. Unsplittable ones show the
     * transaction's own alert; a missing title or detail is left out, and dismissing with OK is
     * logged.
     */
    override fun onSplitRecentPurchaseTapped(importedTransaction: ImportedTransaction, log: Boolean) {
        if (log) {
            logEvent(TrackingEvent("Impt txn: add quick split tapped")) {
                fundingSourceId = importedTransaction.relatedResource.sourceId
                fundingSourceStatus = dataManager.getImportedTransactionSourceFromId(importedTransaction.relatedResource.sourceId).status
                importedTransactionId = importedTransaction.id
                status = importedTransaction.status
            }
        }

        if (importedTransaction.isSplittable()) {
            if (dataManager.hasFriendsOrGroups()) {
                addExpenseQuickSplitResult.present(ImportedTransactionSplitModalNavigationKey(importedTransaction, trackingScreen))
            } else {
                addExpenseResult.push(
                    AddExpenseNavigationKey(
                        guid = UUID.randomUUID().toString(),
                        amount = importedTransaction.amount.toString(),
                        description = importedTransaction.name,
                        date = importedTransaction.dateTime,
                        importedTransactionId = importedTransaction.id,
                        categoryId = importedTransaction.categoryId,
                    )
                )
            }
        } else {
            MaterialDialog(requireContext()).apply {
                importedTransaction.unsplittableAlert?.title?.let { title(text = it) }
                importedTransaction.unsplittableAlert?.detail?.let { message(text = it) }
                positiveButton(R.string.ok) {
                    logEvent(TrackingEvent("Impt txn: split not supported dismissed")) {
                        fundingSourceId = importedTransaction.relatedResource.sourceId
                        importedTransactionId = importedTransaction.id
                        status = importedTransaction.status
                    }
                }
            }.show()
        }
    }

    override fun onViewAllPurchasesTapped() {
        // The event name is built through the onboarding tracking context with the P2P product, as
        // in the empty-state handler.
        logEvent(onboardingTrackingContext.buildEvent(BankingProduct.TYPE_P2P, "Impt txn: view all purchases tapped"))
        navigation.push(ImportedTransactionsNavigationKey())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The helper needs the activity and the inflated root, and it receives this fragment as
        // its last two arguments; it has to exist before the notification section built below.
        recentActivityNotificationHelper =
            recentActivityNotificationHelperFactory.create(requireActivity(), binding.root, trackingScreen, this, this)

        val addedOrFullySetup = !prefs.skippedInitialSetup().getOr(false)
                || dataManager.hasGroups()
                || dataManager.hasFriendships()

        // Passes this fragment as the MenuProvider whose callbacks are defined above, and keeps
        // the bottom bar visible.
        setupFragmentWithMenuProvider(
            title = "",
            navigationAction = null,
            toolbarId = R.id.toolbar,
            showBottomBar = true,
            menuProvider = this
        )

        // A null configuration hides the wallet button and shows the upgrade button only when the
        // pro ad feature is visible, with the feature's label. A configuration hides the upgrade
        // button and wires up the wallet button's icon, click listener and balance before showing
        // it. Wallet clicks are logged with the view model's tracking state and the status the
        // listener reports.
        walletButtonViewModel.walletButtonConfiguration.observe(viewLifecycleOwner) { configuration ->
            if (configuration == null) {
                binding.toolbar.walletBalanceLayout.visibility = View.GONE
                val upgradeToProFeature = featureAvailability.getAdFeature("pro_root_screen_ad")
                binding.toolbar.upgradeToProLayout.visibility =
                    if (upgradeToProFeature.visible) View.VISIBLE else View.GONE

                binding.toolbar.upgradeText.text = upgradeToProFeature.proRootScreenAdLabel
                binding.toolbar.upgradeToProLayout.setOnClickListenerWithThrottle {
                    logEvent(TrackingEvent("Pro: upgrade tapped"))
                    upgradeToPro()
                }
            } else {
                binding.toolbar.upgradeToProLayout.visibility = View.GONE
                val clickListener = configuration.buildClickListener(navigation, featureAvailability, prefs) { eventName, status ->
                    logEvent(
                        onboardingTrackingContext.buildEvent(BankingProduct.TYPE_P2P, eventName)
                            .setState(walletButtonViewModel.walletButtonTrackingState)
                            .setMessageStatus(status)
                    )
                }
                binding.toolbar.walletBalanceIcon.setImageResource(configuration.imageResource)
                binding.toolbar.walletBalanceLayout.setOnClickListener(clickListener)
                configuration.configureBalanceAmountView(binding.toolbar.walletBalanceAmount)
                binding.toolbar.walletBalanceLayout.visibility = View.VISIBLE
            }
        }

        adapter = SectionedRecyclerViewAdapter()
        binding.activityItems.adapter = adapter
        // Pull-to-refresh is turned off while scrolling down and back on for upward or zero
        // scrolls: dy = 12 disables it, and dy = -5 enables it.
        binding.activityItems.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                binding.refreshActivity.isEnabled = dy <= 0
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        viewLifecycleOwner.lifecycleScope.launch {
            // The block runs only once the view reaches RESUMED, after onViewCreated returns, so
            // the notification section assigned below already exists when it starts.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                ModuleSectionsObserver(this@ActivityFragment).handle()
            }
        }

        // Starts with the view model's initial notifications and no view-all configuration until a
        // RecentActivity module updates it.
        recentActivityNotificationItemsSection = RecentActivityNotificationSection(
            viewAllConfig = null,
            recentActivityNotifications = activityTabViewModel.getInitialNotifications(),
            onViewAllTapped = {
                logEvent(TrackingEvent("Nav: view all activity tapped"))
                lifecycleScope.launch {
                    RecentActivityOpener(this@ActivityFragment).handle()
                }
            },
            recentActivityItemHelper = recentActivityNotificationHelper,
        )

        // Only results that grant access are processed, and only the search feature navigates from
        // here; other feature names, such as the pro ad, cause no navigation in this callback.
        featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) { result ->
            if (result.hasAccess) {
                featureAdViewModel.processFeatureResult(result) { featureName ->
                    if (featureName == "search") {
                        navigation.push(RootSearchNavigationKey())
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle here resolves to the fragment's own lifecycle, unlike the module
            // observer above, which uses the view's; the coroutine is still cancelled with the
            // view's scope.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                ObserveRefreshStatus(this@ActivityFragment).handle()
            }
        }

        // Each change of the local update timestamp, including the current value on first
        // observation, triggers a payment-request refresh.
        dataManager.lastUpdateLocalTimestamp.observe(viewLifecycleOwner) {
            refreshPaymentRequestsData()
        }
    }

    override suspend fun showTab(tabKey: RootTabKey) {
        // A request for the activity tab itself is a no-op; any other tab is passed to the host
        // when it is a DashboardActivity.
        if (tabKey.tab == DashboardActivity.POSITION_TAB_ACTIVITY) return

        (requireActivity() as? DashboardActivity)?.showTab(tabKey)
    }

    override suspend fun showLoadable(data: LoadableData) {
        // Loadable data is handed back to the shared request handler, with this fragment as the
        // navigator.
        navigationRequestHandler.showLoadable(this, data)
    }
}
