/*
 * A search screen opened with a RootSearchNavigationKey: it embeds one expense list child fragment
 * scoped to the key's friendship and group ids. It also shows an already expanded search field in
 * its toolbar and passes each change of the query text to that list. Collapsing the search field
 * hides the keyboard and closes the screen. The menu is registered through
 * setupFragmentWithMenuProvider in onViewCreated, and the child list is set up in the same method.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseListNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.RootSearchNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.embedOrRetrieveChildFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.utils.IconicsMenuInflaterUtil

import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle

import javax.inject.Inject

@NavigationDestination(RootSearchNavigationKey::class)
class AllExpensesScreen : MenuProvider, BaseNavigationFragment(R.layout.all_expenses_fragment) {
    /**
     * Set by Injector.get().inject(this) in onCreate, so reading it before that call throws.
     */
    @Inject
    lateinit var dataManager: DataManager

    /**
     * Null until onViewCreated assigns it. The menu and search callbacks use ?. on it, so they do
     * nothing while it is still null.
     */
    private var allExpenseList: ExpenseListFragment? = null

    private val navigation by navigationHandle<RootSearchNavigationKey>()

    private fun loadExpensesForSearchTerm(searchTerm: String?) {
        allExpenseList?.refreshWithSearchText(searchTerm)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate and before any view exists, so injected fields are
        // ready by onViewCreated.
        Injector.get().inject(this)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        IconicsMenuInflaterUtil.inflate(menuInflater, requireContext(), R.menu.search_icon_menu, menu)
        val searchItem = menu.findItem(R.id.search_view_item)
        if (searchItem != null) {
            searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    return true
                }

                // Returning false suppresses the collapse itself. Closing is posted to the view,
                // so it runs after this callback has returned.
                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    UIUtilities.hideKeyboard(requireActivity())
                    // dismiss the fragment on a post
                    requireView().post {
                        navigation.close()
                    }
                    return false
                }
            })
            // Expanding here opens the search field as soon as the menu is built, so the user can
            // type straight away.
            searchItem.expandActionView()
            val searchView = searchItem.actionView as SearchView
            val textColor = MaterialColors.getColor(searchView, R.attr.colorOnBackground)
            // search_src_text is the SearchView's inner text field; it is restyled with theme
            // colours so the text matches the background.
            val searchTextView = searchView.findViewById<TextView>(R.id.search_src_text)
            searchTextView.setTextColor(textColor)
            searchTextView.hint = getString(R.string.search)
            searchTextView.setTextAppearance(R.style.TextAppearance_Zenrilor_Subtitle1)
            searchTextView.setHintTextColor(MaterialColors.getColor(searchView, R.attr.colorOnBackgroundSecondary))
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }

                // Every edit, including clearing the text to empty, refreshes the list with the
                // new term.
                override fun onQueryTextChange(newText: String): Boolean {
                    loadExpensesForSearchTerm(newText)
                    return false
                }
            })
        }

        allExpenseList?.disableSwipeToRefreshUnlessScrolledToTop()
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFragmentWithMenuProvider(
            getString(R.string.search),
            null,
            menuProvider = this,
            toolbarId = R.id.toolbar)

        // The null check means only the first onViewCreated on this instance embeds the child. A
        // later call keeps the existing reference.
        if (allExpenseList == null) {
            val friendshipId = navigation.key.friendshipId
            val groupId = navigation.key.groupId

            val key = ExpenseListNavigationKey(
                friendshipId, groupId, search = true
            )

            // The tag "expenseList" identifies the child. The lambda builds a new
            // ExpenseListFragment only when one has to be created.
            allExpenseList = embedOrRetrieveChildFragment(
                R.id.expenseListContainer,
                key,
                "expenseList"
            ) { ExpenseListFragment() }
        }
    }
}
