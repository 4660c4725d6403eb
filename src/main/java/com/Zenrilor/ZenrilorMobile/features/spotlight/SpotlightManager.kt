/*
 * Shows feature spotlights one at a time for views and action-bar menu items, skipping features
 * whose id is already in the dismissed set in prefs. addView and addMenuItem wait for the target's
 * first non-empty layout, then hook this manager to the view's lifecycle, record the target's
 * position and enqueue it in the shared SpotlightQueue. showNextItemInQueue presents the next
 * not-yet-dismissed item through resultChannel and clears currentItemDismissed, which blocks
 * further presentations. A change to the viewsWithDismissedSpotlights preference, heard only
 * between resume and pause, sets the flag again and advances the queue.
 */
package com.Zenrilor.ZenrilorMobile.features.spotlight

import android.content.SharedPreferences
import android.view.Menu
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.features.shared.SpotlightNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.DelayedActionLifecycleObserver
import com.Zenrilor.ZenrilorMobile.features.spotlight.data.SpotlightContentItem
import com.Zenrilor.ZenrilorMobile.features.spotlight.data.SpotlightItem
import com.Zenrilor.ZenrilorMobile.features.spotlight.data.SpotlightMenuItem
import com.Zenrilor.ZenrilorMobile.features.spotlight.views.SpotlightQueue
import com.Zenrilor.ZenrilorMobile.features.spotlight.views.SpotlightView
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultChannel

/**
 * resultChannel presents each spotlight, and shape goes into every navigation key, so all
 * spotlights from one manager share a shape.
 */
