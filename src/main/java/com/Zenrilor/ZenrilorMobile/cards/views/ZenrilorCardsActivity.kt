/*
 * Shows the user's cards and card transactions, and starts the flows for creating a card, adding a
 * funding source and opening settings. Data comes from the injected data manager: onResume and
 * each successful data-update callback run updateData, which reloads cards, transactions and
 * funding sources and rebuilds the screen through populateViews. When the stored cards or
 * transactions are empty at creation, the activity fetches them through the core API, saves them
 * into the data manager and redraws the affected list. Creating a card without a funding source
 * runs onboarding for a picked person or group, then Plaid linking, then the onboarding landing
 * page, with splittable carrying the pick between those steps. Every tracked event passes through
 * logEvent so it carries this screen's name.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.cards.adapters.CardTransactionsAdapter
import com.Zenrilor.ZenrilorMobile.cards.adapters.CardsAdapter
import com.Zenrilor.ZenrilorMobile.cards.customviews.LoadingView
import com.Zenrilor.ZenrilorMobile.cards.utils.CardHelper
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.data.CardTransaction
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.databinding.SwCardsLayoutBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.EntityPickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PlaidLinkNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardTransactionDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardsNavigationKey
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.github.omadahealth.lollipin.lib.PinCompatActivity
import com.google.android.material.color.MaterialColors
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.forward
import dev.enro.core.navigationHandle
import dev.enro.core.result.resultChannel
import javax.inject.Inject

@NavigationDestination(ZenrilorCardsNavigationKey::class)
class ZenrilorCardsActivity : PinCompatActivity() {
    /**
     * Built in onCreate after injection and used only to style the action bar title.
     */
    lateinit var styleUtils: StyleUtils
    /**
     * Created when the activity is constructed, so its posts run on the main thread; the data
     * delegate uses it to move refreshes onto that thread.
     */
    var handler = Handler()
    /**
     * Registered with the data manager in onCreate and passed to removeDelegate in onDestroy.
     */
    var dataDelegate: IZenrilorDataUpdates? = null

    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var eventTracking: EventTracking
    @Inject
    lateinit var cardsOnboardingTrackingContext: CardsOnboardingTrackingContext
    @Inject
    lateinit var coreApi: CoreApi

    private lateinit var binding: SwCardsLayoutBinding
    private lateinit var adapter: CardsAdapter
    private lateinit var transactionsAdapter: CardTransactionsAdapter
    /**
     * Assigned by updateData or by a fetch callback; populateViews reads this and transactions, so
     * it must run only after both are set, as updateData ensures.
     */
    private lateinit var cards: ArrayList<Card>
    private lateinit var transactions: ArrayList<CardTransaction>
    /**
     * Holds the spinner that getCards adds; each removal stores the value returned by
     * removeLoadingViewFromScreen back here.
     */
    private var loadingView: LoadingView? = null
    /**
     * Set to the card last tapped in the list, just before its details screen opens.
     */
    private lateinit var modalCard: Card
    /**
     * Null or empty means no funding source at all, which switches the empty state and its button
     * to the add-funding-source path.
     */
    private var sources: ArrayList<FundingSource>? = null
    /**
     * The active funding source; null means none is active, which changes the banner in
     * populateViews and the menu's create-card path.
     */
    private var fundingSource: FundingSource? = null

    val navigation: TypedNavigationHandle<ZenrilorCardsNavigationKey> by navigationHandle<ZenrilorCardsNavigationKey>()
    /**
     * Request code for the onboarding activity started by addFundingSourceThenCreateCard;
     * onActivityResult matches on it.
     */
    private val entityPickerRequestCode = 2244
    /**
     * Person or group picked during onboarding; onActivityResult fills it, and the Plaid result
     * handler needs it non-null to continue.
     */
    private var splittable: Card.Splittable? = null

    private val plaidLinkInitialization by resultChannel<Boolean> {
        // Back from Plaid: continue onboarding for the picked person/group once the funding source is OK
        val fundingSource = dataManager.getActiveFundingSource()
        // The Boolean result is not read; the decision rests only on the active funding source
        // having status OKAY and on splittable being set.
        if (fundingSource != null && FundingSource.Status.from(fundingSource.status) == FundingSource.Status.OKAY && splittable != null) {
            val intent = Intent(this@ZenrilorCardsActivity, OnboardingLandingPageActivity::class.java)
            intent.putExtra("splittable", splittable)
            startActivity(intent)
        }
    }

    /**
     * Starts onboarding in entity selection mode for a result; the chosen splittable comes back
     * through onActivityResult, which then opens Plaid linking.
     */
    private fun addFundingSourceThenCreateCard() {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: add funding source tapped"))
        val intent = Intent(this, ZenrilorCardsOnboardingActivity::class.java)
        intent.putExtra("mode", ZenrilorCardsOnboardingActivity.Mode.ENTITY_SELECTION)
        startActivityForResult(intent, entityPickerRequestCode)
    }

    private fun createNewCard() {
        // Button tapped to create a new card
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: create card tapped"))
        // A discarded funding source shows the reconnect error first, and its action opens Plaid
        // linking instead of the entity picker.
        if (dataManager.getFundingSourceStatus() == "discarded") {
            CardHelper.showConnectFundingSourceError(this) {
                logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: add funding source tapped"))
                plaidLinkInitialization.open(PlaidLinkNavigationKey())
            }
        } else {
            navigation.forward(EntityPickerNavigationKey())
        }
    }

    /**
     * Shows either the transactions list or the empty view, never both. The funding-source banner
     * gets the alternate warning icon, color and text only for a source that requires
     * authentication and is hidden for any other status. With no active source it is made visible,
     * as laid out, when at least one card exists, and left as it was otherwise.
     */
    private fun populateViews() {
        setUpCardsList(cards)
        if (transactions.isEmpty()) {
            binding!!.cardTransactionsList.visibility = View.GONE
            binding!!.emptyView.visibility = View.VISIBLE
        } else {
            binding!!.cardTransactionsList.visibility = View.VISIBLE
            binding!!.emptyView.visibility = View.GONE
            setUpTransactionsList()
        }
        if (fundingSource != null) {
            if (FundingSource.Status.from(fundingSource!!.status!!) == FundingSource.Status.REQUIRES_AUTHENTICATION) {
                binding!!.fundingSourceErrorImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_funding_source_error_alternate
                    )
                )
                binding!!.fundingSourceErrorLayout.setBackgroundColor(
                    MaterialColors.getColor(
                        binding!!.fundingSourceErrorLayout,
                        R.attr.colorWarningSecondary
                    )
                )
                binding!!.fundingSourceError.text = getString(R.string.funding_source_error_alternate)
                binding!!.fundingSourceErrorLayout.visibility = View.VISIBLE
            } else {
                binding!!.fundingSourceErrorLayout.visibility = View.GONE
            }
        } else {
            if (!cards.isEmpty()) {
                binding!!.fundingSourceErrorLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Runs on the main thread, from onResume and from the delegate's handler post, and reloads all
     * four fields before redrawing.
     */
    internal fun updateData() {
        cards = dataManager.getActiveCards() as ArrayList<Card>
        transactions = dataManager.getCardTransactions() as ArrayList<CardTransaction>
        sources = dataManager.getAllFundingSources() as ArrayList<FundingSource>?
        fundingSource = dataManager.getActiveFundingSource()
        populateViews()
    }

    private fun getCards() {
        // The loading view added here is removed either in onSuccess after a successful fetch
        // or in handleGetCardsFailure.
        loadingView = CardHelper.addLoadingViewToScreen(this, binding!!.coreLayout, null)
        // View changes in these callbacks go through runOnUiThread, which runs them at once on the
        // main thread or posts them there from any other thread.
        coreApi.getCards(object: CoreApi.ApiCallback {
            override fun onSuccess(responseData: Map<String, Any?>) {
                // A response without a cards entry is handled as a failure with the generic
                // unknown-error text, which also removes the spinner.
                if (responseData.get("cards") == null) {
                    handleGetCardsFailure(getString(R.string.general_unknown_error))
                    return
                }

                val acceptedCards = responseData.get("cards") as ArrayList<Card>
                dataManager.saveCards(acceptedCards)
                // Reads back the data manager's active cards rather than the raw response, so the
                // list shows only what the manager reports as active after saving.
                cards = dataManager.activeCards as java.util.ArrayList<Card>
                setUpCardsList(cards!!)
                // The spinner is removed only after the list setup has been queued for the main
                // thread.
                this@ZenrilorCardsActivity.runOnUiThread(Runnable {
                    loadingView = CardHelper.removeLoadingViewFromScreen(binding!!.coreLayout, loadingView)
                })
            }

            override fun onFailure(
                errorMessage: String,
                errorData: Map<String, Any?>?,
            ) {
                handleGetCardsFailure(errorMessage)
            }
        })
    }

    /**
     * Unlike getCards, adds no loading view of its own; a missing card_transactions entry or a
     * failed call goes through handleGetCardsFailure, whose spinner removal acts on whatever
     * loadingView holds at that moment.
     */
    private fun getCardTransactions() {
        coreApi.getCardTransactions(object : CoreApi.ApiCallback {
            override fun onSuccess(responseData: Map<String, Any?>) {
                if (responseData.get("card_transactions") == null) {
                    handleGetCardsFailure(getString(R.string.general_unknown_error))
                    return
                }

                val acceptedCardTransactions = responseData.get("card_transactions") as ArrayList<CardTransaction>
                dataManager.saveCardTransactions(acceptedCardTransactions)
                transactions = dataManager.getCardTransactions() as java.util.ArrayList<CardTransaction>
                // An empty result leaves the transactions list and empty view as populateViews
                // last set them.
                if (!transactions.isEmpty()) {
                    setUpTransactionsList()
                }
            }

            override fun onFailure(
                errorMessage: String,
                errorData: Map<String, Any?>?,
            ) {
                handleGetCardsFailure(errorMessage)
            }
        })
    }

    /**
     * Posts its work to the main thread; an empty message removes the spinner without showing an
     * alert.
     */
    private fun handleGetCardsFailure(error: String) {
        this.runOnUiThread(Runnable {
            loadingView = CardHelper.removeLoadingViewFromScreen(binding!!.coreLayout, loadingView)
            if (!error.isNullOrEmpty()) {
                UIUtils.showErrorAlert(this, error)
            }
        })
    }

    /**
     * Opens card settings as a plain activity, with no result expected back.
     */
    private fun launchSettings() {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: settings tapped"))
        ZenrilorCardSettingsActivity()
        val intent = Intent(this, ZenrilorCardSettingsActivity::class.java)
        startActivity(intent)
    }

    /**
     * Tags the event with the card's splittable id as a group id when splittableType is exactly
     * "Group", and as a friend id for any other value, null included.
     */
    private fun setEventAttributeFromCard(event: TrackingEvent, card: Card): TrackingEvent {
        if ("Group" == card.splittableType) {
            return event.setGroupId(card.splittableId)
        } else {
            return event.setFriendId(card.splittableId)
        }
    }

    /**
     * Stamps every event with this screen's name before it reaches the tracker.
     */
    fun logEvent(event: TrackingEvent) {
        event.setFromScreen("your_cards")
        eventTracking.logEvent(event)
    }

    private fun setUpViews() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val builder: StyleUtils.Builder = styleUtils.builder(R.string.app_name).bold()
        supportActionBar?.title = styleUtils.builder(R.string.sw_cards, builder).commit()
        // Tests the full list of funding sources, as setUpCardsList does, so the button text and
        // its action stay in step.
        binding!!.emptyViewButton.setOnClickListener(View.OnClickListener {
            if (sources == null || sources!!.isEmpty()) {
                addFundingSourceThenCreateCard()
            } else {
                createNewCard()
            }
        })
    }

    /**
     * Puts cards that are not unused first, then unused ones, each group ascending by cardName: a
     * descending sort followed by asReversed gives ascending order, so names C, A, B become A, B,
     * C. Adding at allCards.size appends the unused group after the other.
     */
    private fun sortCardsList(cards: java.util.ArrayList<Card>): List<Card> {
        var linkedCards = cards.filter { c -> !c.isUnused }.sortedByDescending { c -> c.cardName }.asReversed()
        var unlinkedCards = cards.filter { c -> c.isUnused }.sortedByDescending { c -> c.cardName }.asReversed()
        var allCards = ArrayList(linkedCards)
        allCards.addAll(allCards.size, unlinkedCards)
        return allCards
    }

    /**
     * Builds a new adapter on each call and chooses the empty-state texts: with no funding sources
     * the prompt asks the user to add one, otherwise to create a card.
     */
    private fun setUpCardsList(cards: java.util.ArrayList<Card>) {
        adapter = CardsAdapter(this, sortCardsList(cards), object : CardsAdapter.CardActionListener {
            override fun onCardTapped(card: Card) {
                logEvent(setEventAttributeFromCard(cardsOnboardingTrackingContext.buildEvent("Cards: card tapped"), card))
                modalCard = card
                navigation.forward(ZenrilorCardDetailsNavigationKey(card.id))
            }
        })

        var emptyText = getString(R.string.no_open_cards_text)
        var emptyButtonText = getString(R.string.create_new_card)
        if (sources == null || sources!!.isEmpty()) {
            emptyText = getString(R.string.wallet_no_funding_source_text)
            emptyButtonText = getString(R.string.add_funding_source)
        }
        this.runOnUiThread(Runnable {
            binding!!.yourCardsList.setEmptyView(binding!!.emptyLayout)
            binding!!.yourCardsList.adapter = adapter
            binding!!.emptyViewButton.text = emptyButtonText
            binding!!.emptyViewText.text = emptyText
        })
    }

    private fun setUpTransactionsList() {
        // Builds a new adapter on each call over the current transactions; the tap handler needs
        // the transaction's card to be non-null to add the tracking attributes.
        transactionsAdapter = CardTransactionsAdapter(this, transactions, object : CardTransactionsAdapter.CardTransactionActionListener {
            override fun onCardTransactionTapped(cardTransaction: CardTransaction) {
                val event = cardsOnboardingTrackingContext.buildEvent("Cards: transaction tapped").setExpenseId(cardTransaction.expenseId)
                logEvent(setEventAttributeFromCard(event, cardTransaction.card!!))
                navigation.forward(ZenrilorCardTransactionDetailsNavigationKey(cardTransaction.id, "cards"))
            }
        })

        this.runOnUiThread(Runnable {
            binding!!.emptyView.visibility = View.GONE
            val layoutManager = LinearLayoutManager(this)
            layoutManager.isItemPrefetchEnabled = true
            binding!!.cardTransactionsList.layoutManager = layoutManager
            binding!!.cardTransactionsList.setItemViewCacheSize(20)
            binding!!.cardTransactionsList.setHasFixedSize(true)
            binding!!.cardTransactionsList.visibility = View.VISIBLE
            binding!!.cardTransactionsList.adapter = transactionsAdapter
        })
    }

    /**
     * Logs the fix-connection event only when the active source requires authentication and the
     * fix-funding-source event only when no source is active; any other status logs nothing.
     * Settings open in every case.
     */
    fun handleFundingSourceError(view: View) {
        if (fundingSource != null) {
            if (FundingSource.Status.from(fundingSource!!.status!!) == FundingSource.Status.REQUIRES_AUTHENTICATION) {
                logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: fix connection issue tapped"))
            }
        } else {
            logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: fix funding source tapped"))
        }

        launchSettings()
    }

    /**
     * The binding must exist before setContentView, and injection must run before dataManager is
     * used. The delegate is registered before any fetch starts, and fetches run only for data the
     * manager lacks; onResume's updateData fills the whole screen afterwards.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SwCardsLayoutBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        Injector.get().inject(this)

        styleUtils = StyleUtils(this)

        // Refresh the screen whenever the data manager reports a successful update
        dataDelegate = object : IZenrilorDataUpdates {
            // Failed updates are ignored; a successful one reloads everything on the main thread
            // through the handler.
            override fun dataUpdated(isSuccess: Boolean) {
                handler.post(Runnable {
                    if (isSuccess) {
                        updateData()
                    }
                })
            }
        }
        dataManager.addDelegate(dataDelegate)

        if (dataManager.getActiveCards().isNullOrEmpty()) {
            getCards()
        }

        if (dataManager.getCardTransactions().isNullOrEmpty()) {
            getCardTransactions()
        }

        setUpViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.sw_cards_menu, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        dataManager.removeDelegate(dataDelegate)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.createCardAction -> {
                // Unlike the empty-state button, which tests the list of all funding sources, this
                // tests only whether an active funding source exists.
                if (fundingSource == null) {
                    addFundingSourceThenCreateCard()
                } else {
                    createNewCard()
                }

                return true
            }
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.cardsSettings -> {
                launchSettings()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Continues only for an OK result to the onboarding request that carries data; splittable
        // is stored before Plaid linking opens so the result handler can pass it on.
        if (resultCode == Activity.RESULT_OK && requestCode == entityPickerRequestCode && data != null) {
            splittable = data.getParcelableExtra("splittable")
            plaidLinkInitialization.open(PlaidLinkNavigationKey())
        }
    }

    /**
     * Reloads from the data manager each time the screen comes back to the foreground, which picks
     * up changes made in the activities this one opens.
     */
    override fun onResume() {
        super.onResume()
        updateData()
    }
}
