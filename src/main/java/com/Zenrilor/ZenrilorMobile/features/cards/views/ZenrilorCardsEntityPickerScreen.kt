/*
 * Shows a searchable list of recent contacts, groups and friends, and acts on the one the user
 * picks. In onCreate the layout is bound and dependencies are injected before setUpViews asks
 * DataManager for recents; the adapter exists only after that callback, so searches before then
 * are ignored. In a first-card flow a pick closes the screen with an onboarding splittable as the
 * result. Otherwise a loading overlay is shown, CoreApi creates the card, the card is saved and
 * card details open, or an error alert replaces the overlay.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.widget.SearchView
import androidx.appcompat.app.AppCompatActivity

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.ActivityEntityPickerLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardsEntityPickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.EntityAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.web.CoreApi

import dev.enro.annotations.NavigationDestination
import dev.enro.core.addOpenInstruction
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.NavigationInstruction
import dev.enro.core.result.closeWithResult

import javax.inject.Inject

/**
 * Screen for choosing a Group or Friend as recipient for a new card.  The new card can be a first card (from onboarding)
 * or a normal card.
 * For a first card, we return the selected relationship as the navigation result.
 * If we are not the firstCard of an onboarding experience, we use Core to created the card based on the relationship that we selected.
 */
@NavigationDestination(key = ZenrilorCardsEntityPickerNavigationKey::class)
class ZenrilorCardsEntityPickerScreen: AppCompatActivity()  {

    /**
     * Used only in the non-first-card path, to create the card on the server.
     */
    @Inject
    lateinit var coreApi: CoreApi

    /**
     * Supplies recents, groups and friends for the list, and stores the newly created card.
     */
    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * Builds the "relationship set" event that is sent when a card is created.
     */
    @Inject
    lateinit var cardsOnboardingTrackingContext: CardsOnboardingTrackingContext

    /**
     * Its key's isFirstCard chooses between returning a result and creating a card; it also closes
     * the screen.
     */
    private val navigation by navigationHandle<ZenrilorCardsEntityPickerNavigationKey>()

    private lateinit var binding: ActivityEntityPickerLayoutBinding
    private lateinit var entityAdapter: EntityAdapter

