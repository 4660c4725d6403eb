/*
 * Lets the user pick a group or a friend to create a card with. onCreate reads the first-card
 * flag, then asks dataManager for recent friends and groups; when they arrive, the list adapter is
 * built from them plus all groups and friends, and the search menu filters that adapter. Choosing
 * an entry either hands a splittable back to the caller or creates the card through coreApi. On
 * that path, a loading overlay is shown, the card is saved, its details open and the picker
 * finishes. The loadingView field is shared by the creation, failure and success steps, which add
 * and remove the overlay.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.ValueCallback
import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.cards.adapters.EntityAdapter
import com.Zenrilor.ZenrilorMobile.cards.customviews.LoadingView
import com.Zenrilor.ZenrilorMobile.cards.utils.CardHelper
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.views.BaseActivity
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import dev.enro.core.NavigationInstruction
import dev.enro.core.addOpenInstruction
import javax.inject.Inject

open class EntityPickerScreen : BaseActivity() {
    @Inject open lateinit var cardsOnboardingTrackingContext: CardsOnboardingTrackingContext
    @Inject open lateinit var coreApi: CoreApi
    @Inject open lateinit var dataManager: DataManager
    @Inject open lateinit var eventTracking: EventTracking

    private lateinit var entityAdapter: EntityAdapter
    /**
     * When true, a selection returns a result to the caller; when false, a card is created here.
     */
    private var isFirstCard = false
    /**
     * Holds the overlay added in createCardForEntity and is reassigned to whatever
     * removeLoadingViewFromScreen returns.
     */
    private var loadingView: LoadingView? = null

    // private methods (4)
    private fun createCardForEntity(entity: Any) {
        val view = findViewById<View>(R.id.topLayout) as FrameLayout
        loadingView = CardHelper.addLoadingViewToScreen(
            this, view, getString(R.string.creating_loading_text))

        val trackingEvent = cardsOnboardingTrackingContext.buildEvent("Cards: relationship set")
        val splittable: Card.Splittable
        // Any entity that is not a Group is cast to Person, so another type throws
        // ClassCastException here.
        if (entity is Group) {
            trackingEvent.groupId = entity.groupId
            splittable = Card.Splittable.forGroup(entity)
        } else {
            val p = entity as Person
            trackingEvent.friendId = p.personId
            // forPerson returns a nullable value; the !! throws before any request is sent if it
            // is null.
            splittable = Card.Splittable.forPerson(p)!!
        }
        // Logged before the API call, so the event is recorded whether creation later succeeds or
        // fails.
        logEvent(trackingEvent)

        coreApi.createCard(
            splittable,
            object : CoreApi.ApiCallback {
                // API callbacks can arrive off the main thread, which is why handleGetCardsFailure
                // posts its work to the UI thread.
                override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                    handleGetCardsFailure(errorMessage)
                }

                override fun onSuccess(responseData: Map<String, Any?>) {
                    // A missing "card" key and a null value both fall through to the generic
                    // unknown-error alert.
                    if (responseData.containsKey("card") && responseData["card"] != null)
                    {
                        val card = responseData["card"] as Card
                        dataManager.saveCard(card)
                        launchCardDetails(card)
                        // The picker closes after the details screen starts, so going back skips
                        // it.
                        finish()
                    } else {
                        handleGetCardsFailure(getString(R.string.general_unknown_error))
                    }
                }
            }
        )
    }

    /**
     * Removes the loading overlay and shows s in an error alert, both on the UI thread.
     */
    private fun handleGetCardsFailure(s: String) {
        runOnUiThread(object : Runnable {
            override fun run() {
                val view = findViewById<View>(R.id.topLayout) as FrameLayout
                loadingView = CardHelper.removeLoadingViewFromScreen(view, loadingView)
                UIUtils.showErrorAlert(this@EntityPickerScreen, s)
            }
        })
    }

    /**
     * Recents come from the async callback, while groups and friends are read directly from
     * dataManager at this point.
     */
    private fun setUpEntitiesList(recentEntities: List<NamedObject>) {
        val groups = dataManager.concreteGroups
        val people = dataManager.friends

        entityAdapter = EntityAdapter.buildAdapter(
            dataManager,
            this,
            recentEntities,
            groups, people,
            object : EntityAdapter.EntitySelectionListener {
                override fun onEntitySelected(entity: Any) {
                    if (!isFirstCard) {
                        createCardForEntity(entity)
                    } else {
                        // The first-card flow returns the splittable under the "splittable" extra
                        // with RESULT_OK instead of calling the API.
                        val returnIntent = Intent()
                        returnIntent.putExtra(
                            "splittable",
                            if (entity is Group) Card.Splittable.forGroup(entity) else Card.Splittable.forPerson(
                                entity as Person
                            )
                        )
                        setResult(RESULT_OK, returnIntent)
                        finish()
                    }
                }
            })

        // This runs inside the data callback, so the adapter is attached on the UI thread.
        runOnUiThread(object : Runnable {
            override fun run() {
                val rv = findViewById<View>(R.id.entityRecyclerView) as EmptyRecyclerView
                rv.adapter = entityAdapter
            }
        })
    }

    private fun setUpViews() {
        showActionBarBackButton()
        setActionBarTitle(getString(R.string.create_card_with))
        // Asks for at most NUM_RECENT_ENTITIES_TO_SHOW (4) recent entries; the list appears only
        // when this callback fires.
        val recentFriendsAndGroupsCallback = ValueCallback<List<NamedObject>> { setUpEntitiesList(it) }
        dataManager.getRecentFriendsAndGroups(
            EntityPickerScreen.NUM_RECENT_ENTITIES_TO_SHOW, recentFriendsAndGroupsCallback)
    }

    /**
     * Overlay removal is posted to the UI thread, but the details activity is started right away
     * on the calling thread.
     */
    open fun launchCardDetails(card: Card) {
        runOnUiThread(object : Runnable {
            override fun run() {
                val view = findViewById<View>(R.id.topLayout) as FrameLayout
                loadingView = CardHelper.removeLoadingViewFromScreen(view, loadingView)
            }
        })

        val open = NavigationInstruction.Forward(ZenrilorCardDetailsNavigationKey(card.id, true))
        startActivity(Intent(this, ZenrilorCardDetailsActivity::class.java).addOpenInstruction(open))
    }

    /**
     * @param searchText New text content for the end user to search for entities by.
     */
    open fun loadEntitiesForSearchTerm(searchText: String?) {
        // entityAdapter is only assigned once recents load, so a search before that is skipped.
        if (::entityAdapter.isInitialized) {
            entityAdapter.refreshWithSearchText(searchText)
        }
    }

    /**
     * Stamps every event with SCREEN_NAME before forwarding it to eventTracking.
     */
    open fun logEvent(event: TrackingEvent) { event.fromScreen = SCREEN_NAME; eventTracking.logEvent(event) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_entity_picker_layout)
        // Injection has to happen before setUpViews, which reads dataManager.
        Injector.get().inject(this)

        // If the extra is missing, this defaults to false, so the screen creates the card itself.
        isFirstCard = intent.getBooleanExtra(EXTRA_IS_FIRST_CARD, false)

        setUpViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Reuses the currency picker menu resource, and only its search_view_item is wired up
        // here.
        menuInflater.inflate(R.menu.currency_picker_menu, menu)
        val item = menu.findItem(R.id.search_view_item)
        val searchFieldContentChangedListener = object : UIUtils.OnSearchFieldContentChangedListener {
            override fun refreshContentForSearchTerm(searchTerm: String) {
                loadEntitiesForSearchTerm(searchTerm)
            }
        }
        UIUtils.configureSearchView(item, object : MenuItem.OnActionExpandListener {
            // On expand, refilters with the current query so the list matches any text the
            // SearchView still holds.
            override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                val sv = menuItem.actionView as SearchView
                searchFieldContentChangedListener.refreshContentForSearchTerm(sv.query.toString())
                return true
            }

            // Returning true lets the search action collapse.
            override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                return true
            }
        }, searchFieldContentChangedListener, this)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The action bar up button behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         * Callers set this extra to true to get the selected splittable back as a result.
         */
        const val EXTRA_IS_FIRST_CARD = "first_card"
        private const val NUM_RECENT_ENTITIES_TO_SHOW = 4
        private const val SCREEN_NAME = "select_relationship"
    }
}
