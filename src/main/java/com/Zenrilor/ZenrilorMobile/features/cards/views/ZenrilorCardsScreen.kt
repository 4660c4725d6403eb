/*
 * Shows the user's cards and card transactions, plus an empty state and a banner that guide them
 * to add, verify or re-add a bank funding source before creating a card. updateData copies
 * DataManager's caches and FundingSourceRepository's accounts into the cards, transactions,
 * sources and fundingSource fields, then populateViews rebuilds both lists from them. updateData
 * runs on every resume and whenever the registered data delegate reports a change. If a cache is
 * empty when the view is created, getCards and getCardTransactions fetch from CoreApi, save the
 * result into DataManager and build the lists from what DataManager hands back. The
 * AccountConnectionViewModel runs the bank-connection flow, and its observed values trigger
 * onboarding, error dialogs or loading updates, while menu items and buttons pick a destination
 * from the funding source state and the multiple_funding_sources feature flag.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.data.CardTransaction
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.databinding.SwCardsLayoutBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.cards.adapters.CardTransactionsAdapter
import com.Zenrilor.ZenrilorMobile.features.cards.adapters.CardsAdapter
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardHelper
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.shared.ConnectedAccountsSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardTransactionDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardsEntityPickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardsOnboardingLandingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.google.android.material.color.MaterialColors
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.forward
import dev.enro.core.navigationHandle
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Navigation destination for ZenrilorCardsNavigationKey. The fragment is also its own
 * MenuProvider: setUpViews passes it to setupFragmentWithMenuProvider, and the MenuProvider
 * callbacks forward to the options-menu methods below.
 */
@NavigationDestination(ZenrilorCardsNavigationKey::class)
class ZenrilorCardsScreen : BaseNavigationFragment(), MenuProvider {

    @Inject
    lateinit var accountConnectionViewModelFactory: AccountConnectionViewModel.Factory

    /**
     * Builds every tracking event this screen sends; logEvent then stamps the screen name onto
     * each one.
     */
    @Inject
    lateinit var cardsOnboardingTrackingContext: CardsOnboardingTrackingContext

    /**
     * Created in onViewCreated from the fragment's context, and setUpViews reads it, so it must be
     * assigned before setUpViews runs.
     */
    lateinit var styleUtils: StyleUtils

    /**
     * Assigned in onCreateView; every list, banner and button method reads views through it.
     */
    internal lateinit var binding: SwCardsLayoutBinding
    /**
     * Rebuilt on each setUpCardsList call, then attached to yourCardsList inside the coroutine
     * launched by the single- or multi-source setup method.
     */
    private lateinit var adapter: CardsAdapter
    /**
     * The listener registered with DataManager. onViewCreated swaps it and onDestroy removes it.
     */
    var dataDelegate: IZenrilorDataUpdates? = null
    /**
     * Set when getCards adds a loading view. Each removal stores back whatever
     * CardHelper.removeLoadingViewFromScreen returns.
     */
    internal var loadingView: LoadingView? = null
    /**
     * Records the card most recently tapped in the cards list.
     */
    private lateinit var modalCard: Card
    private lateinit var transactionsAdapter: CardTransactionsAdapter
    /**
     * Posts DataManager change callbacks onto the main looper, so updateData and the view work it
     * triggers run on the main thread.
     */
    var handler = Handler(Looper.getMainLooper())

    /**
     * lateinit: assigned by updateData or by a successful getCards. populateViews reads it, so it
     * must be set before populateViews runs.
     */
    private lateinit var cards: ArrayList<Card>

    /**
     * lateinit like cards. It is assigned in updateData or in the getCardTransactions success
     * callback.
     */
    private lateinit var transactions: ArrayList<CardTransaction>

    val navigation: TypedNavigationHandle<ZenrilorCardsNavigationKey> by navigationHandle()

    /**
     * The repository's active bank funding source, refreshed in updateData. When it is null, the
     * create-card menu item sends the user to the add-funding-source wizard instead of card
     * creation.
     */
    private var fundingSource: FundingSource? = null

    /**
     * Every bank account from the repository. Null or empty means the user has none, which
     * switches the empty-state text and button to adding a funding source.
     */
    private var sources: ArrayList<FundingSource>? = null
    /**
     * Read only by the connected-account observer. While it is null, a successful connection
     * forwards nowhere.
     */
    private var splittable: Card.Splittable? = null