class SpotlightManager(
    private val resultChannel: NavigationResultChannel<Pair<SpotlightItem, Boolean>, NavigationKey.WithResult<Pair<SpotlightItem, Boolean>>>,
    val prefs: Prefs_,
    val shape: SpotlightView.SpotlightShape = SpotlightView.SpotlightShape.CIRCLE
) {
    companion object {
        /**
         * isFirstTime looks these ids up in the dismissed set; a set holding only
         * SPOTLIGHT_FEATURE_ID_WALLET_BALANCE_MODULE lets the wallet-button spotlight show but
         * skips the balance-module one.
         */
        const val SPOTLIGHT_FEATURE_ID_SWP_WALLET_BUTTON = "swp-dashboard-wallet-button"
        const val SPOTLIGHT_FEATURE_ID_WALLET_BALANCE_MODULE = "swp-wallet-balance-module"
    }

    /**
     * Hooks the prefs listener to the host's resume/pause. On pause it also detaches itself, and
     * only a later addView or addMenuItem call adds it again.
     */
    private val prefsLifecycleEventObserver = LifecycleEventObserver { lifecycleOwner, event ->
        when (event) {
            // Adding this observer to an already-resumed lifecycle replays ON_RESUME, so the
            // delayed blocks below register the listener right away.
            Lifecycle.Event.ON_RESUME -> prefs.sharedPreferences.registerOnSharedPreferenceChangeListener(
                listener
            )
            Lifecycle.Event.ON_PAUSE -> handlePauseEvent(lifecycleOwner)
            else -> {
            }
        }
    }

    /**
     * Kept as a field because SharedPreferences holds listeners weakly and unregister needs the
     * same instance. Changes to any key other than viewsWithDismissedSpotlights are ignored.
     */
    private val listener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            when (key) {
                "viewsWithDismissedSpotlights" -> {
                    // The flag must be set first, or showNextItemInQueue returns without
                    // presenting.
                    SpotlightQueue.currentItemDismissed = true
                    showNextItemInQueue()
                }
            }
        }

    private fun addItemToQueue(spotlightItem: SpotlightItem) {
        // Only an add to an empty queue starts presentation; items added to a non-empty queue wait
        // for the dismissal listener to advance it.
        val wasEmpty = SpotlightQueue.isQueueEmpty()
        SpotlightQueue.addItemToQueue(spotlightItem)
        if (wasEmpty) {
            showNextItemInQueue()
        }
    }

    private fun handlePauseEvent(lifecycleOwner: LifecycleOwner) {
        prefs.sharedPreferences.unregisterOnSharedPreferenceChangeListener(
            listener
        )
        lifecycleOwner.lifecycle.removeObserver(prefsLifecycleEventObserver)
    }

    private fun isFirstTime(spotlightItem: SpotlightItem): Boolean {
        val viewsWithDismissedSpotlights: Set<String> =
            prefs.viewsWithDismissedSpotlights().getOr(HashSet())
        return !viewsWithDismissedSpotlights.contains(spotlightItem.featureId)
    }

    private fun showNextItemInQueue() {
        // Presents nothing while a spotlight is still open. An already-dismissed next item is
        // skipped and the one after it is tried.
        if (SpotlightQueue.currentItemDismissed) SpotlightQueue.getNextItem()?.let { spotlightItem ->
            if (isFirstTime(spotlightItem)) {
                SpotlightQueue.currentItemDismissed = false
                // Clearing the flag before presenting keeps later calls from stacking a second
                // spotlight until a dismissal sets it again.
                resultChannel.present(SpotlightNavigationKey(spotlightItem, shape))
            } else {
                // Recursion depth grows with the run of already-dismissed items and stops once
                // getNextItem returns null.
                showNextItemInQueue()
            }
        }
    }

    /**
     * Returns the item at once, while its position and queue entry come only after the button's
     * first non-empty layout. menu must be non-null and hold menuItemId.
     */
    fun addMenuItem(
        activity: FragmentActivity,
        menu: Menu?,
        menuItemId: Int,
        featureId: String,
        title: Int,
        description: Int,
        isPro: Boolean,
        action: Int?
    ): SpotlightMenuItem {
        val spotlightItem = SpotlightMenuItem(featureId, title, description, isPro, action)
        // An ImageView styled as an action button gives the spotlight a measurable View in place
        // of the item's default rendering.
        val menuButton = ImageView(activity, null, android.R.attr.actionButtonStyle)
        val menuItem = menu!!.findItem(menuItemId)
        menuButton.setImageDrawable(menuItem.icon)
        // Clicks go through the activity's menu-selection callback, so the item's normal handler
        // still runs.
        menuButton.setOnClickListenerWithThrottle { activity.onMenuItemSelected(0, menuItem) }
        menuButton.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // All-zero bounds mean the view is not laid out yet. This listener is removed on
                // the first real layout, so the button is enqueued once.
                if (left != 0 || top != 0 || right != 0 || bottom != 0) {
                    v.removeOnLayoutChangeListener(this)
                    // A view with no lifecycle owner gets no observer, and its item is then never
                    // enqueued.
                    v.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(
                        DelayedActionLifecycleObserver(150L) {
                            v.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(
                                prefsLifecycleEventObserver
                            )
                            // Position is recorded before enqueueing because addItemToQueue may
                            // present the item at once.
                            spotlightItem.updateViewPosition(menuButton)
                            addItemToQueue(spotlightItem)
                        }
                    )
                }
            }
        })
        // Setting actionView makes the menu host this button, which then triggers the layout
        // listener above.
        menuItem.actionView = menuButton
        return spotlightItem
    }

    /**
     * Same flow as addMenuItem for an existing view: returns the item at once and enqueues it only
     * after the view's first non-empty layout and the delayed block.
     */
    fun addView(
        view: View,
        featureId: String,
        title: Int,
        description: Int,
        isPro: Boolean,
        action: Int?
    ): SpotlightContentItem {
        val spotlightItem = SpotlightContentItem(featureId, title, description, isPro, action)
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                if (left != 0 || top != 0 || right != 0 || bottom != 0) {
                    v.removeOnLayoutChangeListener(this)
                    v.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(
                        DelayedActionLifecycleObserver(150L) {
                            v.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(
                                prefsLifecycleEventObserver
                            )
                            spotlightItem.updateViewPosition(view)
                            addItemToQueue(spotlightItem)
                        }
                    )
                }
            }
        })
        return spotlightItem
    }
}
