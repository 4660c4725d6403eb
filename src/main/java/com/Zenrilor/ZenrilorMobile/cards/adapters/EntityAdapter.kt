/*
 * Shows several sections as one RecyclerView list. Each non-empty section gets a header row
 * followed by its items, and a single no-results row appears when every section is empty.
 * getIndexForPosition maps a position back to a section and row, and both view type choice and
 * binding depend on that mapping. Item holders are created by whichever section registered the
 * view type. Searching runs through a Filter that swaps in search-updated sections and then
 * redraws the list.
 */
package com.Zenrilor.ZenrilorMobile.cards.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.Person

/**
 * Adapter used to represent all sections of our entity adapter.
 */

class EntityAdapter(sections: List<SectionAdapterSection>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * Built once from the constructor's sections. When several sections report the same type, the
     * last one in the list keeps it. Sections swapped in by filtering do not change this map.
     */
    private val viewTypeHandlers: MutableMap<Int, SectionAdapterSection> = HashMap()
    private var sections: List<SectionAdapterSection>

    init {
        this.sections = sections
        for (section in this.sections) {
            for (type in section.getViewTypes()) {
                viewTypeHandlers[type] = section
            }
        }
    }

    companion object {
        /**
         * Both are negative, so they cannot clash with the positive types that sections report,
         * such as 1 and 2 in EntitySection.
         */
        private const val VIEW_TYPE_NO_SEARCH_RESULTS = -1
        private const val VIEW_TYPE_SECTION_HEADER = -2

        fun buildAdapter(dataManager: DataManager,
                         context: Context,
                         recents: List<NamedObject>,
                         groups: List<Group>,
                         friends: List<Person>,
                         selectionListener: EntitySelectionListener): EntityAdapter {

            // List order is display order: recents, then groups, then friends.
            val sections = listOf(
                    NamedObjectsSection(dataManager, selectionListener, recents, context.getString(R.string.recent)),
                    NamedObjectsSection(dataManager, selectionListener, groups, context.getString(R.string.groups)),
                    NamedObjectsSection(dataManager, selectionListener, friends, context.getString(R.string.friends))
            )
            return EntityAdapter(sections)
        }
    }

    /**
     * Returns the section and row for a position, with row -1 meaning that section's header. It
     * returns null past every section, which is the lone no-results row. Empty sections take no
     * positions. Example with counts 2, 0, 3: for position 4, section 0 raises the offset to 1,
     * row 3 is not below 2, and the offset becomes 3. Empty section 1 is skipped. In section 2 the
     * offset reaches 4, giving (2, 0).
     */
    private fun getIndexForPosition(position: Int) : RSIndex? {
        var currentOffset = 0
        var index: RSIndex? = null
        var i = 0
        val len = sections.size
        while (i < len) {
            if (sections[i].getCount() != 0) {
                // A section header
                if (position == currentOffset) {
                    index = RSIndex(i,-1)
                    break
                } else {
                    // It's a item position
                    val sectionPosition = position - (++currentOffset);
                    if (sectionPosition < sections[i].getCount()) {
                        index = RSIndex(i,sectionPosition)
                        break
                    } else {
                        currentOffset += sections[i].getCount();
                    }
                }
            }
            i++
        }
        return index;
    }

    // Filtering
    private val sectionFilter: Filter by lazy { SectionFilter() }

    override fun getFilter(): Filter {
        return sectionFilter
    }

    private inner class SectionFilter : Filter() {
        /**
         * Runs off the main thread. Each section held at that moment returns its search-updated
         * version, and the adapter is left untouched until publishResults.
         */
        override fun performFiltering(chars: CharSequence?): FilterResults? {
            val results = FilterResults()
            val newSections = mutableListOf<SectionAdapterSection>()
            for (section in sections) {
                newSections.add(section.updateWithSearchTerm(chars))
            }
            results.values = newSections
            results.count = sections.size
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Runs on the main thread, so the swap and the redraw happen together.
            sections = results.values as List<SectionAdapterSection>
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() : Int {
        var itemCount = 0
        for (section in sections) {
            if (section.getCount() > 0) {
                itemCount += (section.getCount() + 1)
            }
        }
        // With every section empty, one row remains for the no-results holder. Its position maps
        // to null.
        return if (itemCount == 0) 1 else itemCount
    }

    override fun getItemViewType(position: Int) : Int {
        val index : RSIndex? = getIndexForPosition(position)
        return if (index != null) {
            // Case object is section
            if (index.row == -1) {
                VIEW_TYPE_SECTION_HEADER
            } else {
                // Item rows take the type their section reports, and that type must already be
                // registered in viewTypeHandlers.
                sections[index.section].getItemViewType(index.row)
            }
        } else {
            VIEW_TYPE_NO_SEARCH_RESULTS
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val index : RSIndex? = getIndexForPosition(position)
        // A null index is the no-results row, which needs no binding because its holder sets its
        // text when inflated.
        if (index != null) {
            val section  = sections[index.section]
            // Header case
            if (index.row == -1) {
                // We placed the header analogue as First element of the section array
                val headerViewHolder = holder as SectionHeaderViewHolder
                // The cast holds because getItemViewType returns the header type for this same
                // position.
                headerViewHolder.setHeaderTitle(section.getTitle())
            } else {
                section.onBindViewHolder(holder, index.row)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Other types go to the section that registered them. An unregistered type makes the !!
        // throw.
        return when (viewType) {
            VIEW_TYPE_NO_SEARCH_RESULTS -> NoSearchResultsViewHolder(parent, R.layout.currency_no_search_results_layout)
            VIEW_TYPE_SECTION_HEADER -> SectionHeaderViewHolder(parent, R.layout.section_header_cell)
            else -> viewTypeHandlers[viewType]!!.onCreateViewHolder(parent, viewType)
        }
    }

    class RSIndex (var section : Int, var row : Int)


    // === View Holders
    /**
    Holder used to represent a view if there were no items matching the user's search
     */
    private class NoSearchResultsViewHolder(parent: ViewGroup,
                                            viewResource: Int) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
            .inflate(viewResource, parent, false)) {

        private val titleTextView: TextView

        init {
            titleTextView = itemView.findViewById(R.id.no_results_title_textview)
            titleTextView.setText(R.string.no_results_found)
        }
    }

    /**
    View holder for designating sections

    Note: Right now each section only has one header.
    */
    private class SectionHeaderViewHolder(parent: ViewGroup,
                                          viewResource: Int) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
            .inflate(viewResource, parent, false)) {

        private val headerTitleTextView: TextView = itemView.findViewById(R.id.header_title_textview)

        fun setHeaderTitle(headerTitle: String?) {
            headerTitleTextView.text = headerTitle
        }
    }


    // === Interfaces
    interface EntitySelectionListener {
        fun onEntitySelected(entity: Any)
    }


    // === Public
    fun refreshWithSearchText(searchText: CharSequence?) {
        // Filter.filter returns at once, and results arrive later through publishResults. A newer
        // call cancels requests that have not yet run.
        filter.filter(searchText)
    }
}
