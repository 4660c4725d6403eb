/*
 * Adapts a list of sections, each with an optional title header row followed by its own rows, to
 * one flat RecyclerView position space. getIndex maps an adapter position to a section and row,
 * with row -1 for the header, while getItemCountForSections and getPosition map the other way;
 * counts, view types, binding and notifications all go through these. Sections are assigned
 * through sections and narrowed by an android Filter into filteredSections, and every adapter
 * position refers to filteredSections. Each shown section gets an inner listener that turns its
 * row-level changes into adapter notifications, and an item decoration redraws the current
 * section's header pinned to the top with a shadow strip under it.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.recyclerview

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.State
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

import java.util.UUID

import kotlinx.parcelize.Parcelize

/**
 * showSeparatorShadow draws a 2dp gradient strip under the pinned header. useStickyHeaders
 * installs the pinning decoration on attach. headerOverrideData, when given, supplies the header
 * layout and title color, and it also turns off the short header layout at position 0.
 */
class SectionedRecyclerViewAdapter(
    val showSeparatorShadow: Boolean = true,
    val useStickyHeaders: Boolean = true,
    val headerOverrideData: SectionHeaderOverrideData? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * View types are Shorts kept in the low 16 bits of the adapter view type. These negative
         * values mark header rows, and onCreateViewHolder tests them before asking any section, so
         * a section item type equal to one of them would be built as a header.
         */
        private const val SECTION_HEADER_VIEW_TYPE: Short = -1
        private const val SECTION_HEADER_SHORT_VIEW_TYPE: Short = -2
    }

    private var searchTerm: String? = null
    /**
     * Factory keys in first-seen order. A key's index becomes the upper 16 bits of each view type
     * for that section's rows. Keys are only appended, never removed, so indexes already handed to
     * RecyclerView stay valid when sections are replaced.
     */
    private val factoryNames = ArrayList<String>()
    /**
     * Holds the most recently assigned section for each factory key. onCreateViewHolder asks it to
     * build views for every section sharing that key, so those sections need to create holders
     * that each other's bindViewHolder accepts.
     */
    private val viewHolderFactories = HashMap<String, Section>()
    private var sectionListener = AdapterSectionListener()
    private val filter = object : Filter() {
        // Runs on the Filter's worker thread. A null constraint keeps the sections as they are;
        // otherwise each section returns its filtered version, which by default is the section
        // itself.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filtered = if (constraint != null) {
                sections.map { it.filter(constraint.toString()) }
            } else {
                sections
            }

            return FilterResults().also {
                it.values = filtered
                it.count = getItemCountForSections(filtered)
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if (results != null) {
                // Runs on the main thread. Assigning filteredSections attaches the listeners and
                // refreshes the whole list.
                filteredSections = results.values as List<Section>
            }
        }
    }

    var sections = listOf<Section>()
        /**
         * Renamed on the JVM because the generated setter would otherwise have the same signature
         * as setSections below.
         */
        @JvmName("assignSections")
        set(value) {
            field = value
            // When two sections share a key, the later one replaces the earlier as the view holder
            // factory, but the key keeps its first index.
            value.forEach {
                if (!factoryNames.contains(it.factoryKey)) {
                    factoryNames.add(it.factoryKey)
                }
                viewHolderFactories[it.factoryKey] = it
            }

            // The unfiltered list is shown at once; if a search term is active, the filter then
            // replaces it asynchronously.
            filteredSections = value

            searchTerm?.let {
                filter.filter(it)
            }
        }
    fun setSections(sections: List<Section>) {
        this.sections = sections
    }

    private var filteredSections = listOf<Section>()
        set(value) {
            field = value
            // Each shown section reports its changes through the adapter's listener, which
            // translates section-relative rows into adapter positions.
            value.forEach { it.sectionListener = sectionListener }
            notifyDataSetChanged()
        }

    /**
     * A block of rows: getItemCount item rows plus a header row when title is non-null.
     * isCollapsedSection null means the section cannot collapse and its header has no arrow. true
     * hides all rows but keeps the header, even with zero items. false shows the rows under a
     * drop-down arrow.
     */
    abstract class Section(
        val title: CharSequence? = null,
        val headerClickHandler: HeaderListener? = null,
        val headerTitleColor: Int = R.attr.colorOnBackground,
        var isCollapsedSection: Boolean? = null,
        factoryKeyOverride: String? = null
    ) {
        abstract fun getItemCount(): Int
        var sectionListener: SectionListener? = null
        /**
         * By default all instances of one class share a key, and so share view types. Classes
         * without a qualified name, such as anonymous ones, get a random key per instance.
         */
        val factoryKey: String = factoryKeyOverride ?: this::class.qualifiedName ?: UUID.randomUUID().toString()

        abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Short): ViewHolder?
        abstract fun bindViewHolder(viewHolder: ViewHolder, position: Int)

        open fun filter(searchTerm: String): Section {
            return this
        }
        open fun getItemViewType(position: Int): Short {
            // Default item view type
            return 0
        }

        /**
         * The flip runs inside notifyForChanges so the row count is measured before and after it.
         * It therefore takes effect only once the adapter has attached its listener. Returns the
         * resulting state, or null for a section that cannot collapse.
         */
        fun toggleCollapse(): Boolean? {
            if (isCollapsedSection != null) {
                sectionListener?.notifyForChanges(this@Section) { isCollapsedSection = !isCollapsedSection!! }
            }
            return isCollapsedSection
        }
    }

    /**
     * Shows prebuilt views, one per row, each placed into its own inflated container cell.
     */
    class StaticViewSection(
        val views: List<View>,
        title: String? = null
    ): Section(title) {
        override fun getItemCount() = views.size

        override fun getItemViewType(position: Int): Short {
            return 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): ViewHolder {
            return LayoutInflater.from(parent.context)
                .inflate(R.layout.sectioned_recycler_view_static_view_cell, parent, false).let {
                    StaticViewViewHolder(it)
                }
        }

        override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
            (viewHolder as StaticViewViewHolder).bindChildView(views[position])
        }
    }

    private class SectionHeaderViewHolder(view: View): ViewHolder(view) {
        val view: View = view
        /**
         * Nullable. When the inflated header layout has no view with this id, binding skips the
         * title, its color and the arrow icon.
         */
        var titleView : TextView? = view.findViewById(R.id.header_title_textview)
    }

    private class StaticViewViewHolder(view: View): ViewHolder(view) {
        val container = view.findViewById(R.id.container) as FrameLayout

        fun bindChildView(childView: View) {
            // A view can have only one parent, so the previous child is removed first, and
            // childView is detached from any other container it is still attached to.
            container.removeAllViews()
            (childView.parent as? ViewGroup)?.removeView(childView)
            container.addView(childView)
            container.requestLayout()
        }
    }

    /**
     * Parcelable header customization. A color resource id takes precedence over a theme
     * attribute, both for the title color and for the secondary color.
     */
    @Parcelize
    data class SectionHeaderOverrideData(
        @LayoutRes val layoutResId: Int,
        @ColorRes val colorOverride: Int? = null,
        @AttrRes val colorOverrideAttr: Int? = null,
        @ColorRes val secondaryColorOverride: Int? = null,
        @AttrRes val secondaryColorOverrideAttr: Int? = null,
        val secondaryViews: ArrayList<Int>? = null
    ): Parcelable {
        /**
         * Resolves the title color and, as a side effect, paints the background of each view
         * listed in secondaryViews with the secondary color. Each of those ids must exist in
         * rootView. Returns null when neither primary override is set.
         */
        fun getColor(rootView: View): Int? {
            val color = colorOverride?.let { ContextCompat.getColor(rootView.context, it) } ?: colorOverrideAttr?.let {
                MaterialColors.getColor(rootView, it)
            }

            val secondaryColor = secondaryColorOverride?.let { ContextCompat.getColor(rootView.context, it) } ?: secondaryColorOverrideAttr?.let {
                MaterialColors.getColor(rootView, it)
            }

            secondaryColor?.let {
                secondaryViews?.forEach { view -> rootView.findViewById<View>(view).background = ColorDrawable(secondaryColor) }
            }

            return color
        }
    }

    fun interface HeaderListener {
        fun onHeaderTapped(section: Section)
    }

    /**
     * Location inside filteredSections: section is the list index, and row is the item row or -1
     * for the section's header.
     */
    data class Index(val section: Int, val row: Int)

    /**
     * Sections pass row indexes relative to themselves. The adapter's implementation adds the
     * section's start position and its header row.
     */
    interface SectionListener {
        fun notifyDatasetChanged()
        fun notifyContentInserted(section: Section, indexes: List<Int>)
        fun notifyContentRemoved(section: Section, indexes: List<Int>)
        fun notifyContentChanged(section: Section, indexes: List<Int>)
        fun notifyForChanges(section: Section, changes: () -> Unit)
    }

    interface ViewHolderFactory {
        fun createViewHolder(parent: ViewGroup, viewType: Int): ViewHolder?
    }

    /**
     * Walks the sections, with sectionIndex as the position where the current one starts. Example:
     * A titled with 3 rows, then B untitled with 2. Position 0 gives (0,-1), positions 1 to 3 give
     * rows 0 to 2 of A, and sectionIndex becomes 1+3=4. Position 4 gives (1,0), position 5 gives
     * (1,1), and position 6 throws.
     */
    private fun getIndex(position: Int): Index {
        var sectionIndex = 0

        for ((index, indexedSection) in filteredSections.withIndex()) {
            var rows = if (indexedSection.isCollapsedSection == true) 0 else indexedSection.getItemCount()

            // A header row exists only for a titled section that has items or is collapsed. This
            // matches getItemCountForSections, so a titled but empty, expanded section takes no
            // rows.
            if (indexedSection.title != null && (indexedSection.getItemCount() > 0 || (indexedSection.isCollapsedSection == true))) {
                // Three cases to handle if section takes up a row above its items
                // Case 1, position is equal to the current section index, return the header
                if ((position - sectionIndex) == 0) {
                    return Index(index, -1)
                }

                // Case 2, position is between the current section index and the section index + number of rows, so we return row taking into account the header
                if ((position - sectionIndex) <= rows) {
                    return Index(index, position - sectionIndex - 1)
                }

                // The header takes up a row of its own
                sectionIndex++
            } else {
                // Case 3, position is between the current section index and the section index + number of rows, so we return row (no header to account for)
                if ((position - sectionIndex) < rows) {
                    return Index(index, position - sectionIndex)
                }
            }
            // If a section is empty and we do not want to create a header, we do not let it take up any space

            // Bump up the lowest watermark for the next section
            sectionIndex += rows
        }

        // Reached when the position is at or past the total count; sectionIndex then equals that
        // total.
        throw IllegalArgumentException("Position $position beyond maximum item count $sectionIndex")
    }

    /**
     * Per section: the item count; or 1 when titled and collapsed, since only the header shows; or
     * the item count plus 1 when titled and non-empty. Example: titled 3 rows gives 4, collapsed
     * gives 1, titled empty expanded gives 0.
     */
    private fun getItemCountForSections(sections: List<Section>): Int {
        return sections.sumOf {
            var itemCount = it.getItemCount()

            if (it.title != null) {
                if (it.isCollapsedSection == true) {
                    itemCount = 1
                } else if (itemCount != 0) {
                    itemCount++
                }
            }

            itemCount
        }
    }

    /**
     * Inverse of getIndex. The rows of all earlier sections come first, then one header row if
     * this section shows one. Example with A titled 3 rows and B untitled 2: Index(1,1) gives 4 +
     * 1 = 5, and Index(0,-1) gives 0.
     */
    private fun getPosition(index: Index): Int {
        return getItemCountForSections(filteredSections.subList(0, index.section)) + when {
            filteredSections[index.section].title != null && (filteredSections[index.section].isCollapsedSection == true) -> 1 + index.row
            filteredSections[index.section].getItemCount() > 0 && filteredSections[index.section].title != null -> 1 + index.row
            else -> index.row
        }
    }

    /**
     * Position of the section's first row, which is its header if it has one. indexOf compares by
     * equals, so a section removed by filtering gets null.
     */
    private fun getStartingPositionForSection(section: Section): Int? {
        val sectionIndex = filteredSections.indexOf(section)

        if (sectionIndex != -1) {
            return getItemCountForSections(filteredSections.subList(0, sectionIndex))
        }

        return null
    }

    override fun getItemCount(): Int {
        return getItemCountForSections(filteredSections)
    }

    /**
     * Packs the factory index above the 16-bit section type. Example: factory index 2 with item
     * type 3 gives 131072 + 3 = 131075. A header of factory 1 gives 65536 - 1 = 65535, whose low
     * 16 bits read back as -1.
     */
    override fun getItemViewType(position: Int): Int {
        val index = getIndex(position)
        val factoryName = filteredSections[index.section].factoryKey
        val factoryIndex = factoryNames.indexOf(factoryName)
        val viewType = if (index.row == -1) {
            // The first row uses the short header layout, unless an override layout has been
            // supplied.
            if (position == 0 && headerOverrideData == null) {
                SECTION_HEADER_SHORT_VIEW_TYPE
            } else {
                SECTION_HEADER_VIEW_TYPE
            }
        } else {
            filteredSections[index.section].getItemViewType(index.row)
        }

        return (factoryIndex shl 16) + viewType
    }

    /**
     * Runs on every attach. The decoration paints over the list's top edge, and clipToPadding is
     * turned off alongside it.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (useStickyHeaders) {
            recyclerView.addItemDecoration(SectionHeaderItemDecoration())
            recyclerView.clipToPadding = false
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val index = getIndex(position)
        val section = filteredSections[index.section]
        // Header rows are bound here and never passed to the section's bindViewHolder.
        if (index.row == -1) {
            val headerHolder = holder as SectionHeaderViewHolder
            headerHolder.titleView?.text = section.title
            headerHolder.titleView?.let {
                val overrideColor = headerOverrideData?.getColor(headerHolder.view)

                // The override color is used when it resolves; otherwise the section's theme
                // attribute is resolved against the title view.
                it.setTextColor(if (headerOverrideData != null && overrideColor != null) {
                    overrideColor
                } else {
                    MaterialColors.getColor(it, section.headerTitleColor)
                })

                // Right arrow for collapsed, drop-down arrow for expanded, and no icon for
                // sections that cannot collapse. The icon is cleared for that last case because
                // holders are reused across sections.
                when (section.isCollapsedSection) {
                    true -> {
                        it.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            IconicsDrawable(it.context).apply {
                                icon = GoogleMaterial.Icon.gmd_arrow_right
                                colorInt = MaterialColors.getColor(it, section.headerTitleColor)
                                sizeDp = 20
                                paddingDp = 3
                            }, null, null, null)
                    }
                    false -> {
                        it.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            IconicsDrawable(it.context).apply {
                                icon = GoogleMaterial.Icon.gmd_arrow_drop_down
                                colorInt = MaterialColors.getColor(it, section.headerTitleColor)
                                sizeDp = 20
                                paddingDp = 3
                            }, null, null, null)
                    }
                    null -> {
                        it.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null, null, null, null)
                    }
                }
            }
            // Holders are recycled, so clickability and the listener are reset for sections
            // without a handler rather than left from a previous bind.
            headerHolder.itemView.isClickable = section.headerClickHandler != null
            headerHolder.itemView.isFocusable = section.headerClickHandler != null
            section.headerClickHandler?.let { listener ->
                headerHolder.itemView.setOnClickListenerWithThrottle {
                    listener.onHeaderTapped(section)
                }
            } ?: headerHolder.itemView.setOnClickListenerWithThrottle(action = null)
            return
        }
        section.bindViewHolder(holder, index.row)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // shr 16 recovers the factory index and toShort the low 16 bits. Example: 131075 gives
        // factory 2 and type 3. Header types return before the factory index is used.
        val factoryIndex = viewType shr 16
        val type = viewType.toShort()

        if (type == SECTION_HEADER_VIEW_TYPE) {
            val headerView = LayoutInflater.from(parent.context).inflate(headerOverrideData?.layoutResId ?: R.layout.sectioned_recycler_view_header_cell, parent, false)
            return SectionHeaderViewHolder(headerView)
        }

        if (type == SECTION_HEADER_SHORT_VIEW_TYPE) {
            val headerView = LayoutInflater.from(parent.context).inflate(R.layout.sectioned_recycler_view_short_header_cell, parent, false)
            return SectionHeaderViewHolder(headerView)
        }

        // The section stored for that key builds the holder; a null result becomes an exception
        // naming the type and key.
        return viewHolderFactories[factoryNames[factoryIndex]]?.onCreateViewHolder(parent, type)
            ?: throw IllegalArgumentException("Unknown view type " + type + " for factory " + factoryNames[factoryIndex])
    }

    /**
     * A blank term is stored as null, which the filter treats as showing every section.
     */
    fun updateSearchTerm(newSearchTerm: String?) {
        searchTerm = newSearchTerm
        if (!searchTerm.isNullOrBlank()) {
            filter.filter(searchTerm)
        } else {
            searchTerm = null
            filter.filter(searchTerm)
        }
    }

    private inner class AdapterSectionListener: SectionListener {
        @Deprecated("Prefer more granular notify methods")
        @SuppressLint("NotifyDataSetChanged")
        override fun notifyDatasetChanged() {
            notifyDataSetChanged()
        }

        /**
         * Positions are the section start plus the row plus 1 for a header. Collapsed titled
         * sections report nothing because their rows are not displayed.
         */
        override fun notifyContentInserted(section: Section, indexes: List<Int>) {
            getStartingPositionForSection(section)?.let { positionStart ->
                if (section.title != null && section.isCollapsedSection == true) return@let
                val hasHeader = section.title != null
                // When every current item is one of the inserted ones, the header is new too, so
                // the header and the rows are inserted as one range.
                if (hasHeader && section.getItemCount() == indexes.size) {
                    notifyItemRangeInserted(positionStart, indexes.size + 1)
                    return@let
                }
                indexes.forEach {
                    notifyItemInserted(positionStart.plus(it).plus(if (hasHeader) 1 else 0))
                }
            }
        }

        /**
         * Same offsets as insertion. Collapsed titled sections report nothing.
         */
        override fun notifyContentRemoved(section: Section, indexes: List<Int>) {
            getStartingPositionForSection(section)?.let { positionStart ->
                if (section.title != null && section.isCollapsedSection == true) return@let
                val hasHeader = section.title != null
                // Once a titled section is empty its header row disappears as well, so the removed
                // rows and the header go as one range from positionStart.
                if (hasHeader && section.getItemCount() == 0) {
                    notifyItemRangeRemoved(positionStart, indexes.size + 1)
                    return@let
                }
                indexes.forEach {
                    notifyItemRemoved(positionStart.plus(it).plus(if (hasHeader) 1 else 0))
                }
            }
        }

        /**
         * Rows are offset by 1 only when a header is shown for a non-empty titled section.
         */
        override fun notifyContentChanged(section: Section, indexes: List<Int>) {
            getStartingPositionForSection(section)?.let { positionStart ->
                val hasHeader = section.title != null && section.getItemCount() > 0
                indexes.forEach {
                    notifyItemChanged(positionStart.plus(it).plus(if (hasHeader) 1 else 0))
                }
            }
        }

        /**
         * Measures the section's row count around the change. Example: expanding a collapsed
         * titled section with 3 items takes the count from 1 to 4, so position start is reported
         * changed and 3 rows are inserted after it.
         */
        override fun notifyForChanges(section: Section, changes: () -> Unit) {
            val originalCount = getItemCountForSections(listOf(section))
            changes()
            val updatedCount = getItemCountForSections(listOf(section))

            val positionStart = getStartingPositionForSection(section)
            if (positionStart != null) {
                val endIndex = if (originalCount > updatedCount) updatedCount else originalCount
                notifyItemRangeChanged(positionStart, endIndex)
                if (updatedCount > originalCount) notifyItemRangeInserted(positionStart.plus(endIndex), updatedCount.minus(originalCount))
                if (originalCount > updatedCount) notifyItemRangeRemoved(positionStart.plus(endIndex), originalCount.minus(updatedCount))
            } else {
                // A section not found in filteredSections has no start position, so the whole list
                // is refreshed.
                notifyDataSetChanged()
            }
        }
    }

    private inner class SectionHeaderItemDecoration: RecyclerView.ItemDecoration() {
        /**
         * Finds the header that owns a position by scanning back from its section to the nearest
         * one showing a header. Returns null past the end of the list, or when no earlier section
         * has a header.
         */
        fun getIndexForCurrentHeader(currentFirstVisiblePosition: Int): Index? {
            return if (currentFirstVisiblePosition >= itemCount) {
                null
            } else {
                val index = getIndex(currentFirstVisiblePosition)

                // subList upperBound is exclusive
                filteredSections.subList(0, index.section + 1).withIndex().reversed()
                    .firstOrNull { it.value.title != null && (it.value.getItemCount() > 0 || it.value.isCollapsedSection == true) }?.let { Index(it.index, -1) }
            }
        }

        /**
         * Draws over the children each frame. It binds a detached copy of the current header,
         * positions it at the top or pushed by the next header, and adds the shadow strip under
         * it.
         */
        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: State) {
            super.onDraw(c, parent, state)

            val displayMetrics = parent.context.resources.displayMetrics

            // 1dp
            val scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1F, displayMetrics)

            // A 2dp vertical gradient from the black_26 color to transparent, used for the shadow
            // strip.
            val gradient = LinearGradient(
                0F,
                0F,
                0F,
                2 * scale,
                ContextCompat.getColor(parent.context, R.color.black_26),
                ContextCompat.getColor(parent.context, R.color.transparent),
                Shader.TileMode.CLAMP
            )

            // Get first visible view
            if (parent.getChildAt(0) == null) {
                return
            }

            val firstVisibleViewPosition = parent.getChildAdapterPosition(parent.getChildAt(0))

            // We would like to access the header as a compleletely detached view, so we need
            // to change all of its properties.
            if (firstVisibleViewPosition != RecyclerView.NO_POSITION) {

                // -----------------------------------------------------------------------------
                // CREATE VIEW
                // -----------------------------------------------------------------------------

                // Let the "other half" of the adapter do all the work to create the view
                c.save()

                val paint = Paint()
                // Half opacity is applied on top of the gradient's own colors.
                paint.alpha = (.5f * 255).toInt()
                paint.shader = gradient

                getIndexForCurrentHeader(firstVisibleViewPosition)?.let {
                    val headerPosition = getPosition(it)
                    // A new holder is created and bound on every draw, so this header never joins
                    // the RecyclerView's pool.
                    val header = onCreateViewHolder(parent, getItemViewType(headerPosition))
                    onBindViewHolder(header, headerPosition)

                    // We have to set some additional view properties b/c we are working with a detached view
                    val layoutParent = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
                    val heightParent = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

                    // Exact parent width and unconstrained height, then laid out at the origin so
                    // draw has a size to work with.
                    header.itemView.measure(layoutParent, heightParent)
                    header.itemView.layout(0, 0, header.itemView.measuredWidth, header.itemView.measuredHeight)

                    // -----------------------------------------------------------------------------
                    // DRAW VIEW
                    // -----------------------------------------------------------------------------

                    // The header will be pushed up by the next SECTION_HEADER
                    var pushPosition = if (headerPosition == 0) 0f else -8 * scale

                    // There is a second header that is not attached to its item
                    val secondHeaderIndex = getIndexForCurrentHeader(firstVisibleViewPosition + 1)
                    // When the next position belongs to a different header, the view at child
                    // index 1 pushes the pinned header up as it reaches it.
                    if (secondHeaderIndex != null && secondHeaderIndex != it) {
                        // Second item
                        val secondHeader = parent.getChildAt(1)
                        if (secondHeader != null) {
                            if (secondHeader.top < pushPosition + header.itemView.height) {
                                pushPosition = (secondHeader.top - header.itemView.height).toFloat()
                            }
                        }
                    }

                    val firstView = parent.getChildAt(0)
                    var showShadow = true
                    // While the header's own row is the first child, the pinned copy follows that
                    // row down instead of sitting above it.
                    if (firstVisibleViewPosition == headerPosition) {
                        pushPosition = Math.max(pushPosition, firstView.top.toFloat())
                        // No shadow while the first header is still in its resting place at the
                        // top of the list.
                        if (headerPosition == 0 && firstView.top == 0) {
                            showShadow = false
                        }
                    }

                    c.translate(0f, pushPosition)

                    header.itemView.draw(c)
                    c.translate(0f, header.itemView.height.toFloat())
                    if (showShadow && showSeparatorShadow) {
                        c.drawRect(0f, 0f, parent.width.toFloat(), 2 * scale, paint)
                    }
                } ?: run {
                    // With no header to pin, only the shadow strip is drawn at the top edge.
                    if (showSeparatorShadow) {
                        c.translate(0f, 0f)
                        c.drawRect(0f, 0f, parent.width.toFloat(), 2 * scale, paint)
                    }
                }

                // Restore the canvas for next draw
                c.restore()
            }
        }
    }
}
