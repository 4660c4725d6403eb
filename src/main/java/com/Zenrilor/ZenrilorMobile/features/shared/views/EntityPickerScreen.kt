/*
 * Lets the user pick a friend or group, then either creates a card for it through the API or,
 * during first-card onboarding, hands the choice back as a navigation result. onCreate inflates
 * the layout, injects dependencies and asks the data manager for up to four recent friends and
 * groups. The adapter is built and attached only when that callback arrives, so searching does
 * nothing until then. A selection reaches the adapter's listener. The onboarding path closes with
 * an OnboardingSplittable, while the other path shows a loading view and calls createCard; on
 * success it saves the card, opens its details and closes. The loadingView field is shared by the
 * creation, failure and launch paths.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.ValueCallback
import androidx.appcompat.widget.SearchView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.cards.adapters.EntityAdapter
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardDetailsActivity
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.ActivityEntityPickerLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.EntityPickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.OnboardingSplittable
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.github.omadahealth.lollipin.lib.PinCompatActivity
import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationInstruction
import dev.enro.core.addOpenInstruction
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.result.closeWithResult
import java.util.Locale
import javax.inject.Inject

/**
 * The key's isFirstCard flag decides which of the two selection paths runs.
 */
@NavigationDestination(EntityPickerNavigationKey::class)
class EntityPickerScreen : PinCompatActivity() {
    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var cardsOnboardingTrackingContext: CardsOnboardingTrackingContext