    @Inject
    lateinit var enrollmentApi: EnrollmentApi

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    /**
     * Created lazily through enro on first access, using a factory producer built from this
     * screen.
     */
    internal val fundingSourceConnectionViewModel: AccountConnectionViewModel by enroViewModels(factoryProducer = {
        createWithFactory(create = FundingSourceConnectionViewModelProducer(this@ZenrilorCardsScreen))
    })

    /**
     * Opens the data-collection wizard in its cards configuration. It does not create a card
     * itself.
     */
    private fun addFundingSourceThenCreateCard() {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: add funding source tapped"))
        val dataCollectionParams = DataCollectionParams.CardsDataCollectionParams()
        navigation.forward(DataCollectionWizardNavigationKey(dataCollectionParams))
    }

    /**
     * If the repository reports the single funding source status as "discarded", this shows the
     * connect error and returns; the dialog's action restarts the account connection flow. In
     * every other case it opens the entity picker to start a new card.
     */
    private fun createNewCard() {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: create card tapped"))
        // Show error UI if the user's funding source is disabled or disconnected
        if (fundingSourceRepository.getSingleFundingSourceStatus() == "discarded") {
            CardHelper.showConnectFundingSourceError(requireActivity()) {
                logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: add funding source tapped"))
                fundingSourceConnectionViewModel.initiateAccountConnectionFlow()
            }
            return
        }

        navigation.forward(ZenrilorCardsEntityPickerNavigationKey())
    }

    /**
     * Injection runs right after super.onCreate, so the injected fields are ready before
     * onViewCreated and the menu handlers use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sw_cards_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Forwarding the MenuProvider callbacks to the options-menu methods keeps inflation and item
     * handling in one place.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = onCreateOptionsMenu(menu, menuInflater)

    override fun onMenuItemSelected(menuItem: MenuItem) = onOptionsItemSelected(menuItem)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SwCardsLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Unregisters the delegate so DataManager stops calling updateData on this fragment once it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        dataManager.removeDelegate(dataDelegate)
    }

    /**
     * Returns true for the home, settings and create-card items. Any other item falls through to
     * super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                navigation.close()
                return true
            }
            R.id.cardsSettings -> {
                logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: settings tapped"))
                navigation.forward(ConnectedAccountsSettingsNavigationKey())
                return true
            }
            R.id.createCardAction -> {
                // Only checks that an active source exists. createNewCard still checks its status
                // before opening the picker.
                if (fundingSource != null) {
                    createNewCard()
                } else {
                    addFundingSourceThenCreateCard()
                }
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Reloads from the caches each time the screen returns to the foreground, for example after
     * the wizard or settings close.
     */
    override fun onResume() {
        super.onResume()
        updateData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        styleUtils = StyleUtils(requireContext())

        // Removes any delegate left from an earlier view of this fragment before replacing it.
        // Without this, both listeners would keep calling updateData.
        dataManager.removeDelegate(dataDelegate)
        // Change callbacks are posted to the main-thread handler, and a false flag is ignored.
        dataDelegate = IZenrilorDataUpdates { changes ->
            handler.post {
                if (changes) {
                    updateData()
                }
            }
        }
        dataManager.addDelegate(dataDelegate)

        // we use .isNullOrEmpty(), as getX can return a null value; delegate updates will continue to monitor the changes
        if (dataManager.getActiveCards().isNullOrEmpty()) {
            getCards()
        }

        if (dataManager.getCardTransactions().isNullOrEmpty()) {
            getCardTransactions()
        }

        // The menu, title and click listeners are set up after the delegate is registered and the
        // fetches have started.
        setUpViews()

        // Blank UUIDs are ignored. For a connected account, onboarding starts only when its bank
        // data status maps to OKAY and splittable is set; the splittable is converted to its
        // onboarding form.
        fundingSourceConnectionViewModel.connectedAccountUUID.observe(viewLifecycleOwner) { connectedAccountUUID ->
            if (connectedAccountUUID.isNullOrBlank()) return@observe

            val fundingSource: FundingSource? = fundingSourceRepository.getFundingSource(connectedAccountUUID)
            val fundingSourceData = fundingSource?.bankAccountFundingSourceData

            // If the connected funding source is valid, forward to onboarding
            if (fundingSourceData != null && FundingSource.Status.from(fundingSourceData.status) == FundingSource.Status.OKAY) {
                splittable?.let {
                    val onboardingSplittable = it.asOnboardingSplittable()
                    navigation.forward(ZenrilorCardsOnboardingLandingNavigationKey(onboardingSplittable))
                }
            }
        }

        // Errors already marked handled are skipped. The dialog is deferred until the fragment is
        // resumed.
        fundingSourceConnectionViewModel.errorData.observe(viewLifecycleOwner) { data ->
            if (data == null || data.handled) {
                return@observe
            }

            lifecycleScope.launchWhenResumed { showErrorDialog(data) }
        }

        // Loading updates are deferred until resumed, like error dialogs.
        fundingSourceConnectionViewModel.loadingAction.observe(viewLifecycleOwner) { loadingAction ->
            if (loadingAction == null) {
                return@observe
            }

            lifecycleScope.launchWhenResumed { updateLoadingView(loadingAction) }
        }
    }

