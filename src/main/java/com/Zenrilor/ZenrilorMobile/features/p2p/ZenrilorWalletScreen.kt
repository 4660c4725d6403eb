/*
 * Shows the wallet as a fragment: a RecyclerView of wallet modules, followed by a section of
 * recent P2P funds flows when the module list includes a transaction history entry. The nested
 * WalletViewModel rebuilds both lists whenever the DataManager's last-update timestamp LiveData
 * fires. It filters the feature's module list by onboarding and funding-source state, and the
 * fragment observes the result and rebuilds its adapter sections through populateModules. Taps on
 * modules and transactions come back through the listener and CTA handler interfaces implemented
 * here; most of them log a tracking event through logEvent, then push an Enro navigation key, open
 * a dialog or start an account connection flow. Injection in onCreate must happen before the
 * view-model factories or onViewCreated read any injected field.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.FundsFlow
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorWalletScreenBinding
import com.Zenrilor.ZenrilorMobile.databinding.WalletBalanceModuleExplainerModalBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.cards.data.SensitiveWalletCardDataLoader
import com.Zenrilor.ZenrilorMobile.features.cards.views.WalletCardViewModel
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.p2p.adapters.BaseWalletModuleSection
import com.Zenrilor.ZenrilorMobile.features.p2p.adapters.P2PTransactionsModuleSection
import com.Zenrilor.ZenrilorMobile.features.p2p.data.BaseWalletModule
import com.Zenrilor.ZenrilorMobile.features.p2p.data.WalletCardAccountModule
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.AllFundsFlowsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ConnectedAccountsSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SWPWalletTermsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PFundsFlowDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletBalanceNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardOnboardingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.pushOrPresent
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.compoundViewLifecycleOwner
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.InsetSide
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.defaultInsets
import com.Zenrilor.ZenrilorMobile.features.spotlight.SpotlightManager
import com.Zenrilor.ZenrilorMobile.features.spotlight.data.SpotlightItem
import com.Zenrilor.ZenrilorMobile.features.spotlight.views.SpotlightView
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registered as the destination for ZenrilorWalletNavigationKey, whose fromScreenIndex picks the
 * FromScreen value read in onViewCreated.
 */
