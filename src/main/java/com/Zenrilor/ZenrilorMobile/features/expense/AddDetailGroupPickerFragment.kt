/*
 * Shows a searchable list of the user's groups and returns the chosen group's id as the navigation
 * result. onViewCreated reads the groups from DataManager and builds an "All" section sorted by
 * name, with the non-group entry appended last, plus a "Recent" section placed first that holds up
 * to five groups when any qualify. The search field opens already expanded, and each text change
 * is passed to the adapter. Collapsing the search, or pressing home, closes the picker without a
 * result. An adapter observer shows the no-results view whenever the adapter reports zero items.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.databinding.FragmentSearchChooserLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailGroupPickerKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.utils.IconicsMenuInflaterUtil
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import javax.inject.Inject

@NavigationDestination(AddDetailGroupPickerKey::class)
class AddDetailGroupPickerFragment : BaseNavigationFragment(), MenuProvider {
    /**
     * Typed to AddDetailGroupPickerKey. close() leaves without a result, and closeWithResult hands
     * back the picked group's id.
     */
    val navigation: TypedNavigationHandle<AddDetailGroupPickerKey> by navigationHandle { }

    private lateinit var binding: FragmentSearchChooserLayoutBinding
    private lateinit var adapter: SectionedRecyclerViewAdapter

    @Inject
    lateinit var dataManager: DataManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs in onCreate, so dataManager is set before onViewCreated reads groups from
        // it.
        Injector.get().inject(this)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        IconicsMenuInflaterUtil.inflate(menuInflater, requireContext(), R.menu.search_icon_menu, menu)

        // If the menu has no search item, the picker is left without search and without the
        // collapse-to-close behaviour.
        val searchViewItem = menu.findItem(R.id.search_view_item) ?: return
        searchViewItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }

            // Collapsing the search bar closes the whole screen. Returning false suppresses the
            // collapse itself, since the screen is going away anyway.
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                navigation.close()
                return false
            }
        })
        // The field starts expanded, so the user can type at once without tapping a search icon.
        searchViewItem.expandActionView()

        val searchView = searchViewItem.actionView as SearchView
        val colorOnBackground = MaterialColors.getColor(searchView, R.attr.colorOnBackground)
        val textView = searchView.findViewById<TextView>(R.id.search_src_text)
        textView.setTextColor(colorOnBackground)
        textView.hint = getString(R.string.add_expense_group_search_hint)
        textView.setTextAppearance(R.style.TextAppearance_Zenrilor_Subtitle1)
        textView.setHintTextColor(MaterialColors.getColor(searchView, R.attr.colorOnBackgroundSecondary))

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submit is not consumed. Filtering already happens on every keystroke below.
            override fun onQueryTextSubmit(query: String): Boolean = false

            override fun onQueryTextChange(newText: String): Boolean {
                // Relies on the lateinit adapter having been assigned in onViewCreated before the
                // first text change arrives.
                adapter.updateSearchTerm(newText)
                return false
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSearchChooserLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // The toolbar's home/up button is treated like a cancel and returns no result.
        if (menuItem.itemId == android.R.id.home) {
            navigation.close()
            return true
        }
        return false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupFragmentWithMenuProvider(
            title = getString(R.string.choose_group),
            navigationAction = { navigation.close() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this
        )
        adapter = SectionedRecyclerViewAdapter()
        // The cutoff is exactly 14 days before now, at the same time of day. For example, at day
        // 100 of the year it is day 86.
        val minDate = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, -14)
        }.time

        // groupId 0 is the non-group entry. It is removed here so it is not sorted among named
        // groups and never lands in the recent list. It is re-added at the end of "All" below.
        val groups: MutableList<Group> = dataManager.groups.filter {
            it.groupId != 0L
        }.toMutableList()
        // Recent: updated within the last two weeks, or still carrying a balance
        val recentGroups: MutableList<Group> = groups.filter {
            // Balance is read for the current user's id, which may be null if no user is set.
            it.updatedAt.after(minDate) || it.getBalanceAmount(dataManager.currentUser?.id).toDouble() != 0.0
        }.toMutableList()
        binding.recyclerView.adapter = this.adapter
        Collections.sort(groups, buildComparator())
        val nonGroupExpenses = dataManager.getGroupForLocalId(0L)
        // Expects a local group with id 0 to exist, because the !! throws if the lookup returns
        // null. It is appended after sorting, so it stays at the bottom of "All".
        groups.add(nonGroupExpenses!!)

        Collections.sort(recentGroups, buildComparator())

        val sections = mutableListOf<SectionedRecyclerViewAdapter.Section>()
        sections.add(
            GroupPickerSection(
                groups = groups,
                title = getString(R.string.all),
                searchTerm = null
            )
        )
        if (recentGroups.isNotEmpty()) {
            // Inserted at index 0 so "Recent" sits above "All". At most five groups are kept: 8
            // qualifying groups yield the first 5 by name, and 3 yield all 3. The copy detaches
            // the section from recentGroups.
            sections.add(
                0, GroupPickerSection(
                    groups = ArrayList(recentGroups.subList(0, 5.coerceAtMost(recentGroups.count()))),
                    title = getString(R.string.recent),
                    searchTerm = null
                )
            )
        }
        adapter.sections = sections
        // Only onChanged toggles the empty state. For example, a search term that matches nothing
        // leaves itemCount at 0, which shows noResultsView and hides the list.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                if (adapter.itemCount == 0) {
                    binding.noResultsView.isVisible = true
                    binding.recyclerView.isVisible = false
                } else {
                    binding.noResultsView.isVisible = false
                    binding.recyclerView.isVisible = true
                }
            }
        })
    }

    /**
     * Keeps the unfiltered groups alongside the term, so every new search filters from the full
     * list rather than from a previous result.
     */
    private inner class GroupPickerSection(
        val groups: List<Group>,
        title: CharSequence?,
        val searchTerm: String? = null
    ) : SectionedRecyclerViewAdapter.Section(title) {
        /**
         * The match is a case-insensitive substring test in Locale.ROOT, so "Trip" matches the
         * term "RI". A group with a null name throws here when a term is given.
         */
        val groupFilterList = if (searchTerm != null) {
            groups.filter {
                it.name!!.lowercase(Locale.ROOT).contains(searchTerm.lowercase(Locale.ROOT))
            }
        } else {
            groups
        }

        override fun getItemCount(): Int = groupFilterList.size

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Short
        ): RecyclerView.ViewHolder {
            // View type 1 is the non-group entry, which reuses the same row layout with its avatar
            // hidden.
            return if (viewType.toInt() == 0) {
                GroupPickerViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.fragment_group_picker_item, parent, false)
                )
            } else {
                GroupPickerViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.fragment_group_picker_item, parent, false)
                ).apply {
                    avatar.isVisible = false
                }
            }
        }

        override fun getItemViewType(position: Int): Short {
            return if (groupFilterList[position].isNonGroupExpensesGroup) 1 else 0
        }

        override fun bindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            val group = groupFilterList[position]
            val viewHolder = holder as GroupPickerViewHolder
            // The non-group entry shows a fixed label instead of its name and never loads an
            // avatar.
            if (group.isNonGroupExpensesGroup) {
                viewHolder.name.text = getString(R.string.not_in_a_group)
            } else {
                // Matching text is highlighted only for a non-blank term. A blank term shows the
                // plain name.
                viewHolder.name.text = when {
                    searchTerm.isNullOrBlank() -> group.name
                    else -> UIUtilities.getHighlightedSearchSequence(
                        group.name!!,
                        searchTerm,
                        viewHolder.itemView
                    )
                }
                viewHolder.avatar.setImageURI(group.avatarUri, viewHolder)
            }
            // A tap closes the picker and returns this row's groupId. Throttling guards against a
            // fast double tap returning twice.
            viewHolder.itemView.setOnClickListenerWithThrottle {
                navigation.closeWithResult(group.groupId!!)
            }
        }

        /**
         * Each filter builds a fresh section from the same groups and title, which is how the
         * adapter's search narrows every section.
         */
        override fun filter(term: String): SectionedRecyclerViewAdapter.Section = GroupPickerSection(groups, title, term)
    }

    private class GroupPickerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! assertions require the row layout to contain both views, failing at holder
         * creation otherwise.
         */
        val name = view.findViewById<TextView>(R.id.itemName)!!
        val avatar = view.findViewById<SimpleDraweeView>(R.id.itemImage)!!
    }

    /**
     * Sorts groupId 0 after every other group. Otherwise it sorts by name ignoring case, so
     * "alpha" comes before "Beta", and breaks name ties by id, so two groups named "Home" order by
     * the lower id first.
     */
    private fun buildComparator() = Comparator<Group> { lhs, rhs ->
        if (lhs.groupId == 0L) return@Comparator 1
        if (rhs.groupId == 0L) return@Comparator -1
        val nameCompare = lhs.name!!.compareTo(rhs.name!!, ignoreCase = true)
        if (nameCompare == 0) return@Comparator (lhs.id.compareTo(rhs.id))
        nameCompare
    }
}
