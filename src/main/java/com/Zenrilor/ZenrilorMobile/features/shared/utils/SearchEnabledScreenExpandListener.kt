/*
 * Search expand listener that refreshes content for the current query when search opens and does
 * nothing extra on close.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.utils

import android.view.MenuItem

import androidx.appcompat.widget.SearchView

class SearchEnabledScreenExpandListener(
    private val onSearchFieldContentChangedListener: UIUtilities.OnSearchFieldContentChangedListener,
) : MenuItem.OnActionExpandListener {
    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        return true
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        // Throws if the item's action view is not a SearchView.
        onSearchFieldContentChangedListener.refreshContentForSearchTerm((item.actionView as SearchView).query.toString())
        return true
    }
}