    private lateinit var binding: ActivityEntityPickerLayoutBinding
    private lateinit var entityAdapter: EntityAdapter
    /**
     * Holds the overlay shown while a card is created; it is reassigned from
     * removeLoadingViewFromScreen's return value on both failure and success.
     */
    private var loadingView: LoadingView? = null
    /**
     * Delegate that exposes the navigation key along with close and closeWithResult; every exit
     * from this screen goes through it.
     */
    private val navigation by navigationHandle<EntityPickerNavigationKey>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEntityPickerLayoutBinding.inflate(
            layoutInflater
        )
        setContentView(binding.getRoot())
        // Injection must come before setUpViews, which reads dataManager; swapping the order would
        // touch uninitialised lateinit fields.
        Injector.get().inject(this)
        setUpViews()
    }

    /**
     * Back closes through the navigation handle rather than finishing directly, so the caller sees
     * a close with no result.
     */
    override fun onBackPressed() {
        navigation.close()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The currency picker's menu is reused because it supplies search_view_item.
        menuInflater.inflate(R.menu.currency_picker_menu, menu)

        val searchItem = menu.findItem(R.id.search_view_item)

        val searchFieldContentChangedListener: UIUtils.OnSearchFieldContentChangedListener =
            object : UIUtils.OnSearchFieldContentChangedListener {
                override fun refreshContentForSearchTerm(searchTerm: String?) {
                    loadEntitiesForSearchTerm(searchTerm)
                }
            }
        // Expanding the search item applies the field's current query at once, so the list matches
        // any text already there; returning true from collapse lets the item collapse.
        UIUtils.configureSearchView(searchItem, object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                searchFieldContentChangedListener.refreshContentForSearchTerm(
                    (menuItem.actionView as SearchView).getQuery().toString()
                )
                return true
            }

            override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                return true
            }
        }, searchFieldContentChangedListener, this)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // The toolbar up arrow behaves exactly like back.
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Callers must pass a Group or a Person, because anything that is not a Group goes through the
     * Person cast.
     */
    private fun createCardForEntity(entity: Any?) {
        val rootView = binding.topLayout

        loadingView = LoadingView.addLoadingViewToScreen(
            this,
            rootView,
            this.getString(R.string.creating_loading_text)
        )

        // The event records the chosen group or friend id, and logEvent stamps it with the screen
        // name before sending.
        val trackingEvent = cardsOnboardingTrackingContext.buildEvent("Cards: relationship set")

        val splittable: Card.Splittable?
        if (entity is Group) {
            trackingEvent.setGroupId(entity.groupId)
            splittable = Card.Splittable.forGroup(entity)
        } else {
            val friend = entity as Person
            trackingEvent.setFriendId(friend.personId)
            splittable = Card.Splittable.forPerson(friend)
        }
        logEvent(trackingEvent)

        // A successful response must carry a non-null value under "card". If the value is missing
        // or null, the user sees the generic unknown-error alert instead.
        coreApi.createCard(splittable!!, object : CoreApi.ApiCallback {
            override fun onSuccess(response: Map<String, Any?>) {
                if (response.containsKey("card") && response.get("card") != null) {
                    val newCard = response.get("card") as Card
                    dataManager.saveCard(newCard)

                    // Details are started before this screen closes, so the new activity opens
                    // while the picker still exists.
                    launchCardDetails(newCard)

                    navigation.close()
                } else {
                    handleGetCardsFailure(getString(R.string.general_unknown_error))
                }
            }

            override fun onFailure(error: String, errorData: Map<String, Any?>?) {
                handleGetCardsFailure(error)
            }
        })
    }

    /**
     * Posted with runOnUiThread so the API callbacks can call it; the overlay is removed first,
     * then an alert shows the error text.
     */
    private fun handleGetCardsFailure(error: String) {
        this.runOnUiThread(Runnable {
            loadingView = LoadingView.removeLoadingViewFromScreen(binding.topLayout, loadingView)
            UIUtils.showErrorAlert(this@EntityPickerScreen, error)
        })
    }

    /**
     * Called from the search listener for each change of the search text.
     */
    fun loadEntitiesForSearchTerm(searchTerm: String?) {
        // entityAdapter is only assigned once recents load, so a search before that is skipped.
        if (::entityAdapter.isInitialized) {
            entityAdapter.refreshWithSearchText(searchTerm)
        }
    }

    /**
     * Combines the recent entries with all concrete groups and friends, which are read directly
     * from dataManager while the adapter is built.
     */
    private fun setUpEntitiesList(recentFriendsAndGroups: List<NamedObject>) {
        val concreteGroups = dataManager.getConcreteGroups()
        val friends = dataManager.getFriends()

        entityAdapter = EntityAdapter.buildAdapter(
            dataManager,
            this,
            recentFriendsAndGroups,
            concreteGroups,
            friends,
            object : EntityAdapter.EntitySelectionListener {
                override fun onEntitySelected(entity: Any) {
                    // During first-card onboarding the selection is handed back instead of creating a card
                    if (navigation.key.isFirstCard) {
                        val splittable: Card.Splittable?
                        if (entity is Group) {
                            splittable = Card.Splittable.forGroup(entity)
                        } else {
                            splittable = Card.Splittable.forPerson(entity as Person)
                        }

                        // Sets a classic Activity result carrying a "splittable" extra in addition
                        // to the navigation result, so the choice is available through both
                        // mechanisms.
                        val i = Intent()
                        i.putExtra("splittable", splittable)
                        setResult(RESULT_OK, i)

                        // The type string is lowercased with the device's default locale before it
                        // is handed back with the id.
                        if (splittable != null) {
                            navigation.closeWithResult(
                                OnboardingSplittable(
                                    splittable.splittableId,
                                    splittable.splittableType.lowercase(
                                        Locale.getDefault()
                                    )
                                )
                            )
                        } else {
                            navigation.close()
                        }
                    } else {
                        createCardForEntity(entity)
                    }
                }
            })
        // The field is assigned before this post, so searches can already filter the adapter even
        // though attaching it to the list is queued on the UI thread.
        this.runOnUiThread(Runnable { binding.entityRecyclerView.setAdapter(entityAdapter) })
    }

    private fun setUpViews() {
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()?.setTitle(this.getString(R.string.create_card_with))

        // The 4 caps how many recent friends and groups the callback returns.
        dataManager.getRecentFriendsAndGroups(4, ValueCallback<List<NamedObject>> { recentEntitiesList ->
            setUpEntitiesList(recentEntitiesList)
        })
    }

    /**
     * Only removing the overlay is posted to the UI thread; startActivity runs right away on the
     * calling thread, opening details for the card id with the flag set to true.
     */
    fun launchCardDetails(card: Card) {
        runOnUiThread(Runnable {
            loadingView = LoadingView.removeLoadingViewFromScreen(binding.topLayout, loadingView)
        })

        startActivity(
            Intent(this@EntityPickerScreen, ZenrilorCardDetailsActivity::class.java).addOpenInstruction(
                NavigationInstruction.Forward(
                ZenrilorCardDetailsNavigationKey(
                    card.id,
                    true
                )
            )))
    }

    /**
     * Every event sent from this screen is tagged with the from-screen value
     * "select_relationship".
     */
    fun logEvent(trackingEvent: TrackingEvent) {
        trackingEvent.setFromScreen("select_relationship")
        eventTracking.logEvent(trackingEvent)
    }
}
