/*
 * Shows a list of sections in a RecyclerView, puts a header row before each non-empty section, and
 * shows a single no-results row when every section is empty. Flat adapter positions are mapped to
 * a section and row by walking the sections in order. Headers and the no-results row use reserved
 * negative view types, while item rows are created and bound by the section that owns them.
 * Filtering asks each section for a version that matches the search term and swaps in those
 * sections when results are published. buildAdapter assembles three NamedObjectsSection instances
 * for recents, groups and friends.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.recyclerview

import android.annotation.SuppressLint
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

class EntityAdapter(
    private var sections: List<SectionAdapterSection>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    interface EntitySelectionListener {
        fun onEntitySelected(entity: Any)
    }

    /**
     * Maps each view type a section reports to that section, so onCreateViewHolder can delegate;
     * if two sections report the same type, the later one wins.
     */
    private var viewTypeHandlers: HashMap<Int, SectionAdapterSection> = HashMap()

    /**
     * Built once from the initial sections and never rebuilt, so sections swapped in by filtering
     * must use view types already registered here.
     */
    init {
        for (section in sections) {
            for (viewType in section.getViewTypes()) {
                viewTypeHandlers[viewType] = section
            }
        }
    }

    private class SectionHeaderViewHolder(parent: ViewGroup, layoutId: Int) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {

        private val headerTitleTextView: TextView = itemView.findViewById(R.id.header_title_textview)

        fun setHeaderTitle(headerTitle: String?) {
            headerTitleTextView.text = headerTitle
        }
    }

    private class NoSearchResultsViewHolder(parent: ViewGroup, layoutId: Int) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {

        private val titleTextView: TextView = itemView.findViewById(R.id.no_results_title_textview)

        init {
            titleTextView.setText(R.string.no_results_found)
        }
    }

    /**
     * Section index plus the row within it; a row of -1 marks the section header.
     */
    class RSIndex(var section: Int, var row: Int)

    /**
     * Each non-empty section takes one header position and then count item positions. For example,
     * counts 2, 0, 3 give a header at 0, rows 1-2, a header at 3 and rows 4-6, so position 5
     * yields RSIndex(2, 1). Positions past the end return null.
     */
    private fun getIndexForPosition(position: Int): RSIndex? {
        val count: Int = sections.size
        var runningIndex = 0
        for (i in 0 until count) {
            // Empty sections get no header, which matches how getItemCount counts rows.
            if (sections[i].count != 0) {
                // section header
                if (position == runningIndex) {
                    return RSIndex(i, -1)
                }
                runningIndex++

                // section item
                val row = position - runningIndex
                if (row < sections[i].count) {
                    return RSIndex(i, row)
                }
                runningIndex += sections[i].count
            }
        }
        return null
    }

    override fun getItemViewType(position: Int): Int {
        // For valid positions, a null index happens only for the lone no-results row, because
        // getItemCount returns 1 when all sections are empty.
        val index = getIndexForPosition(position)
        return if (index != null) {
            if (index.row == -1) {
                VIEW_TYPE_SECTION_HEADER
            } else {
                val section = sections[index.section]
                section.getItemViewType(index.row)
            }
        } else {
            VIEW_TYPE_NO_SEARCH_RESULTS
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val index = getIndexForPosition(position)
        if (index != null) {
            val section = sections[index.section]
            // The cast holds because getItemViewType reported VIEW_TYPE_SECTION_HEADER for this
            // position; the no-results row has no index and needs no binding.
            if (index.row == -1) {
                (holder as SectionHeaderViewHolder).setHeaderTitle(section.title)
            } else {
                section.onBindViewHolder(holder, index.row)
            }
        }
    }

    private inner class SectionFilter : Filter() {
        /**
         * Runs on Filter's worker thread; results keep section order, so section indexes stay
         * aligned with the original list.
         */
        override fun performFiltering(chars: CharSequence?): FilterResults {
            val results = FilterResults()
            val sectionResults = ArrayList<SectionAdapterSection>(sections.size)
            for (section in sections) {
                val matching = section.updateWithSearchTerm(chars)
                sectionResults.add(matching)
            }
            results.values = sectionResults
            // count is the number of sections, not the number of matches; publishResults reads
            // only values.
            results.count = sections.size
            return results
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Swaps the sections on the UI thread and redraws everything, since any position may
            // have changed.
            sections = results.values as List<SectionAdapterSection>
            this@EntityAdapter.notifyDataSetChanged()
        }
    }

    private val sectionFilter: Filter by lazy { SectionFilter() }

    override fun getFilter(): Filter {
        return sectionFilter
    }

    override fun getItemCount(): Int {
        var result = 0
        for (section in sections) {
            if (section.count > 0) {
                result += section.count + 1 // +1 for the section header
            }
        }
        // Counts 2 and 3 give 7 rows; all-zero counts give 1, the no-results row.
        return if (result == 0) 1 else result // add one to account for "no results"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_SECTION_HEADER) {
            return SectionHeaderViewHolder(parent, R.layout.section_header_cell)
        }
        if (viewType == VIEW_TYPE_NO_SEARCH_RESULTS) {
            return NoSearchResultsViewHolder(parent, R.layout.currency_no_search_results_layout)
        }
        // Any other type must have been registered by a section; an unknown type throws here.
        val section = viewTypeHandlers[viewType]!!
        return section.onCreateViewHolder(parent, viewType)
    }

    fun refreshWithSearchText(searchText: CharSequence?) {
        // Filtering is asynchronous, so the list changes only when publishResults runs.
        filter.filter(searchText)
    }

    companion object {
        /**
         * Reserved types; a section reporting -1 or -2 would get the no-results or header holder
         * instead of its own.
         */
        private const val VIEW_TYPE_SECTION_HEADER = -2
        private const val VIEW_TYPE_NO_SEARCH_RESULTS = -1

        fun buildAdapter(
            dataManager: DataManager,
            context: Context,
            recents: List<NamedObject>,
            groups: List<Group>,
            friends: List<Person>,
            selectionListener: EntitySelectionListener
        ): EntityAdapter {
            // List order fixes display order: recents, then groups, then friends, each titled from
            // a string resource.
            val sections = listOf(
                NamedObjectsSection(dataManager, selectionListener, recents, context.getString(R.string.recent)),
                NamedObjectsSection(dataManager, selectionListener, groups, context.getString(R.string.groups)),
                NamedObjectsSection(dataManager, selectionListener, friends, context.getString(R.string.friends))
            )
            return EntityAdapter(sections)
        }
    }
}