@NavigationDestination(ZenrilorWalletNavigationKey::class)
class ZenrilorWalletScreen: BaseNavigationFragment(),
    P2PTransactionsModuleSection.P2PTransactionActionListener, MenuProvider,
    BaseWalletModuleSection.WalletModuleCTAHandler, HalfSheetContext
{
    companion object {
        /**
         * Returns the id of the first pending ("preparing") P2P transaction paid or received by the current user.
         */
        fun getHighestValuePendingTransaction(dataManager: DataManager): Long? {
            // A transaction qualifies when the current user is either payer or payee and its
            // backwards-compatible status is exactly "preparing"; the result is copied into a
            // mutable list so it can be sorted in place.
            val pendingP2PExpensesPaidByCurrentUser = dataManager.p2PTransactions.filter {
                (it.payer == dataManager.currentUser || it.payee == dataManager.currentUser)
            }.filter { expense -> expense.backwardsCompatibleTransactionStatus == "preparing" }.toMutableList()
            // Sorting by descending id makes the result the qualifying transaction with the
            // largest id, e.g. ids 4, 9, 7 become 9, 7, 4 and 9 is returned; with one match the
            // sort is skipped, and with none the method returns null.
            if (pendingP2PExpensesPaidByCurrentUser.size > 1) {
                pendingP2PExpensesPaidByCurrentUser.sortByDescending { it.id }
            }
            return pendingP2PExpensesPaidByCurrentUser.firstOrNull()?.id
        }
    }

    // Enro navigation handle typed to this screen's key; used both to read fromScreenIndex and to
    // push or close destinations.
    val navigation by navigationHandle<ZenrilorWalletNavigationKey>()

    /*
     * Convenience Enums
     */
    // Where the wallet screen was opened from; indexed by the navigation key's fromScreenIndex
    enum class FromScreen { WALLET_ICON, ACCOUNT_ROOT }

    /*
     * View Models
     */
    private val viewModel by enroViewModels<WalletViewModel>(factoryProducer = {
        createWithFactory { WalletViewModel(dataManager, fundingSourceRepository, featureAvailability) }
    })
    // Built from the injected factory, so it must not be touched before onCreate has run
    // injection; it is scoped to the P2P banking product with the string "wallet", and its
    // loading, error and connected-account LiveData are observed in onViewCreated.
    internal val fundingSourceConnectionViewModel by enroViewModels<AccountConnectionViewModel>(factoryProducer = {
        createWithFactory { savedStateHandle ->
            accountConnectionViewModelFactory.create(
                savedStateHandle,
                navigation,
                BankingProduct.TYPE_P2P,
                compoundViewLifecycleOwner,
                "wallet"
            )
        }
    })
    // Holds the wallet cards read by onCardsAction; built from the saved-state handle and the
    // injected DataManager.
    internal val walletCardViewModel by enroViewModels<WalletCardViewModel>(factoryProducer = {
        createWithFactory { WalletCardViewModel(it, dataManager) }
    })
    // Its featureAdResult LiveData, observed in onViewCreated, decides where a feature-access
    // request from onCardsOnboardingCTA leads.
    private val featureAdViewModel by enroViewModels<FeatureAdViewModel>(factoryProducer = {
        createWithFactory { savedStateHandle -> FeatureAdViewModel(savedStateHandle, featureAvailability) }
    })

    // Set from the navigation key in onViewCreated; reading it before then throws because it is
    // lateinit.
    private lateinit var fromScreen: FromScreen


    /*
     * State
     */
    override var trackingScreen = "wallet"
    // Non-null only while a loading overlay is on screen; hideLoadingView removes it and resets
    // this to null, so a second hide does nothing.
    internal var loadingView: LoadingView? = null
    // Inflated in onCreateView; every view access in this class goes through it, so none may run
    // before that.
    internal lateinit var binding: ZenrilorWalletScreenBinding
    // Created in onViewCreated and replaced wholesale with new sections by populateModules.
    private lateinit var adapter: SectionedRecyclerViewAdapter

    /*
     * View Model Factories
     */
    @Inject lateinit var accountConnectionViewModelFactory: AccountConnectionViewModel.Factory

    /*
     * Dependency Injection
     */
    @Inject lateinit var coreApi: CoreApi
    // All @Inject fields are filled by Injector.get().inject(this) in onCreate.
    @Inject lateinit var modernCoreApi: ModernCoreApi
    @Inject lateinit var fundingSourceRepository: FundingSourceRepository
    @Inject lateinit var categoryRepository: CategoryRepository
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var eventTracking: EventTracking
    @Inject lateinit var backgroundJobManager: BackgroundJobManager
    @Inject lateinit var onboardingTrackingContext: OnboardingTrackingContext
    @Inject lateinit var prefs: Prefs_
    @Inject lateinit var sensitiveWalletCardDataLoader: SensitiveWalletCardDataLoader
    @Inject lateinit var enrollmentApi: EnrollmentApi
    @Inject lateinit var featureAvailability: FeatureAvailability


    /*
     * Event logging
     */
    private fun appendP2POnboardingAttributesIfNecessary(trackingEvent: TrackingEvent): TrackingEvent {
        // Onboarding and funding-source attributes are added only when the P2P banking feature is
        // both visible and enabled; otherwise the event is returned unchanged.
        val p2pBankingFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
        if (p2pBankingFeature.visible && p2pBankingFeature.enabled) {
            // The onboarding status is only set when the feature reports one.
            p2pBankingFeature.onboardingStatus?.let {
                trackingEvent.setOnboardingStatus(it)
            }
            trackingEvent.setFundingSourceStatus(onboardingTrackingContext.getFundingSourceStatus())
            trackingEvent.setFundingSourceId(onboardingTrackingContext.fundingSourceID)
        }
        return trackingEvent
    }

    // Attributes are applied in a fixed order: the screen name from trackingScreen, then the P2P
    // onboarding attributes, then the caller's block last.
    fun logEvent(eventName: String, attributes: ((TrackingEvent) -> Unit)? = null) {
        eventTracking.logEvent(TrackingEvent(eventName)) {
            setFromScreen(trackingScreen)
            appendP2POnboardingAttributesIfNecessary(this)
            attributes?.invoke(this)
        }
    }

    /**
     * Used for navigation following the coach mark. Determines where the user should go when they tap on the coach mark.
     */
    private val coachMarkHandler by registerForNavigationResult<Pair<SpotlightItem, Boolean>>(
        onResult = { spotlightItemAndDidSelect ->
            when (spotlightItemAndDidSelect.second) {
                // A true second value means the user tapped the coach mark, which opens the wallet
                // balance screen; false means it was dismissed, which is only logged.
                true -> {
                    logEvent("Wallet: introducing Zenrilor Pay Wallet tapped")
                    navigation.push(ZenrilorWalletBalanceNavigationKey)
                }
                false -> logEvent("Wallet: introducing Zenrilor Pay Wallet dismissed")
            }
        })


    private fun hideLoadingView() {
        loadingView?.let { it.removeFromScreen() }
        loadingView = null
    }

    // Initializes the loading view.
    private fun showLoadingView() {
        // Uses the generic loading text over binding.walletUI; retrieveAndShowFundsFlowExpense
        // pairs it with hideLoadingView around its server call.
        loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                requireActivity(), binding.walletUI, getString(R.string.loading))
    }

    // Shows the connection error once, then marks it handled.
    private fun showErrorData(errorData: AccountConnectionViewModel.ErrorData) {
        // Title and message are resolved from the error data against the current context, and the
        // dialog has only an OK button.
        MaterialDialog(requireContext()).show {
            title(text = errorData.resolveErrorTitle(requireContext()))
            message(text = errorData.resolveErrorMessage(requireContext()))
            positiveButton(R.string.ok)
        }
        // Marking the error handled lets the errorData observer skip it if the same value is
        // delivered again, for example after the view is recreated.
        fundingSourceConnectionViewModel.markErrorDataHandled()
    }

    // first says whether to show loading; second is the string resource for its text.
    private fun showLoadingPair(loading: Pair<Boolean, Int?>) {
        // Any current overlay is removed first, so a new state replaces the old one instead of
        // stacking on it, and a false first value only clears it; a null second value falls back
        // to the generic loading string.
        hideLoadingView()
        if (loading.first) {
            loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                requireActivity(), binding.walletUI, getString(loading.second ?: R.string.loading))
        }
    }


    /**
     *  Loads the card account associated with the account id.
     *
     * @param accountId If the desired card account id is not provided the data manager will be consulted to find it first.
     * If the data manager does not have it, will try to find the first card account module and get it from there.
     */
    private fun loadWalletCardAccount(accountId: String? = null, callback: (() -> Unit)? = null) {
        // The id is chosen in this order: the given id, then the DataManager's cached wallet card
        // account id, then the first module of type "wallet_card_account".
        var actualAccountId = accountId ?: dataManager.walletCardAccount?.walletCardAccountId
        // The module lookup only runs when the module list is non-empty and no id has been found
        // yet, and an empty string counts as missing. The !! relies on the view model's modules
        // LiveData starting with an empty list rather than null.
        if (viewModel.modules.value!!.isNotEmpty() && actualAccountId.isNullOrEmpty()) {
            viewModel.modules.value!!.firstOrNull { it.type == "wallet_card_account" }?.let { module ->
                actualAccountId = (module as WalletCardAccountModule).walletCardAccountId
            }
        }

        // The fetch and the callback run once the view lifecycle is resumed; the callback also
        // runs when no id was found, so callers check for themselves whether any cards were
        // loaded.
        viewLifecycleOwner.launchWhenResumed {
            actualAccountId?.let {
                fetchWalletCardAccount(it, null)
            }
            callback?.invoke()
        }
    }

    // Does nothing unless the wallet-cards banking feature is visible.
    private fun onCardsAction(actualWalletCardAccountId: String?) {
        if (featureAvailability.getBankingFeature(BankingProduct.WALLET_CARDS).visible) {
            // first check if we have a wallet card to display the card details for
            // load the wallet card if we don't have it
            if (walletCardViewModel.walletCards.isEmpty()) {
                // With no cards loaded yet, the account is loaded first; card details open only if
                // that produced at least one card and a primary card.
                viewLifecycleOwner.launchWhenResumed {
                    // load the wallet card account first
                    loadWalletCardAccount(actualWalletCardAccountId) {
                        // pre-load sensitive card data before showing Card Details
                        if (walletCardViewModel.walletCards.isNotEmpty()) {
                            sensitiveWalletCardDataLoader.preloadData(walletCardViewModel.walletCards)
                            walletCardViewModel.primaryWalletCard?.let {
                                navigation.push(ZenrilorWalletCardDetailsNavigationKey(walletCardId = it.walletCardId))
                            }
                        }
                    }
                }
            } else {
                // pre-load sensitive card data before showing Card Details
                sensitiveWalletCardDataLoader.preloadData(walletCardViewModel.walletCards)
                // Cards are already present: sensitive data is preloaded and the primary card's
                // details are pushed immediately, and with no primary card nothing is pushed.
                walletCardViewModel.primaryWalletCard?.let {
                    navigation.push(ZenrilorWalletCardDetailsNavigationKey(walletCardId = it.walletCardId))
                }
            }
        }
    }

    // Two routes into the data-collection wizard: wallet-card onboarding always uses the
    // "cards_general" entry point, while P2P onboarding derives its entry point from pending
    // payments and promotions.
    private fun onFeatureIntroAction(walletCardOnboarding: Boolean = false) {
        if (walletCardOnboarding) {
            navigation.push(DataCollectionWizardNavigationKey(DataCollectionParams.CardsDataCollectionParams(entryPoint = "cards_general")))
        } else {
            val promotion = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).promotion
            val pendingPaymentIdIfExists = getHighestValuePendingTransaction(dataManager)
            // Entry point cases: a pending payment with a promotion gives
            // "pending_payment_with_promotion", a pending payment alone gives "pending_payment",
            // and no pending payment gives "general" whatever the promotion.
            val dataCollectionEntryPoint = if (pendingPaymentIdIfExists != null) {
                if (promotion != null) "pending_payment_with_promotion" else "pending_payment"
            } else {
                "general"
            }
            // incentiveOffered is true whenever a promotion exists, and paymentId is null when
            // nothing is pending.
            navigation.push(
                DataCollectionWizardNavigationKey(
                    DataCollectionParams.P2PDataCollectionParams(
                    paymentId = pendingPaymentIdIfExists,
                    incentiveOffered = promotion != null,
                    entryPoint = dataCollectionEntryPoint)
            ))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh is enabled only while the first list item is completely visible, so a
        // pull gesture refreshes only at the top of the list.
        binding.walletModules.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                (recyclerView.layoutManager as LinearLayoutManager?)?.let { layoutManager ->
                    val isAtTop = layoutManager.findFirstCompletelyVisibleItemPosition() == 0
                    binding.refreshWalletModulesView.isEnabled = isAtTop
                }
            }
        })

         // fromScreenIndex must be 0 (WALLET_ICON) or 1 (ACCOUNT_ROOT); any other value throws an
         // index-out-of-bounds exception here.
         fromScreen = FromScreen.values()[navigation.key.fromScreenIndex]


        // The close icon is only shown when the screen was not opened from the account root
        val rootLevel = fromScreen == FromScreen.ACCOUNT_ROOT
        // At root level no custom home drawable is passed. Otherwise the close icon is used, and
        // tapping it closes this screen through navigationAction.
        val rightIcon = if(rootLevel) null else R.drawable.ic_close_black
        setupFragmentWithMenuProvider(
            title = getString(R.string.wallet),
            navigationAction = { navigation.close() },
            customHomeDrawable = rightIcon,
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this
        ) {
            // Insets apply to the whole wallet UI, and to the list only on its bottom edge.
            defaultInsets(binding.walletUI, false)
            systemInsets(binding.walletModules, sides = arrayOf(InsetSide.Bottom))
        }

        // The adapter must exist before the observers below fire, because populateModules assigns
        // its sections.
        adapter = SectionedRecyclerViewAdapter()
        binding.walletModules.adapter = adapter

        // Check to see if the DM has new data
        dataManager.lastUpdateLocalTimestamp.observe(viewLifecycleOwner) { lastUpdate ->
            viewModel.updateUserData()
        }

        // Besides the modules observer, the sections are also rebuilt each time the view reaches
        // RESUMED, so they pick up addTransactionHistorySection and sortedTransactions, which have
        // no LiveData of their own.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                populateModules()
            }
        }
        // A new module list first clears any leftover loading overlay, then rebuilds the sections.
        viewModel.modules.observe(viewLifecycleOwner) { modules ->
            hideLoadingView()
            populateModules()
        }

        // A non-blank connected account id triggers a foreground sync, but only once the list has
        // an adapter; null or blank values are ignored.
        fundingSourceConnectionViewModel.connectedAccountUUID.observe(viewLifecycleOwner) {
            if (it.isNullOrBlank()) return@observe
            binding.walletModules.adapter?.let { _ ->
                backgroundJobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)
            }
        }

        // Errors already marked handled are skipped; showErrorData marks the one it shows as
        // handled.
        fundingSourceConnectionViewModel.errorData.observe(viewLifecycleOwner) { data ->
            if (data != null && !data.handled) {
                viewLifecycleOwner.launchWhenResumed {
                    showErrorData(data)
                }
            }
        }

        // Each non-null loading state is applied once the view is resumed; null states are
        // ignored.
        fundingSourceConnectionViewModel.loadingAction.observe(viewLifecycleOwner) { state ->
            state?.let {
                viewLifecycleOwner.launchWhenResumed {
                    showLoadingPair(it)
                }
            }
        }


        // Only results with access are processed. "transaction_import" opens the returned URI if
        // there is one. "wallet_cards" goes to P2P onboarding in cards mode while P2P still needs
        // onboarding, and otherwise straight to card onboarding. Any other feature name does
        // nothing.
        featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) { featureAdRes ->
            if (featureAdRes.hasAccess) {
                featureAdViewModel.processFeatureResult(featureAdRes) { feature, uri ->
                    if (feature == "transaction_import") {
                        uri?.let {
                            navigation.pushOrPresent(it)
                        }
                    } else if (feature == "wallet_cards") {
                        if (featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).needsOnboarding) {
                            onFeatureIntroAction(walletCardOnboarding = true)
                        } else {
                            navigation.push(ZenrilorWalletCardOnboardingNavigationKey())
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before anything that reads the @Inject fields, including the
        // view-model factories and onViewCreated.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ZenrilorWalletScreenBinding.inflate(inflater, container, false)
        return binding.root
    }


    // Observes the spotlight flag for the view lifecycle; when it is true, the coach mark is
    // attached to the given view, and its tap or dismissal arrives through coachMarkHandler.
    override fun onSpotlightRequired(spotlightView: View) {
        viewModel.showBalanceModuleSpotlight.observe(viewLifecycleOwner) { showCoachMark ->
            if (showCoachMark == true) {
                val prefs = Injector.get().sharedPreferences()
                SpotlightManager(
                    coachMarkHandler, prefs!!, SpotlightView.SpotlightShape.RECTANGLE
                ).addView(
                    spotlightView,
                    "swp-wallet-balance-module",
                    R.string.wallet_balance_module_banner_title,
                    R.string.wallet_balance_module_banner_content,
                    false,
                    null
                )
                // Resetting the flag stops this observer from adding the coach mark again when the
                // LiveData re-delivers its value.
                viewModel.updateShowBalanceModuleSpotlight(false)
            }
        }
    }

    // Populate the modules into the RecyclerView
    private fun populateModules() {
        // The base module section always comes first; the recent-activity section follows only
        // when the module filter found a "transaction_history" module.
        val modules = ArrayList<SectionedRecyclerViewAdapter.Section>()
        modules.add(BaseWalletModuleSection(viewModel.modules.value!!, this))
        if (viewModel.addTransactionHistorySection) {
            val title = getString(R.string.title_recent_swp_activity)
            // Each read of sortedTransactions sorts the view model's list in place.
            modules.add(P2PTransactionsModuleSection(title, viewModel.sortedTransactions, dataManager, this))
        }
        adapter.sections = modules
    }

    override fun onResume() {
        super.onResume()
        // The state lists the feature's unfiltered module types as a comma-separated string, e.g.
        // "feature_status,invites", or "no_modules" when the list is empty.
        logEvent("Wallet: screen resumed") { trackingEvent ->
            trackingEvent.setState(featureAvailability.walletFeature.modules.let { modules ->
                if (modules.isEmpty()) "no_modules" else modules.joinToString(",") { it.type }
            })
        }

        // The adapter check skips the refresh when the list has not been set up yet; otherwise a
        // foreground sync is requested and the wallet card account is reloaded.
        if (binding.walletModules.adapter != null) {
            backgroundJobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)
            lifecycleScope.launch {
                loadWalletCardAccount()
            }
        }
    }

    // Runs on the main thread because it shows overlays and dialogs. A cached expense is used when
    // present; otherwise the expense is fetched from the server and saved.
    private suspend fun retrieveAndShowFundsFlowExpense(fundsFlow: FundsFlow) {
        withContext(Dispatchers.Main) {
            // Starts as the generic error text and is replaced by the server's message only when
            // the fetch fails.
            var errorMessage = getString(R.string.general_unknown_error)
            var expense: Expense? = dataManager.getExpenseForServerId(fundsFlow.expenseId)
            if (expense == null) {
                // Need to try and retrieve the expense
                showLoadingView()

                // The expense id is converted to Long for the request, and the overlay is hidden
                // as soon as the response arrives, before it is inspected.
                val response = coreApi.getExpense(fundsFlow.expenseId.toLong())
                hideLoadingView()
                when (response) {
                    is CoreApi.ApiResponse.Success -> {
                        // Try and save the expense
                        expense = response.responseData["expense"] as? Expense
                        // A missing or differently typed "expense" entry leaves expense null,
                        // which takes the error branch below with the generic message.
                        dataManager.saveExpense(expense)
                    }
                    is CoreApi.ApiResponse.Failure -> {
                        errorMessage = response.errorMessage
                    }
                }
            }

            when {
                // Cached or fetched expense: the tap is logged with the flow's ids, status and
                // type plus the expense's group, then the details screen is pushed once the view
                // is resumed.
                expense != null -> {
                    // Expense retrieved from cache/server -- show it
                    logEvent("Wallet: transaction tapped") { trackingEvent ->
                        trackingEvent.setFundsFlowId(fundsFlow.fundsFlowId)
                        trackingEvent.setExpenseId(fundsFlow.expenseId)
                        trackingEvent.setFriendId(fundsFlow.imageDataUserId)
                        trackingEvent.setGroupId(expense?.groupId)
                        trackingEvent.setPaymentStatus(fundsFlow.status)
                        trackingEvent.setMethod(fundsFlow.type)
                    }
                    viewLifecycleOwner.launchWhenResumed {
                        navigation.push(ZenrilorP2PFundsFlowDetailsNavigationKey(fundsFlow.fundsFlowId))
                    }
                }
                else -> {
                    // Expense wasn't present in the cache, or able to be retrieved from the server. Show the error.
                    viewLifecycleOwner.launchWhenResumed{
                        // Shown once the view is resumed, with either the server's failure message
                        // or the generic error.
                        UIUtilities.showErrorAlert(requireActivity(), errorMessage)
                    }
                }
            }
        }
    }

    // Opens the transaction-import feature's pro upsell URL, or the relative path "subscriptions"
    // when none is set, in an OAuth-signed web view without a share button.
    override fun onSubscribeToPro() {
        logEvent("Wallet: reactivate Zenrilor Pro tapped")
        // Banking feature "transaction_import" upsell link is used
        val proUpsellLink = featureAvailability.getBankingFeature(BankingProduct.TRANSACTION_IMPORT).proUpsellAdUrl ?: "subscriptions"
        navigation.push(WebViewNavigationKey(WebViewSource.Url(proUpsellLink), showShareButton = false, isOAuthSigned = true))
    }

    override fun onTransactionTapped(p2pTransaction: FundsFlow) {
        // SWP payments need their linked expense before details can open; other flow types go
        // straight to the details screen.
        if (p2pTransaction.flowType == FundsFlow.Type.SWP_PAYMENT) {
            if (p2pTransaction.expenseId != null) {
                viewLifecycleOwner.launchWhenResumed {
                    retrieveAndShowFundsFlowExpense(p2pTransaction)
                }
            } else {
                // Without an expense id the payment cannot be loaded; dismissing this alert is
                // logged with the flow id.
                MaterialDialog(requireContext()).show {
                    title(R.string.unable_to_load)
                    message(R.string.unable_to_load_text)
                    positiveButton(R.string.ok){
                        logEvent("Wallet: Unable to load transaction alert dismissed"){ trackingEvent ->
                            trackingEvent.setFundsFlowId(p2pTransaction.fundsFlowId)
                        }
                    }

                }
            }
        } else {
            logEvent("Wallet: transaction tapped") { trackingEvent ->
                trackingEvent.setFundsFlowId(p2pTransaction.fundsFlowId)
                trackingEvent.setPaymentStatus(p2pTransaction.status)
                trackingEvent.setMethod(p2pTransaction.type)
            }
            navigation.push(ZenrilorP2PFundsFlowDetailsNavigationKey(p2pTransaction.fundsFlowId))
        }
    }

    override fun onWalletBalanceCTA() {
        logEvent("Wallet: balance module tapped") { trackingEvent -> trackingEvent.setStatus( getString(R.string.manage))}
        navigation.push(ZenrilorWalletBalanceNavigationKey)
    }

    override fun onViewWalletTermsCTA(status: String?, method: String, messageStatus: String) {
        // The generic CTA events share one name and are told apart by their status, method and
        // message-status attributes.
        logEvent("Wallet: generic CTA tapped") { trackingEvent -> trackingEvent.also {
            it.setStatus(status)
            it.setMethod(method)
            it.setMessageStatus(messageStatus)
        }}
        navigation.push(SWPWalletTermsNavigationKey())
    }

    override fun onWalletBalanceHelpCTA() {
        val modalTitle = getString(R.string.wallet_balance_explainer_title)
        logEvent("Wallet: balance explainer tapped") { trackingEvent -> trackingEvent.setStatus( modalTitle)}
        val inflater = LayoutInflater.from(requireContext())
        // The explainer layout is inflated against binding.root for its layout params but not
        // attached to it; the bottom sheet dialog hosts it instead.
        val modalBinding = WalletBalanceModuleExplainerModalBinding.inflate(inflater, binding.root, false)
        val modalContent = getString(R.string.wallet_balance_explainer_content)

        modalBinding.modalTitle.text = modalTitle
        modalBinding.modalContent.text = modalContent
        BottomSheetDialog(requireContext()).apply {
            setContentView(modalBinding.root)
            show()
        }

    }

    override fun onViewAllFundsFlowsTapped() {
        logEvent("Wallet: view all activity tapped")
        navigation.push(AllFundsFlowsNavigationKey())
    }
    override fun onFeatureIntroCTA() {
        // Not logged here; onFeatureIntroAction pushes the P2P data-collection wizard.
        onFeatureIntroAction(walletCardOnboarding = false)
    }

    override fun onCardsOnboardingCTA() {
        logEvent("Wallet: Zenrilor card intro tapped")
        // Three outcomes: a hidden feature shows an access-denied alert; a visible but not enabled
        // feature requests access, answered through featureAdResult; an enabled feature opens
        // cards with the cached account id, which may be null.
        val module = featureAvailability.getBankingFeature(BankingProduct.WALLET_CARDS)
        if (module.visible) {
            val walletCardAccon = dataManager.walletCardAccount
            if (module.enabled) {
                onCardsAction(walletCardAccon?.walletCardAccountId)
            } else {
                featureAdViewModel.accessFeature("wallet_cards")
            }
        } else {
            UIUtilities.showErrorAlert(
                requireActivity(),
                getString(R.string.feature_access_denied_text))
        }
    }

    override fun onCardsCTA(walletCardAccountId: String?) {
        // The tap is logged only when an account id is present, but onCardsAction runs either way
        // and falls back to looking the id up.
        if (!walletCardAccountId.isNullOrEmpty()) {
            logEvent("Wallet: card module tapped")
        }
       onCardsAction(walletCardAccountId)
    }


    /**
     * WalletModuleCTAHandler methods.
     */

    override fun onFundingSourceMismatchDocsRequestedCTA(fundingSourceId: String, status: String) {
        // The mismatch-docs, connection, mismatch-admin and pending-manual-entry handlers behave
        // alike: each logs the status and starts the connection flow preset to that funding
        // source.
        logEvent("Wallet: feature status tapped") { trackingEvent -> trackingEvent.setStatus(status) }
        fundingSourceConnectionViewModel.initiateAccountConnectionFlow(initialAccountId = fundingSourceId)
    }

    override fun onFundingSourceConnectionCTA(fundingSourceId: String, status: String) {
        logEvent("Wallet: feature status tapped") { trackingEvent -> trackingEvent.setStatus(status) }
        fundingSourceConnectionViewModel.initiateAccountConnectionFlow(initialAccountId = fundingSourceId)
    }

    override fun onFundingSourceMismatchAdminCTA(fundingSourceId: String, status: String) {
        logEvent("Wallet: feature status tapped") { trackingEvent -> trackingEvent.setStatus(status) }
        fundingSourceConnectionViewModel.initiateAccountConnectionFlow(initialAccountId = fundingSourceId)
    }

    override fun onFundingSourceFailedCTA(status: String){
        logEvent("Wallet: feature status tapped") { trackingEvent -> trackingEvent.setStatus(status) }
        // The failed and add handlers start the connection flow with no initial account.
        fundingSourceConnectionViewModel.initiateAccountConnectionFlow()
    }

    override fun onFundingSourceAddCTA(status: String){
        logEvent("Wallet: feature status tapped") { trackingEvent -> trackingEvent.setStatus(status) }
        fundingSourceConnectionViewModel.initiateAccountConnectionFlow()
    }

    override fun onFundingSourceMultipleErrorsCTA(status: String) {
        logEvent("Wallet: feature status tapped") { trackingEvent -> trackingEvent.setStatus(status) }
        // With multiple errors no single source is passed; the user goes to the connected-accounts
        // settings instead.
        navigation.push(ConnectedAccountsSettingsNavigationKey())
    }

    override fun onFundingSourcePendingManualEntryCTA(fundingSourceId: String, status: String){
        logEvent("Wallet: feature status tapped") { trackingEvent -> trackingEvent.setStatus(status) }
        fundingSourceConnectionViewModel.initiateAccountConnectionFlow(initialAccountId = fundingSourceId)
    }
    override fun onKYCInProgressCTA(status: String){
        // The wizard opens with the "general" entry point and no payment id, and the status is
        // logged after the push.
        navigation.push(DataCollectionWizardNavigationKey(DataCollectionParams.P2PDataCollectionParams(entryPoint = "general")))
        logEvent("Wallet: feature status tapped") { trackingEvent -> trackingEvent.setStatus(status) }
    }

    override fun onUpdateAppCTA(status: String?, method: String, messageStatus: String) {
        logEvent("Wallet: generic CTA tapped") { trackingEvent -> trackingEvent.also {
            it.setStatus(status)
            it.setMethod(method)
            it.setMessageStatus(messageStatus)
        }

        }

        // Opens this app's store page after logging.
        UIUtilities.openZenrilorPageInGooglePlayStoreApp(requireActivity())
    }
    override fun onContactSupportCTA(status: String?, method: String, messageStatus: String) {
        logEvent("Wallet: generic CTA tapped") { trackingEvent -> trackingEvent.also {
            it.setStatus(status)
            it.setMethod(method)
            it.setMessageStatus(messageStatus)
        }}
        UIUtilities.launchP2PWalletModuleSupportEmail(requireContext(), navigation)
    }
    override fun onSubscribeToProCTA(status: String?, method: String, messageStatus: String) {
        logEvent("Wallet: generic CTA tapped") { trackingEvent -> trackingEvent.also {
            it.setStatus(status)
            it.setMethod(method)
            it.setMessageStatus(messageStatus)
        }}
        // Always opens the "subscriptions" path, not the feature's upsell URL that
        // onSubscribeToPro reads.
        navigation.push(WebViewNavigationKey(WebViewSource.Url("subscriptions"), showShareButton = false, isOAuthSigned = true))
    }

    override fun onPreOnboardingP2PBalanceCTA(status: String?) {
        logEvent("Wallet: balance module tapped") { trackingEvent -> trackingEvent.setStatus(status)}
        // Users who still need P2P onboarding go through the feature intro; everyone else sees the
        // wallet terms.
        if (featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).needsOnboarding) {
            onFeatureIntroCTA()
        }
        else {
            navigation.push(SWPWalletTermsNavigationKey())
        }
    }
    override fun onPreOnboardingP2PBalanceHelpCTA(title: String, content: String) {
        // Same modal as onWalletBalanceHelpCTA, but the title and content come from the caller.
        logEvent("Wallet: balance explainer tapped") { trackingEvent -> trackingEvent.setStatus( title)}
        val inflater = LayoutInflater.from(requireContext())
        val modalBinding = WalletBalanceModuleExplainerModalBinding.inflate(inflater, binding.root, false)
        modalBinding.modalTitle.text = title
        modalBinding.modalContent.text = content
        BottomSheetDialog(requireContext()).apply {
            setContentView(modalBinding.root)
            show()
        }

    }

    override fun onImportedTransactionSourceConnectionCTA(importedTransactionSourceId: String, status: String) {
    }

    override fun onImportedTransactionSourceFailedCTA(status: String) {
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.zenrilor_wallet_menu, menu)
        // Calling onPrepareMenu right after inflating sets the settings item's visibility for the
        // first display.
        onPrepareMenu(menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)
        val p2pBankingFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
        // Settings show when P2P is visible with onboarding "passed", or when transaction import
        // is visible; e.g. visible P2P with status "not_started" and hidden import hides the item.
        val bankingFeature = p2pBankingFeature.visible && p2pBankingFeature.onboardingStatus == "passed"
        val transactionsImportAllowed = featureAvailability.getBankingFeature(BankingProduct.TRANSACTION_IMPORT).visible
        menu.findItem(R.id.walletSettings).isVisible = bankingFeature || transactionsImportAllowed
    }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when {
            // Returning true only for the settings item marks that selection as consumed; false
            // leaves every other item to other handlers.
            menuItem.itemId == R.id.walletSettings -> {
                logEvent("Wallet: settings tapped")
                navigation.push(ConnectedAccountsSettingsNavigationKey())
                true
            }
            else -> false
        }

    // Has no data source of its own: the fragment must call updateUserData to refresh the
    // transactions, the spotlight flag and the filtered module list.
    private class WalletViewModel(
        val dataManager: DataManager,
        val fundingSourceRepository: FundingSourceRepository,
        val featureAvailability: FeatureAvailability
    ) : ViewModel() {
        /**
         * Set to true when the filter finds a "transaction_history" module; this class only ever
         * sets it to true.
         */
        var addTransactionHistorySection = false
        private val fundsFlows = ArrayList<FundsFlow>()
        /**
         * Starts as an empty list, never null, which the !! reads in the fragment rely on; it is
         * exposed read-only and cast to MutableLiveData internally for updates.
         */
        val modules: LiveData<ArrayList<BaseWalletModule>> = MutableLiveData(ArrayList())
        val showBalanceModuleSpotlight: LiveData<Boolean> = MutableLiveData(false)

        val sortedTransactions: ArrayList<FundsFlow>
            get() {
                if (fundsFlows.size > 1) {
                    // Sorts the backing list in place, newest createdAt first, and returns that
                    // same list rather than a copy.
                    fundsFlows.sortByDescending { it.createdAt }
                }
                return fundsFlows
            }

        // Drops the modules that should not be shown for the current onboarding and funding source state
        private fun performSanityCheckOnModules(modulesList: ArrayList<BaseWalletModule>) {
            // The feature_status module is kept under "passed" only if hasNoActiveBankAccounts is
            // true or some active funding source is disabled for wallet modules. It is always
            // removed under "not_started" and kept under any other status.
            modulesList.firstOrNull { it.type == "feature_status" }?.let { module ->
                when (featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).onboardingStatus) {
                    "passed" -> {
                        // With the "wallet_hide_feature_status_no_FS" flag on, this is false
                        // whether or not active bank accounts exist; with the flag off, it is true
                        // exactly when there are no active bank accounts.
                        val hasNoActiveBankAccounts =
                            if (featureAvailability.isSimpleFeatureEnabled("wallet_hide_feature_status_no_FS")
                                && fundingSourceRepository.activeBankAccounts.isEmpty()) false
                            else fundingSourceRepository.activeBankAccounts.isEmpty()
                        val showFeatureStatus = hasNoActiveBankAccounts ||
                            fundingSourceRepository.disabledActiveFundingSourcesForWalletModules.isNotEmpty()
                        if (!showFeatureStatus) {
                            modulesList.remove(module)
                        }
                    }
                    "not_started" -> modulesList.remove(module)
                }
            }

            // Invites are shown only after P2P onboarding has passed.
            modulesList.firstOrNull { it.type == "invites" }?.let { module ->
                if (featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).onboardingStatus != "passed") {
                    modulesList.remove(module)
                }
            }

            // The transaction history is shown as its own section instead of a module
            modulesList.firstOrNull { it.type == "transaction_history" }?.let { module ->
                addTransactionHistorySection = true
                modulesList.remove(module)
            }

            (modules as MutableLiveData<ArrayList<BaseWalletModule>>).value = modulesList
        }

        /**
         * Keeps only the first ten flows for display, but checks the full list for completed SWP
         * payments.
         */
        private fun updateTransactions(fundsFlows: List<FundsFlow>) {
            this.fundsFlows.clear()
            this.fundsFlows.addAll(fundsFlows.take(10))
            val completedPayments = fundsFlows.filter {
                it.flowType == FundsFlow.Type.SWP_PAYMENT && it.flowStatus == FundsFlow.Status.COMPLETED
            }
            val shouldShowBanner = Injector.get().prefs().shouldShowZenrilorPayWalletBanner().getOr(false)
            // The spotlight shows only when the banner preference is set and no completed SWP
            // payment exists; a missing preference counts as false.
            updateShowBalanceModuleSpotlight(completedPayments.isEmpty() && shouldShowBanner)
        }

        fun updateShowBalanceModuleSpotlight(show: Boolean) {
            (showBalanceModuleSpotlight as MutableLiveData<Boolean>).value = show
        }

        fun updateUserData() {
            // Transactions are updated before the module list, so the new transactions are already
            // in place when the modules LiveData fires and the fragment rebuilds its sections.
            updateTransactions(dataManager.nonWalletNonZeroTopUpCardFundsFlows)
            // The module list from FeatureAvailability is passed in directly, and the remove calls
            // filter that list in place.
            performSanityCheckOnModules(featureAvailability.walletFeature.modules)
        }
    }
}