    /**
     * Holds the overlay while a card is being created, so success or failure can remove it; it is
     * reassigned from removeLoadingViewFromScreen's return value.
     */
    private var loadingView: LoadingView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEntityPickerLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before setUpViews, which reads dataManager; an uninjected lateinit field would
        // throw when read.
        Injector.get().inject(this)
        setUpViews()
    }


    /**
     * Closes this screen through its navigation handle.
     */
    override fun onBackPressed() {
        navigation.close()
    }

    /**
     * Create a card relationship now with the chosen Group or Friend
     */
    
    private fun createCardForEntity(entity: Any?) {
        // The overlay is attached to topLayout and kept in loadingView so the success and failure
        // paths can remove it.
        loadingView = binding.topLayout.let {  LoadingView.addLoadingViewToScreen(this, it, getString(R.string.creating_loading_text))  }
        val event: TrackingEvent = cardsOnboardingTrackingContext.buildEvent("Cards: relationship set")
        // A Group sets groupId and a group splittable; any other entity is cast to Person, which
        // sets friendId and a person splittable.
        val splittable: Card.Splittable?
        if (entity is Group) {
            event.groupId = entity.groupId
            splittable = Card.Splittable.forGroup(entity)
        } else {
            event.friendId = (entity as Person).personId
            splittable = Card.Splittable.forPerson(entity)
        }
        // Logged before the request, so the event is recorded even when creation fails.
        logEvent(event)
        // The UI work in both callback paths goes through runOnUiThread, via handleGetCardsFailure
        // or launchCardDetails.
        coreApi.createCard(splittable!!, object : CoreApi.ApiCallback {
            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                handleGetCardsFailure(errorMessage)
            }

            override fun onSuccess(responseData: Map<String, Any?>) {
                val card = responseData["card"]
                // Success needs a non-null "card" entry; a response without one shows the generic
                // unknown-error alert.
                if (responseData.containsKey("card") && card != null) {
                    val newCard = card as Card
                    // The card is saved locally before details open, then this picker closes.
                    dataManager.saveCard(newCard)
                    launchCardDetails(newCard)
                    navigation.close()
                } else {
                    handleGetCardsFailure(getString(R.string.general_unknown_error))
                }
            }
        })
    }

    /**
     * Shared by API failures and responses with no card: removes the overlay and shows the message
     * on the UI thread.
     */
    private fun handleGetCardsFailure(error: String) {
        runOnUiThread {
            loadingView = binding.topLayout.let {  LoadingView.removeLoadingViewFromScreen(it, loadingView)  }
            UIUtilities.showErrorAlert(this, error)
        }
    }

    /**
     * The adapter merges recents with all concrete groups and friends, and the listener routes
     * each pick by isFirstCard.
     */
    private fun setUpEntitiesList(recents: List<NamedObject>) {
        val groups = dataManager.concreteGroups
        val friends = dataManager.friends
        entityAdapter = EntityAdapter.buildAdapter(
            dataManager, this, recents, groups, friends, object: EntityAdapter.EntitySelectionListener {
                override fun onEntitySelected(entity: Any) {
                    if (!navigation.key.isFirstCard) {
                        createCardForEntity(entity)
                    } else {
                        // Onboarding flow: no server call; the selection goes back to the caller.
                        val splittable = if (entity is Group) {
                            Card.Splittable.forGroup(entity)
                        } else {
                            Card.Splittable.forPerson(entity as Person)
                        }
                        // A null splittable closes the screen with no result, so the caller gets
                        // nothing.
                        if (splittable != null) {
                            navigation.closeWithResult(splittable.asOnboardingSplittable())
                        } else {
                            navigation.close()
                        }
                    }
                }
            })
        // Assigned on the UI thread because this runs from DataManager's callback.
        runOnUiThread {
            binding.entityRecyclerView.adapter = entityAdapter
        }
    }

    /**
     * Set up the action bar and load the recent Friends and Groups, then the list of Groups and Friends
     */
    private fun setUpViews() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.create_card_with)
        // Asks for 4 recent entries; the list appears only when the callback delivers them.
        dataManager.getRecentFriendsAndGroups(4) { setUpEntitiesList(it) }
    }

    /**
     * Navigate to card details for a new card
     */
    fun launchCardDetails(card: Card) {
        runOnUiThread {
            loadingView = binding.topLayout.let {  LoadingView.removeLoadingViewFromScreen(it, loadingView)  }
        }
        // The card id is converted to Long for the details key, with the flag set to true.
        val key = ZenrilorCardDetailsNavigationKey(card.id.toLong(), true)
        val navigationInstruction = NavigationInstruction.Forward(key)
        // The forward instruction travels in the intent, so the details activity can read its key.
        val intent = Intent(this, ZenrilorCardDetailsActivity::class.java).addOpenInstruction(navigationInstruction)
        startActivity(intent)
    }

    /**
     * Filter the rows using the provided search term
     */
    fun loadEntitiesForSearchTerm(searchTerm: String?) {
        // entityAdapter is only assigned once recents load, so a search before that is skipped.
        if (::entityAdapter.isInitialized) {
            entityAdapter.refreshWithSearchText(searchTerm)
        }
    }

    fun logEvent(event: TrackingEvent) {
        // Every event logged here is tagged with this screen name before it reaches EventTracking.
        event.fromScreen = "select_relationship"
        eventTracking.logEvent(event)
    }

    /**
     * Create the menu items for this screen
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Reuses the currency picker menu because it supplies search_view_item.
        menuInflater.inflate(R.menu.currency_picker_menu, menu)
        val searchItem = menu.findItem(R.id.search_view_item)
        val onSearchFieldContentChangedListener: UIUtilities.OnSearchFieldContentChangedListener =
            UIUtilities.OnSearchFieldContentChangedListener { searchTerm ->
                loadEntitiesForSearchTerm(searchTerm)
            }
        val onExpandListener: MenuItem.OnActionExpandListener = object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                // Collapsing is allowed and leaves the current filter as it is.
                return true
            }

            // On expand, the text already in the field is applied again, so the list matches what
            // the field shows.
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                val searchView = item.actionView as SearchView
                onSearchFieldContentChangedListener.refreshContentForSearchTerm(searchView.query.toString())
                return true
            }
        }
        UIUtilities.configureSearchView(searchItem, onExpandListener, onSearchFieldContentChangedListener, this)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow takes the same close path as the back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }
}
