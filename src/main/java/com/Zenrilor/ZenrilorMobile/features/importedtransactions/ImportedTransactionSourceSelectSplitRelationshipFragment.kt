/*
 * Lets the user pick a friend or group that an imported transaction source should be split with
 * automatically. onViewCreated fills a sectioned list with recent entities, groups and friends
 * from DataManager. The search view in the toolbar menu passes each query to the adapter, which
 * asks every NamedObjectSection for a filtered copy. Tapping a row logs an event and opens a
 * confirmation dialog. Confirming sends the choice to ModernCoreApi and closes the screen with the
 * updated source as its result.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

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
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.EntityPickerListItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.FragmentSearchChooserLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionSourceSplitWithNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.drawee.generic.RoundingParams
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.utils.inflateWithIconics
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.forward
import dev.enro.core.navigationHandle
import dev.enro.core.result.closeWithResult
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@NavigationDestination(ImportedTransactionSourceSplitWithNavigationKey::class)
class ImportedTransactionSourceSelectSplitRelationshipFragment : BaseNavigationFragment(), MenuProvider {

    /**
     * The key supplies the imported transaction source and fromScreen used below. A close request
     * from outside is routed to onBackPressed, which closes without a result.
     */
    val navigation by navigationHandle<ImportedTransactionSourceSplitWithNavigationKey> {
        onCloseRequested {
            onBackPressed()
        }
    }

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * Assigned in onCreateView; the data observer and the loading view read it later.
     */
    private lateinit var binding: FragmentSearchChooserLayoutBinding
    /**
     * Assigned in onViewCreated; the query listener and the data observer depend on it.
     */
    private lateinit var adapter: SectionedRecyclerViewAdapter

    private fun onBackPressed() {
        navigation.close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Injector.get().inject(this)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflateWithIconics(
            requireContext(), R.menu.search_icon_menu, menu
        )

        // If the menu has no search item, the screen shows no search field and the list is never
        // filtered.
        val searchView = menu.findItem(R.id.search_view_item)
        if (searchView != null) {
            searchView.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {

                override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                    return true
                }

                // Collapsing the search field leaves the screen, and returning false stops the
                // field itself from collapsing while that happens.
                override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                    onBackPressed()
                    return false
                }

            })

            // The search field is expanded at once, so the screen opens ready for typing.
            searchView.expandActionView()
            val expandedView = searchView.actionView as SearchView
            val searchTextColor = MaterialColors.getColor(expandedView, R.attr.colorOnBackground)
            val editText = expandedView.findViewById<TextView>(R.id.search_src_text)
            editText.setTextColor(searchTextColor)
            val searchHintText = getString(R.string.select_relationship_search_hint)
            editText.hint = searchHintText
            editText.setTextAppearance(R.style.TextAppearance_Zenrilor_Subtitle1)
            editText.setHintTextColor(
                MaterialColors.getColor(
                    expandedView, R.attr.colorOnBackgroundSecondary
                )
            )

            expandedView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(p0: String?): Boolean {
                    return false
                }

                // Every keystroke re-filters all sections through the adapter; returning false
                // leaves the SearchView's default handling in place.
                override fun onQueryTextChange(newText: String?): Boolean {
                    adapter.updateSearchTerm(newText)
                    return false
                }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSearchChooserLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFragmentWithMenuProvider(
            getString(R.string.auto_split_with),
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this,
            navigationAction = null
        )

        adapter = SectionedRecyclerViewAdapter()

        binding.recyclerView.adapter = adapter
        val newSections = arrayListOf<SectionedRecyclerViewAdapter.Section>()

        // The sections are added in a fixed order: recent (with 4 passed to the request), then
        // groups, then friends. They are built inside the callback and only then handed to the
        // adapter.
        dataManager.getRecentFriendsAndGroups(4) { recentEntities ->

            newSections.add(NamedObjectSection(recentEntities, getString(R.string.recent)))

            newSections.add(
                NamedObjectSection(
                    dataManager.concreteGroups, getString(R.string.groups)
                )
            )

            newSections.add(NamedObjectSection(dataManager.friends, getString(R.string.friends)))

            // The adapter is updated on the main dispatcher because it drives views, and
            // lifecycleScope drops the update if the fragment is already destroyed.
            lifecycleScope.launch(Dispatchers.Main) {
                adapter.sections = newSections
            }
        }

        // Show the empty state whenever the filtered list has no entries
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Reacts only to full-change notifications. A search that matches nothing in any
            // section leaves itemCount at 0, which swaps the list for the no-results view.
            override fun onChanged() {
                if (adapter.itemCount == 0) {
                    binding.noResultsView.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                } else {
                    binding.noResultsView.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Confirming logs an event, calls the API behind a loading view and handles the result;
     * cancelling only logs an event. A relationshipType of "Group" puts the id in groupId, and any
     * other value puts it in friendId.
     */
    fun updateImportedTransactionSourceSplitRelationship(
        relationshipId: Long,
        relationshipType: String,
        relationshipName: String,
    ) {
        // The last four digits of the funding source are first formatted into their own string,
        // which then fills the dialog message together with the relationship name.
        val lastFourOfFundingSource = navigation.key.importedTransactionSource.sourceData.lastFour
        val lastSourceFour =
            getString(R.string.funding_source_last_four, lastFourOfFundingSource)
        MaterialDialog(requireContext()).show {
            title(R.string.turn_on_auto_split_title)
            message(text = getString(R.string.turn_on_auto_split_text, lastSourceFour, relationshipName))

            positiveButton(R.string.confirm_button) {
                logEvent("Impt txn: confirm auto-split") { event ->
                    if (relationshipType == "Group") {
                        event.groupId = relationshipId
                    } else {
                        event.friendId = relationshipId
                    }
                }

                // The loading view is removed as soon as the call returns, before the result type
                // is checked, so no branch below leaves it on screen.
                lifecycleScope.launch {
                    val loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                        viewLifecycleOwner, binding.root, getString(R.string.loading)
                    )
                    val result =
                        modernCoreApi.updateImportedTransactionSourceSplitSetting(
                            navigation.key.importedTransactionSource.uuid,
                            relationshipId,
                            relationshipType
                        )
                    loadingView.removeFromScreen()

                    // Precondition ends quietly, Failure forwards to an error screen, and Success
                    // closes with the updated source. If "data" is missing or not an
                    // ImportedTransactionSource, the screen shows a generic error alert and stays
                    // open.
                    when (result) {
                        is ModernCoreApi.ApiResponse.Precondition -> {
                            return@launch
                        }
                        is ModernCoreApi.ApiResponse.Failure -> {
                            navigation.forward(result.error.asErrorNavigationKey)
                        }
                        is ModernCoreApi.ApiResponse.Success -> {
                            val updatedImportedTransactionSource =
                                result.responseData["data"] as? ImportedTransactionSource
                            if (updatedImportedTransactionSource == null) {
                                UIUtilities.showErrorAlert(requireActivity())
                            } else {
                                navigation.closeWithResult(updatedImportedTransactionSource)
                            }
                        }
                    }
                }
            }

            negativeButton(R.string.cancel_button) {
                logEvent("Impt txn: decline auto-split") { event ->
                    if (relationshipType == "Group") {
                        event.groupId = relationshipId
                    } else {
                        event.friendId = relationshipId
                    }
                }
            }
        }
    }

    /**
     * A section is never changed after it is built: a new search creates a new section. A null
     * searchTerm means the section is unfiltered.
     */
    inner class NamedObjectSection(
        relationships: List<NamedObject>, title: CharSequence?, val searchTerm: String? = null,
    ) : SectionedRecyclerViewAdapter.Section(title) {

        val relationships = relationships
        val relationshipFilterList: List<NamedObject>

        init {
            // Matching ignores case by lowercasing both sides with the default locale. For
            // example, the term "an" keeps "Dana" and "ANNA". An empty term keeps every entry,
            // since every string contains "".
            relationshipFilterList = if (searchTerm == null) {
                relationships
            } else {
                relationships.filter { relationship ->
                    relationship.name.lowercase(Locale.getDefault())
                        .contains(searchTerm.lowercase(Locale.getDefault()))
                }
            }
        }

        override fun getItemCount(): Int {
            return relationshipFilterList.count()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Short,
        ): RecyclerView.ViewHolder {
            return NamedObjectViewHolder(
                EntityPickerListItemLayoutBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val relationship = relationshipFilterList[position]
            val namedObjectViewHolder = viewHolder as NamedObjectViewHolder
            // Highlighting is applied only when the term has non-blank text; otherwise the plain
            // name is shown.
            val name = if (searchTerm.isNullOrBlank().not()) {
                UIUtilities.getHighlightedSearchSequence(
                    relationship.name, searchTerm, namedObjectViewHolder.itemViewBinding.root
                )
            } else {
                relationship.name
            }

            namedObjectViewHolder.itemViewBinding.entityTitle.text = name
            namedObjectViewHolder.itemViewBinding.entityDescription.visibility = View.GONE
            // Each branch below sets these for Group or Person; any other NamedObject keeps these
            // starting values.
            var relationshipId = 0L
            var relationshipType = ""
            // A new RoundingParams is built on every bind, so a recycled view never keeps circle
            // rounding from an earlier person row. Groups get 12f corners, and people are switched
            // to a circle.
            val params = RoundingParams.fromCornersRadius(12f)
            when (relationship) {
                is Group -> {
                    namedObjectViewHolder.itemViewBinding.entityImage.setImageURI(
                        relationship.avatarUri, null
                    )
                    relationshipId = relationship.groupId.toLong()
                    relationshipType = "Group"
                }
                is Person -> {
                    params.setRoundAsCircle(true)
                    namedObjectViewHolder.itemViewBinding.entityImage.setImageURI(
                        relationship.avatarLarge, null
                    )
                    relationshipId = relationship.personId.toLong()
                    relationshipType = "User"
                }
            }

            namedObjectViewHolder.itemViewBinding.entityImage.hierarchy.setRoundingParams(params)
            namedObjectViewHolder.itemViewBinding.root.setOnClickListener {
                // The qualified call reaches the fragment's logEvent, which adds the screen and
                // funding-source fields. Group rows record groupId and all other rows record
                // friendId.
                this@ImportedTransactionSourceSelectSplitRelationshipFragment.logEvent("Impt txn: relationship tapped") { event ->
                    when (relationship) {
                        is Group -> {
                            event.groupId = relationshipId
                        }
                        else -> event.friendId = relationshipId
                    }
                }
                updateImportedTransactionSourceSplitRelationship(
                    relationshipId, relationshipType, relationship.name
                )
            }
        }

        /**
         * Each filter starts again from the full, unfiltered relationships list, not the current
         * filtered list. That is why deleting characters from the term brings back entries it had
         * hidden.
         */
        override fun filter(searchTerm: String): SectionedRecyclerViewAdapter.Section {
            return NamedObjectSection(relationships, title, searchTerm)
        }
    }

    private class NamedObjectViewHolder(binding: EntityPickerListItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val itemViewBinding = binding
    }

    /**
     * The caller's attributes run first, and the shared fromScreen and funding-source fields are
     * set after them. If the callback set any of those fields, its values are overwritten.
     */
    fun logEvent(eventName: String, attributes: ((TrackingEvent) -> Unit)? = null) {
        eventTracking.logEvent(TrackingEvent(eventName)) {
            attributes?.invoke(this)
            fromScreen = navigation.key.fromScreen
            fundingSourceId = navigation.key.importedTransactionSource.uuid
            fundingSourceStatus = navigation.key.importedTransactionSource.status
        }
    }
}
