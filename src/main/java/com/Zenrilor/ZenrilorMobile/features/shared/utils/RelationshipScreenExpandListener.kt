/*
 * Ties a search menu item to the relationship screen layout: expanding logs a search event,
 * refreshes results for the current query, collapses the app bar, stops the expense list's nested
 * scrolling and locks dragging, and collapsing undoes the layout changes.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.utils

import android.view.MenuItem

import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat

import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.views.ExpenseListFragment
import com.google.android.material.appbar.AppBarLayout

class RelationshipScreenExpandListener(
    private val logScreen: String,
    private val onSearchFieldContentChangedListener: UIUtilities.OnSearchFieldContentChangedListener,
    private val appBarLayout: AppBarLayout,
    private val expenseListFragment: ExpenseListFragment,
    private val behavior: AppBarLayout.Behavior?,
) : MenuItem.OnActionExpandListener {
    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        // Re-expand the app bar and allow dragging again once search closes
        this.appBarLayout.setExpanded(true)
        expenseListFragment.setNestedScrollingEnabled(true)
        // behavior must be non-null whenever the item collapses or expands, or !! throws.
        behavior!!.setDragCallback(RelationshipCollapseDragCallback())
        return true
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        // Only the exact string "Group screen" yields "group"; every other value is tagged
        // "friendship".
        val screenAnalyticsName =
            if ("Group screen" == logScreen) "group" else "friendship"

        Injector.get().eventTracking()
            .logEvent(TrackingEvent("Pro: search tapped").setFromScreen(screenAnalyticsName))
        // The action view must be a SearchView or the cast throws; an empty query is passed on
        // unchanged.
        onSearchFieldContentChangedListener.refreshContentForSearchTerm((MenuItemCompat.getActionView(item) as SearchView).query.toString())
        appBarLayout.setExpanded(false)
        expenseListFragment.setNestedScrollingEnabled(false)
        behavior!!.setDragCallback(RelationshipExpandDragCallback())
        return true
    }
}