    /**
     * Shows a loading view, then requests cards. On success it saves the "cards" entry and reads
     * back DataManager.activeCards rather than using the response list directly. A missing entry
     * is treated as a failure with the generic error text.
     */
    private fun getCards() {
        loadingView = CardHelper.addLoadingViewToScreen(this, binding.coreLayout, null)

        coreApi.getCards(object : CoreApi.ApiCallback {
            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                handleGetCardsFailure(errorMessage)
            }

            override fun onSuccess(responseData: Map<String, Any?>) {
                if (responseData["cards"] != null) {
                    val newCards = responseData["cards"] as ArrayList<Card>
                    dataManager.saveCards(newCards)
                    cards = dataManager.activeCards as ArrayList<Card>
                    setUpCardsList(cards)
                } else {
                    handleGetCardsFailure(getString(R.string.general_unknown_error))
                }
            }
        })
    }

    /**
     * Adds no loading view of its own, but its failures go through handleGetCardsFailure, which
     * removes any loading view getCards left up. The list is built only when the stored
     * transactions are non-empty.
     */
    private fun getCardTransactions() {
        coreApi.getCardTransactions(object : CoreApi.ApiCallback {
            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                handleGetCardsFailure(errorMessage)
            }

            override fun onSuccess(responseData: Map<String, Any?>) {
                if (responseData["card_transactions"] != null) {
                    val cardTransactionList = responseData["card_transactions"] as ArrayList<CardTransaction>
                    dataManager.saveCardTransactions(cardTransactionList)
                    transactions = dataManager.getCardTransactions() as ArrayList<CardTransaction>
                    if (transactions.isNotEmpty()) {
                        setUpTransactionsList()
                    }
                } else {
                    handleGetCardsFailure(getString(R.string.general_unknown_error))
                }
            }
        })
    }

    /**
     * Both the loading-view removal and the alert wait until the fragment is resumed. Null or
     * empty messages close the loading view without showing an alert.
     */
    private fun handleGetCardsFailure(error: String?) {
        lifecycleScope.launchWhenResumed {

            loadingView = CardHelper.removeLoadingViewFromScreen(loadingView)

            if (!error.isNullOrEmpty()) {
                UIUtilities.showErrorAlert(requireActivity(), error)
            }
        }
    }
    
    /**
     * The banner tap logs an event for authentication, verification or replacement states, logs
     * nothing for other statuses, and logs the generic fix event when there is no bank data. It
     * always ends in connected-account settings.
     */
    private fun handleFundingSourceError() {
        val fundingSourceData = fundingSource?.bankAccountFundingSourceData
        if (fundingSourceData != null) {
            when (FundingSource.Status.from(fundingSourceData.status)) {
                FundingSource.Status.REQUIRES_AUTHENTICATION -> logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: fix connection issue tapped"))
                FundingSource.Status.REQUIRES_VERIFICATION -> logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: verify funding source tapped"))
                FundingSource.Status.NEEDS_REPLACEMENT -> logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: funding source not connected tapped"))
                else -> {}
            }
        } else {
            logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: fix funding source tapped"))
        }
        navigation.forward(ConnectedAccountsSettingsNavigationKey())
    }
    
    /**
     * Tags every event with the "your_cards" screen before handing it to EventTracking.
     */
    fun logEvent(event: TrackingEvent) {
        event.setFromScreen("your_cards")
        eventTracking.logEvent(event)
    }

    /**
     * Both lists come from the fields updateData sets. The banner is hidden when there are no
     * cards or when multiple_funding_sources is visible; otherwise
     * showFundingSourceErrorIfNecessary decides.
     */
    private fun populateViews() {
        setUpCardsList(cards)
        if (transactions.isEmpty()) {
            binding.cardTransactionsList.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.cardTransactionsList.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
            setUpTransactionsList()
        }

        // Show error if the user's funding source is disconnected or needs verification
        if (cards.isNotEmpty()) {
            if (featureAvailability.getAdFeature("multiple_funding_sources").isVisible) {
                binding.fundingSourceErrorLayout.visibility = View.GONE
            } else {
                showFundingSourceErrorIfNecessary()
            }
        } else {
            // Never show funding source errors if a user has no cards
            binding.fundingSourceErrorLayout.visibility = View.GONE
        }
    }
    
    /**
     * Example: a card whose splittableType is "Group" puts splittableId into the group id. Any
     * other value, including null, puts it into the friend id.
     */
    private fun setEventAttributeFromCard(event: TrackingEvent, card: Card): TrackingEvent {
        if ("Group" == card.splittableType) {
            return event.setGroupId(card.splittableId)
        } else {
            return event.setFriendId(card.splittableId)
        }
    }

    /**
     * The adapter receives a sorted copy of the given cards. A tap logs the event with the card's
     * group or friend id, then opens the card's details by id converted to Long. The feature flag
     * then picks which empty-state setup to run.
     */
    private fun setUpCardsList(cards: ArrayList<Card>) {
        // load with latest data
        adapter = CardsAdapter(requireActivity(), sortCardsList(cards), object : CardsAdapter.CardActionListener {
            override fun onCardTapped(card: Card) {
                logEvent(setEventAttributeFromCard(cardsOnboardingTrackingContext.buildEvent("Cards: card tapped"), card))
                modalCard = card

                val card = ZenrilorCardDetailsNavigationKey(card.id.toLong())
                navigation.forward(card)
            }
        })

        if (featureAvailability.getAdFeature("multiple_funding_sources").isVisible) {
            setupMultiFundingSourcesCardsList()
        } else {
            setupSingleFundingSourceCardsList()
        }
    }
    
    /**
     * The adapter wraps the transactions field. A tap logs the expense id together with the card's
     * group or friend id, then opens the transaction details with the "cards" source.
     */
    private fun setUpTransactionsList() {
        transactionsAdapter =
                CardTransactionsAdapter(requireContext(), transactions, object : CardTransactionsAdapter.CardTransactionActionListener {
                    override fun onCardTransactionTapped(cardTransaction: CardTransaction) {
                        val event = cardsOnboardingTrackingContext.buildEvent("Cards: transaction tapped").setExpenseId(cardTransaction.expenseId)
                        logEvent(setEventAttributeFromCard(event, cardTransaction.card))

                        navigation.forward(ZenrilorCardTransactionDetailsNavigationKey(cardTransaction.id.toLong(), "cards"))
                    }
                })

        // RecyclerView setup is deferred until resumed: prefetching is on, 20 off-screen item
        // views are cached, fixed size is set, and only then is the adapter attached.
        lifecycleScope.launchWhenResumed {
            // hide the empty view and show the transactions list instead
            binding.emptyView.visibility = View.GONE
            val layoutManager = LinearLayoutManager(requireContext())
            layoutManager.isItemPrefetchEnabled = true
            binding.cardTransactionsList.layoutManager = layoutManager
            binding.cardTransactionsList.setItemViewCacheSize(20) // Cache up to 20 item views
            binding.cardTransactionsList.setHasFixedSize(true)
            binding.cardTransactionsList.visibility = View.VISIBLE
            binding.cardTransactionsList.adapter = transactionsAdapter
        }
    }

    private fun setUpViews() {
        // The title is the bold app name, extended with the cards string by passing titleBuilder
        // into the second builder.
        val titleBuilder = styleUtils.builder(R.string.app_name).bold()
        val title = styleUtils.builder(R.string.sw_cards, titleBuilder).commit()
        this.setupFragmentWithMenuProvider(
                title,
                navigationAction = null,
                toolbarId = R.id.toolbar,
                textViewTitleId = R.id.titleLabel,
                showFab = false,
                showBottomBar = true,
                menuProvider = this)

        // With the flag on, only whether any source exists matters. With the flag off, the active
        // source's status also counts. Example: the flag is off, sources is non-empty and the
        // status is REQUIRES_VERIFICATION, so the tap logs "verify deposits" and opens settings
        // instead of creating a card.
        binding.emptyViewButton.setOnClickListener {
            if (featureAvailability.getAdFeature("multiple_funding_sources").isVisible) {
                if (sources.isNullOrEmpty()) {
                    // No funding source, add one before creating a card
                    addFundingSourceThenCreateCard()
                } else {
                    // Funding source connected, navigate directly to new Card flow
                    createNewCard()
                }
            } else {
                val bankAccountData = fundingSource?.bankAccountFundingSourceData
                if (sources.isNullOrEmpty()) {
                    // User has no funding source
                    addFundingSourceThenCreateCard()
                } else if (fundingSource != null && bankAccountData != null &&
                        FundingSource.Status.from(bankAccountData.status) == FundingSource.Status.REQUIRES_VERIFICATION) {
                    // User needs to verify their funding source
                    logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: verify deposits tapped"))
                    navigation.forward(ConnectedAccountsSettingsNavigationKey())
                } else {
                    // Funding source exists, create a new card
                    createNewCard()
                }
            }
        }

        binding.reAddBankButton.setOnClickListener {
            logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: re-add funding source tapped"))
            navigation.forward(ConnectedAccountsSettingsNavigationKey())
        }

        binding.fundingSourceErrorLayout.setOnClickListener {
            handleFundingSourceError()
        }
    }

    /**
     * Starts from the "no open cards / create card" text. No sources switches it to adding a
     * funding source. If an active source exists, REQUIRES_VERIFICATION switches it to verifying
     * deposits, and NEEDS_REPLACEMENT hides the main button and shows re-add. If sources exist but
     * fundingSource is null, the defaults stay.
     */
    private fun setupSingleFundingSourceCardsList() {
        var displayMessage = getString(R.string.no_open_cards_text)
        var displayButtonMessage = getString(R.string.create_new_card)
        var buttonVisibility = View.VISIBLE
        var reAddVisibility = View.GONE

        when {
            sources.isNullOrEmpty() -> {
                displayMessage = getString(R.string.wallet_no_funding_source_text)
                displayButtonMessage = getString(R.string.add_funding_source)
            } 
            fundingSource != null -> {
                val bankAccountData = fundingSource?.bankAccountFundingSourceData!!
                when (FundingSource.Status.from(bankAccountData.status)) {
                    FundingSource.Status.REQUIRES_VERIFICATION -> {
                        displayMessage = getString(R.string.wallet_verify_funding_source_text)
                        displayButtonMessage = getString(R.string.verify_deposits)
                    }
                    FundingSource.Status.NEEDS_REPLACEMENT -> {
                        displayMessage = getString(R.string.unable_to_connect_text)
                        buttonVisibility = View.GONE
                        reAddVisibility = View.VISIBLE
                    }
                    else -> {}
                }
            }
        }

        // The texts are computed before launching, and the view changes run on the main
        // dispatcher. emptyLayout is registered as the list's empty view before the adapter is
        // attached.
        lifecycleScope.launch(Dispatchers.Main) {
            binding.yourCardsList.setEmptyView(binding.emptyLayout)

            // load with latest data
            binding.yourCardsList.adapter = adapter
            loadingView = CardHelper.removeLoadingViewFromScreen(loadingView)
            binding.emptyViewButton.text = displayButtonMessage
            binding.emptyViewText.text = displayMessage
            binding.emptyViewButton.visibility = buttonVisibility
            binding.reAddBankButton.visibility = reAddVisibility
        }
    }

    /**
     * Unlike the single-source version, this always shows the "no open cards / create card" text
     * and hides re-add, whatever the funding source state.
     */
    private fun setupMultiFundingSourcesCardsList() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.yourCardsList.setEmptyView(binding.emptyLayout)

            // load with latest data
            binding.yourCardsList.adapter = adapter
            loadingView = CardHelper.removeLoadingViewFromScreen(loadingView)
            val displayMessage = getString(R.string.no_open_cards_text)
            val displayButtonMessage = getString(R.string.create_new_card)
            binding.emptyViewButton.text = displayButtonMessage
            binding.emptyViewText.text = displayMessage
            binding.emptyViewButton.visibility = View.VISIBLE
            binding.reAddBankButton.visibility = View.GONE
        }
    }

    /**
     * REQUIRES_AUTHENTICATION and REQUIRES_VERIFICATION show the alternate icon on the warning
     * background with different text. NEEDS_REPLACEMENT shows the missing-source icon on the error
     * background. Other statuses hide the banner.
     */
    private fun showFundingSourceErrorIfNecessary() {
        val fundingSourceData = fundingSource?.bankAccountFundingSourceData
        
        if (fundingSourceData != null) {
            when (FundingSource.Status.from(fundingSourceData.status)) {
                FundingSource.Status.REQUIRES_AUTHENTICATION -> {
                    binding.fundingSourceErrorImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_funding_source_error_alternate))
                    binding.fundingSourceErrorLayout.setBackgroundColor(MaterialColors.getColor(binding.fundingSourceErrorLayout, R.attr.colorWarningBackground))
                    binding.fundingSourceError.text = getString(R.string.funding_source_error_alternate)
                    binding.fundingSourceErrorLayout.visibility = View.VISIBLE
                }
                FundingSource.Status.REQUIRES_VERIFICATION -> {
                    binding.fundingSourceErrorImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_funding_source_error_alternate))
                    binding.fundingSourceErrorLayout.setBackgroundColor(MaterialColors.getColor(binding.fundingSourceErrorLayout, R.attr.colorWarningBackground))
                    binding.fundingSourceError.text = getString(R.string.funding_source_error_verify)
                    binding.fundingSourceErrorLayout.visibility = View.VISIBLE
                }
                FundingSource.Status.NEEDS_REPLACEMENT -> {
                    binding.fundingSourceErrorImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_funding_source_error_dne))
                    binding.fundingSourceErrorLayout.setBackgroundColor(MaterialColors.getColor(binding.fundingSourceErrorLayout, R.attr.colorErrorBackground))
                    binding.fundingSourceError.text = getString(R.string.funding_source_error_failed)
                    binding.fundingSourceErrorLayout.visibility = View.VISIBLE
                }
                else -> {
                    // Hide banner for any other status
                    binding.fundingSourceErrorLayout.visibility = View.GONE
                }
            }
        } else {
            // no funding source data available
            binding.fundingSourceErrorImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_funding_source_error_dne))
            binding.fundingSourceErrorLayout.setBackgroundColor(MaterialColors.getColor(binding.fundingSourceErrorLayout, R.attr.colorErrorBackground))
            binding.fundingSourceError.text = getString(R.string.funding_source_error_dne)
            binding.fundingSourceErrorLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Example: A (used, createdAt 3), B (unused, 1), C (used, 1). Sorting descending and then
     * reversing gives used [C, A] and unused [B], so the result is [C, A, B].
     */
    private fun sortCardsList(cards: ArrayList<Card>) : List<Card>{
        // if there are cards, order them by ascending createdDate, with active cards before unused cards
        val unused =   cards.filter { it.isUnused }.sortedByDescending { it.createdAt }.asReversed()
        val used = cards.filter{!it.isUnused}.sortedByDescending{it.createdAt}.asReversed()
        return ArrayList(used + unused)
    }

    /**
     * Null caches become empty lists, so populateViews can read cards and transactions, while
     * sources may stay null. fundingSource is read from the repository's current value, so it
     * reflects the state at this call.
     */
    private fun updateData() {
        cards = dataManager.getActiveCards() as ArrayList<Card>? ?: ArrayList()
        transactions = dataManager.getCardTransactions() as ArrayList<CardTransaction>? ?: ArrayList()
        sources = fundingSourceRepository.getAllBankAccounts() as ArrayList<FundingSource>?
        fundingSource = fundingSourceRepository.activeBankFundingSource.value
        populateViews()
    }

}
