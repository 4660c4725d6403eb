/*
 * Builds one section of a sectioned RecyclerView that lists the expenses of a friendship, a group
 * or a search, plus shared groups for a friendship, bucketed into month sections that each start
 * with a header row. updateSectionData runs calculateExpensesList on Dispatchers.Default, and
 * updateListWithConfig then stores the month buckets and the settle-up section and row on the main
 * thread and notifies sectionListener. While hideSettledExpenses is true, sectionsCount and
 * getItemsCount cut the list off at the settle-up point and put a tappable settle-up cell there;
 * tapping it clears the flag and reloads the full list. getIndexForPosition maps adapter positions
 * back to a section and row, which decide the view type and binding. A single empty-state row
 * replaces everything when there are no items or the relationship is settled at the very top.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.data

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Dateable
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.Share
import com.Zenrilor.ZenrilorMobile.databinding.RelationshipExpensesSectionEmptyLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.model.CurrencyModel
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.setText
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.color.MaterialColors

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.Year
import java.time.ZoneId
import java.util.Date
import java.util.Locale

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A Section of SectionedRecyclerViewAdapter. A non-null friendshipId takes precedence over group
 * when choosing which expenses to load, and with neither the section lists search results only.
 */
class RelationshipExpensesSection(
    private var group: Group? = null,
    private var friendshipId: Long? = null,
    val featureAvailability: FeatureAvailability,
    val categoryRepository: CategoryRepository,
    val dataManager: DataManager,
    val lifecycleOwner: LifecycleOwner,
    private val actionListener: ExpenseActionListener
) : SectionedRecyclerViewAdapter.Section() {

    /**
     * View types are Shorts because the section's getItemViewType and onCreateViewHolder use
     * Short. onCreateViewHolder inflates the same layout for the normal and error variants of
     * payments and of non-payments.
     */
    companion object {
        private const val VIEW_TYPE_ZERO = 0.toShort()  // HEADER
        private const val VIEW_TYPE_ONE = 1.toShort()   // NORMAL EXPENSE - PAYMENT
        private const val VIEW_TYPE_TWO = 2.toShort()   // NORMAL EXPENSE - NON-PAYMENT
        private const val VIEW_TYPE_THREE = 3.toShort() // GROUP
        /**
         * The settle-up cell has no explicit branch in onCreateViewHolder and falls through to its
         * else case.
         */
        private const val VIEW_TYPE_FOUR = 4.toShort()  // SETTLE UP CELL
        private const val VIEW_TYPE_FIVE = 5.toShort()  // ERROR BIT EXPENSE - PAYMENT
        private const val VIEW_TYPE_SIX = 6.toShort()   // ERROR BIT EXPENSE - NON-PAYMENT
        private const val VIEW_TYPE_EMPTY = 7.toShort()
    }

    /**
     * Callbacks to the hosting screen. The settled-expenses callback fires before the section
     * itself flips hideSettledExpenses and reloads.
     */
    interface ExpenseActionListener {
        fun onExpenseTapped(expense: Expense, view: View)
        fun onGroupTapped(groupId: Long, view: View)
        fun onShowSettledExpensesTapped()
        fun onAddMembersButtonTapped()
        fun onShareLinkButtonTapped()
        fun onNotReadyYetTapped(showUpgrade: Boolean)
    }

    /**
     * Result of one background calculation. localSettleUpSection and localSettleUpRow are -1 when
     * no settle-up cell should be shown.
     */
    data class ExpenseListConfiguration(
        val localItemsByMonth: ArrayList<List<Dateable>>,
        val localSettleUpSection: Int,
        val localSettleUpRow: Int
    )

    /**
     * Section index and row index of the settle-up cell, both -1 when there is none. Both at 0
     * means the list is settled from its newest item, so only the settle-up cell, or the empty
     * view, is shown.
     */
    private var settleUpPointSection = -1
    private var settleUpPointRow = -1

    //True by default so the settled expenses are only shown after the user taps the settle up row
    private var hideSettledExpenses = true
    /**
     * Stays true once a header for a year after the current one has been bound, because it is
     * never reset in this class; from then on, current-year headers are shown too.
     */
    private var hasAFutureDate: Boolean = false

    /**
     * Month buckets in list order, each a non-empty list of expenses and groups. Replaced only on
     * the main thread in updateListWithConfig.
     */
    private var itemsByMonth = ArrayList<List<Dateable>>()

    /**
     * Used as the filter for every DataManager query and for highlighting matches in rows. A
     * non-empty value also picks the "no results" text in the empty view.
     */
    private var searchText: String = ""

    /**
     * Short month name and two-digit day, shared by every row holder for the date badge.
     */
    private val monthFormat = SimpleDateFormat("MMM", Locale.getDefault())
    private val dayFormat = SimpleDateFormat("dd", Locale.getDefault())


    /**
     * The first load is asynchronous, so until it finishes itemsByMonth is empty and the section
     * renders its empty view.
     */
    init {
        updateSectionData()
    }

    /**
     * Runs off the main thread and reads group, friendshipId, searchText and hideSettledExpenses
     * as they are at that moment. It returns a fresh configuration and does not touch the adapter
     * state itself.
     */
    private suspend fun calculateExpensesList(): ExpenseListConfiguration = withContext(Dispatchers.Default) {
        val dateableList = ArrayList<Dateable>()

        //For Friendships, list the expenses shared with the selected friend, otherwise the group's
        //expenses, falling back to every expense matching the search text
        var expenses: List<Expense>? = friendshipId?.let {
            dataManager.getExpensesForFriendship(it, searchText, false)
        }
        // Reached when there is no friendship id or the friendship query returned null.
        if (expenses == null) {
            //Group
            expenses = group?.groupId?.let { dataManager.getExpensesForGroup(it, searchText, false) }
        }
        // The search query is the last fallback, so some list is always set before the non-null
        // assertion below.
        if (expenses == null) {
            expenses = dataManager.getExpensesForSearchTerm(searchText)
        }

        dateableList.addAll(expenses!!)

        // Number of dated items that are shown before the settle-up cell. It stays -1 when settled
        // expenses are not being hidden or no point was found.
        var settleUpPoint = -1
        if (hideSettledExpenses) {
            // For a group, the point comes from the group's own expense list, looked up again
            // through getGroupForLocalId.
            if (group?.groupId != null) {
                if (!dateableList.isEmpty()) {
                    val localGroup = dataManager.getGroupForLocalId(group?.groupId)
                    settleUpPoint = localGroup?.findSettleUpPoint(expenses) ?: -1
                }

            } else if (friendshipId != null) {
                // A friendship list also contains shared groups, so the combined list is re-sorted
                // and the point is found in the mixed list.
                val groups = dataManager.getGroupsForLocalPersonId(friendshipId, searchText)
                if (groups != null) {
                    dateableList.addAll(groups)
                    // Sorts newest first, then breaks ties with the higher id first. When either
                    // date is null, only ids are compared, for example ids 12 and 9 order 12
                    // before 9.
                    dateableList.sortWith { dateable1, dateable2 ->
                        if (dateable1.date != null && dateable2.date != null) {
                            val compared = (dateable2.date as Date).compareTo(dateable1.date as Date)
                            if (compared == 0) {
                                dateable2.id!!.compareTo(dateable1.id as Long)
                            } else {
                                compared
                            }
                        } else {
                            dateable2.id!!.compareTo(dateable1.id as Long)
                        }
                    }
                }

                // The friendship is loaded only when there is something to find a point in.
                val friendship = if (dateableList.size > 0) {
                    dataManager.getFriendshipForLocalId(friendshipId)
                } else {
                    null
                }

                if (friendship != null) {
                    settleUpPoint = friendship.findSettleUpPoint(dataManager.currentUser, dateableList)
                }
            }
        }

        var settledUpSection = -1
        var settledUpRow = -1

        // A point of 0 never matches index inside the loop, because index is at least 1 there, so
        // section 0 and row 0 are set here directly.
        if (settleUpPoint == 0) {
            settledUpRow = 0
            settledUpSection = 0
        }

        // index counts dated items placed so far, sectionsBeforeSettleUp counts the months opened
        // before the point, and settledUpSettlePointIndex counts the items in the current month.
        var index = 0
        var sectionsBeforeSettleUp = 0
        var settledUpSettlePointIndex = 0

        // Organise the expenses and groups by month/year
        val sectionedItems = ArrayList<List<Dateable>>()

        // This local MM/yyyy formatter shadows the display field and serves only as a bucket key,
        // so the same month in different years gets separate buckets. A month forms one bucket
        // only when its items are adjacent in the list order.
        val monthFormat = SimpleDateFormat("MM/yyyy", Locale.getDefault())
        var lastMonth = ""

        var currentList: ArrayList<Dateable>? = null

        for (dateable in dateableList) {
            // Undated items are dropped here and do not advance index, so the settle-up point is
            // counted over dated items only.
            val date = dateable.date ?: continue
            val stringForMonth = monthFormat.format(date)
            if (lastMonth != stringForMonth) {
                //You've entered a new month
                if (index < settleUpPoint) {
                    // A month that opens before the point is reached counts toward the settle-up
                    // section index.
                    sectionsBeforeSettleUp++
                }
                settledUpSettlePointIndex = 0
                lastMonth = stringForMonth
                currentList = ArrayList()
                sectionedItems.add(currentList)
            }

            //Add expense to bucket
            currentList?.add(dateable) ?: throw RuntimeException("Unable to find month for expense list item")

            // Trace with point 3, January holding A and B, and February holding C and D: A opens
            // January (count 1), B makes index 2, and C opens February (count 2) and makes index
            // 3. The result is section 1, row 1, so the cell follows C.
            index++
            settledUpSettlePointIndex++

            if (index == settleUpPoint) {
                // Minus one turns the count of opened months into a zero-based section index. The
                // row equals the number of items already in that month, so the cell sits right
                // after them.
                settledUpSection = sectionsBeforeSettleUp - 1
                settledUpRow = settledUpSettlePointIndex
            }
        }

        return@withContext ExpenseListConfiguration(
            sectionedItems,
            settledUpSection,
            settledUpRow)
    }

    /**
     * True only when items are loaded and there is no outstanding balance with the current user,
     * checked through the group's repayments or else the friendship's balance. The returns inside
     * run exit the getter.
     */
    private val relationshipIsSettled: Boolean
        get() {
            if (itemsByMonth.isEmpty()) {
                return false
            }

            group?.run {
                // requireCurrentUser is used here, while most other lookups use the nullable
                // currentUser.
                return getRepaymentsWithPerson(dataManager.requireCurrentUser()).isEmpty()
            }

            friendshipId?.run {
                val friendship = dataManager.getFriendshipForLocalId(this)
                return friendship?.balance?.isEmpty() == true
            }

            return false
        }

    private fun updateListWithConfig(data: ExpenseListConfiguration) {
        // Assigning the three fields together in one main-thread block keeps counts, view types
        // and binding from mixing an old bucket list with a new settle-up point.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            itemsByMonth = data.localItemsByMonth
            settleUpPointSection = data.localSettleUpSection
            settleUpPointRow = data.localSettleUpRow

            sectionListener?.notifyDatasetChanged()
        }
    }

    /**
     * Replaces the relationship and reloads. The internal callers pass the current values back in,
     * only to trigger a reload.
     */
    private fun updateSection(latestGroup: Group? = null,
                              latestFriendshipId: Long? = null) {
        group = latestGroup
        friendshipId = latestFriendshipId

        updateSectionData()
    }

    private fun updateSectionData() {
        lifecycleOwner.lifecycleScope.launch {
            updateListWithConfig(calculateExpensesList())
        }
    }

    /**
     * Entry point for the host when the relationship or its data changes. It also collapses the
     * list back to the settle-up point.
     */
    fun refreshSection(latestGroup: Group? = null,
                       latestFriendshipId: Long? = null) {
        updateSection(latestGroup, latestFriendshipId)

        hideSettledExpenses = true
    }

    /**
     * Section and row for one adapter position, with row -1 meaning the section header.
     */
    private inner class RSIndex(var section: Int, var row: Int)

    /**
     * Each section takes one header position followed by getItemsCount rows. With counts 2 and 3,
     * position 0 maps to header 0, positions 1 and 2 to rows 0 and 1, position 3 to header 1, and
     * position 4 to row 0 of section 1. Positions past the end give null.
     */
    private fun getIndexForPosition(position: Int): RSIndex? {
        var index = 0

        for (section in 0 until sectionsCount) {
            if (position == index) {
                return RSIndex(section, -1)
            }
            index++

            if (position - index < getItemsCount(section)) {
                // The row is the offset from the first row position of this section.
                return RSIndex(section, position - index) // ROW
            }

            index += getItemsCount(section)
        }
        return null
    }

    /**
     * Must agree with getItemsCount and getIndexForPosition, since getItemCount adds one header
     * per section to the rows. The empty case reports one section so the empty row has a home.
     */
    private val sectionsCount: Int
        get() = when {
            itemsByMonth.isEmpty() -> 1
            // While hiding, sections after the settle-up section are dropped. A settle-up point at
            // section 0 and row 0 leaves a single section.
            settleUpPointSection != -1 && hideSettledExpenses ->
                if (settleUpPointSection == 0 && settleUpPointRow == 0) {
                    1
                } else {
                    settleUpPointSection + 1
                }

            else -> itemsByMonth.size
        }

    private fun getItemsCount(section: Int): Int {
        // The empty view occupies the only row.
        if (shouldShowEmptyView) {
            return 1
        }

        if (settleUpPointSection != -1 && hideSettledExpenses) {
            when {
                // With settle-up row 1 in section 1, the section shows two rows: one item and then
                // the settle-up cell.
                section == settleUpPointSection -> return settleUpPointRow + 1 // + 1 for the settle up cell
                section < settleUpPointSection -> return itemsByMonth[section].size
                else -> return 0
            }
        }

        return itemsByMonth[section].size
    }

    /**
     * In the empty state every position is the empty row, so no index lookup is done.
     */
    override fun getItemViewType(position: Int): Short {
        if (shouldShowEmptyView) {
            return VIEW_TYPE_EMPTY
        }

        val index = getIndexForPosition(position)!!

        return getViewTypeForSectionAndRow(index.section, index.row)
    }

    private fun getViewTypeForSectionAndRow(section: Int, row: Int): Short {
        if (row == -1) {
            return VIEW_TYPE_ZERO
        }

        // Checked before indexing because the settle-up row can equal the bucket's size when the
        // point falls at the end of a month. Any item that does sit at that row is hidden behind
        // the cell.
        if (section == settleUpPointSection && row == settleUpPointRow && hideSettledExpenses) {
            return VIEW_TYPE_FOUR
        }

        // Every dateable that is not an Expense is shown as a group row.
        val dateable = itemsByMonth[section][row]

        if (dateable is Expense) {
            if (dateable.errorBit == true) {
                return if (dateable.isPayment) {
                    VIEW_TYPE_FIVE
                } else {
                    VIEW_TYPE_SIX
                }
            }

            return if (dateable.isPayment) {
                VIEW_TYPE_ONE
            } else {
                VIEW_TYPE_TWO
            }
        }

        return VIEW_TYPE_THREE
    }

    /**
     * The ViewHolder and GroupViewHolder classes are chosen by view type, and the error variants
     * share the non-error layouts; their error look is applied during binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null

        when (viewType) {
            VIEW_TYPE_ZERO -> {
                viewHolder = SectionHeaderViewHolder(parent)
            }
            VIEW_TYPE_ONE, VIEW_TYPE_FIVE -> {
                viewHolder = ViewHolder(parent, R.layout.expense_payment_listview_cell)
            }
            VIEW_TYPE_TWO, VIEW_TYPE_SIX -> {
                viewHolder = ViewHolder(parent, R.layout.expense_listview_cell)
            }
            VIEW_TYPE_THREE -> {
                viewHolder = GroupViewHolder(parent)
            }
            VIEW_TYPE_EMPTY -> {
                val binding = RelationshipExpensesSectionEmptyLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                viewHolder = EmptyViewHolder(binding)
            }
            else -> viewHolder = SettledUpViewHolder(parent)
        }
        return viewHolder
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The settle-up cell and the empty view do not depend on the position, so they are bound
        // before any index lookup.
        if (viewHolder is SettledUpViewHolder) {
            // bound in ctor
            return
        }

        if (viewHolder is EmptyViewHolder) {
            viewHolder.setEmptyView()
            return
        }

        val index = getIndexForPosition(position)

        if (index != null) {
            val section = index.section
            val row = index.row

            // Header binding sets the month text and then decides whether the header is visible at
            // all.
            if (index.row == -1) {
                val sectionHeader = viewHolder as SectionHeaderViewHolder

                sectionHeader.setSection(section)

                // With this test case active, headers for the current year are hidden unless a
                // future-year header has already been bound; other years always show their
                // headers.
                val isPaymentRequestFF = featureAvailability.testPresentAndMatchesTestCase("payment_request_group_details_2025_11", "request_group_details")
                val currentYear = LocalDate.now().year
                val year = Year.from(
                    itemsByMonth[section][0].date.toInstant()
                        .atZone(ZoneId.systemDefault()).toLocalDate()
                ).value

                // Sticky across binds: one future-year header shown once keeps later current-year
                // headers visible as well.
                hasAFutureDate = (hasAFutureDate || (year > currentYear))

                if (isPaymentRequestFF && year == currentYear && !hasAFutureDate) {
                    sectionHeader.hideSectionHeader()
                } else {
                    sectionHeader.showSection()
                }

                return
            }

            // The cast below matches getViewTypeForSectionAndRow, which gives Expense items the
            // expense holders and every other item the group holder.
            val dateable = itemsByMonth[section][row]

            if (viewHolder is ViewHolder) {
                viewHolder.setExpense(dateable as Expense)
            } else if (viewHolder is GroupViewHolder) {
                viewHolder.setGroup(dateable as Group)
            }
        }
    }


    /**
     * The total is one position per section header plus the rows counted by getItemsCount for each
     * shown section.
     */
    override fun getItemCount(): Int {
        if (shouldShowEmptyView) {
            return 1
        }
        var count = sectionsCount

        for (i in 0 until sectionsCount) {
            count += getItemsCount(i)
        }
        return count
    }

    /**
     * The empty row replaces the whole section when nothing is loaded, or when a settled
     * relationship's settle-up point is at the very top.
     */
    private val shouldShowEmptyView: Boolean
        get() = itemsByMonth.isEmpty() || shouldShowSettleUpEmpty

    /**
     * Needs both a settled relationship and a settle-up point at section 0 and row 0 while the
     * settled expenses are still hidden.
     */
    private val shouldShowSettleUpEmpty: Boolean
        get() = relationshipIsSettled && hideSettledExpenses && settleUpPointRow == 0 && settleUpPointSection == 0

    inner class EmptyViewHolder(val binding: RelationshipExpensesSectionEmptyLayoutBinding)
        : RecyclerView.ViewHolder(binding.root) {

        /**
         * Starts from the "no results" state and switches to at most one other layout. The when
         * checks its cases in order, so the lone-member group case wins over the settled case.
         */
        fun setEmptyView() {
            var noResultsVisibility = View.VISIBLE
            var settledUpVisibility = View.GONE
            var settledUpClickListener: View.OnClickListener? = null
            var noExpensesVisibility = View.GONE
            var emptyButtonModuleVisibility = View.GONE

            // Only a group with a real id whose single member is the current user offers the empty group modules
            val isOnlyMemberOfGroup = group != null && group?.groupId != 0L &&
                    group?.members?.size == 1 &&
                    group?.members?.get(0)?.person?.id == dataManager.currentUser?.id

            when {
                // Only reached when nothing is loaded, so the empty group offers the add-member
                // and share-link buttons instead of text.
                isOnlyMemberOfGroup && itemsByMonth.size == 0 -> {
                    setupEmptyGroupModules()
                    noResultsVisibility = View.GONE
                    emptyButtonModuleVisibility = View.VISIBLE
                }
                // Everything is settled: the settled-up layout is shown, and its tap reveals the
                // hidden history.
                settleUpPointSection == 0 && settleUpPointRow == 0 && itemsByMonth.size > 0 -> {
                    settledUpClickListener = View.OnClickListener {
                        actionListener.onShowSettledExpensesTapped()

                        // Clearing the flag before reloading makes calculateExpensesList skip the
                        // settle-up point, so the full list comes back.
                        hideSettledExpenses = false
                        updateSection(group, friendshipId)
                    }
                    noResultsVisibility = View.GONE
                    settledUpVisibility = View.VISIBLE
                }
                searchText.isNotEmpty() -> {
                    // No results for the search, keep the no results text visible
                }
                else -> {
                    noResultsVisibility = View.GONE
                    noExpensesVisibility = View.VISIBLE
                }
            }

            // Every layout's visibility and the click listener are reset on each bind, so a reused
            // holder does not keep an older state. Passing a null listener removes any earlier tap
            // handler.
            binding.noResultsTextView.visibility = noResultsVisibility
            binding.settledUpLayout.settledUpSwipeView.visibility = settledUpVisibility
            binding.settledUpLayout.settledUpBackground.setOnClickListener(settledUpClickListener)
            binding.noExpensesLayout.expenseListEmptySwipeView.visibility = noExpensesVisibility
            binding.noGroupMembersLayout.noMembersSwipeView.visibility = View.GONE
            binding.emptyButtonModule.root.visibility = emptyButtonModuleVisibility
        }

        /**
         * Wires the two buttons of the empty group module to the host callbacks, throttled against
         * repeated taps.
         */
        private fun setupEmptyGroupModules() {
            val context = binding.root.context

            binding.emptyButtonModule.primaryButton.text = context.getString(R.string.add_group_members)
            binding.emptyButtonModule.primaryButton.setOnClickListenerWithThrottle {
                actionListener.onAddMembersButtonTapped()
            }
            binding.emptyButtonModule.primaryButton.icon = ContextCompat.getDrawable(context, R.drawable.ic_person_add_black)

            binding.emptyButtonModule.secondaryButton.text = context.getString(R.string.share_group_link)
            binding.emptyButtonModule.secondaryButton.setOnClickListenerWithThrottle {
                actionListener.onShareLinkButtonTapped()
            }

            // The placeholders button is shown only when the feature reports it visible. Its
            // title, optional text color and click action all come from that feature object.
            val showPlaceholdersFlow = featureAvailability.dummyUsersEmptyGroupFeature.visible
            binding.emptyButtonModule.launchPlaceholdersFlow.visibility = if (showPlaceholdersFlow) View.VISIBLE else View.GONE

            if (showPlaceholdersFlow) {
                val dummyUsersEmptyGroupFeature = featureAvailability.dummyUsersEmptyGroupFeature
                binding.emptyButtonModule.launchPlaceholdersFlow.text = dummyUsersEmptyGroupFeature.getButtonTitle()

                // The color resource depends on dark mode. With no resource returned, the layout's
                // own color stays.
                dummyUsersEmptyGroupFeature.getButtonTextColor(UIUtilities.isDarkModeEnabled(itemView.rootView))?.let { colorRes ->
                    binding.emptyButtonModule.launchPlaceholdersFlow.setTextColor(ContextCompat.getColor(context, colorRes))
                }

                binding.emptyButtonModule.launchPlaceholdersFlow.setOnClickListenerWithThrottle {
                    actionListener.onNotReadyYetTapped(dummyUsersEmptyGroupFeature.getDisplayHalfSheet())
                }
            }
        }
    }

    /**
     * The settle-up cell has no per-position data, so all of its behavior is set up once here and
     * bindViewHolder skips it.
     */
    private inner class SettledUpViewHolder(parent: ViewGroup)
        : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.settle_up_point_cell, parent, false)) {
        init {
            itemView.setOnClickListenerWithThrottle {
                actionListener.onShowSettledExpensesTapped()

                // Same reveal path as the settled-up empty view: the flag is cleared and the
                // section reloads without a settle-up point.
                hideSettledExpenses = false
                updateSection(group, friendshipId)
            }
        }
    }

    private inner class SectionHeaderViewHolder(parent: ViewGroup)
        : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.listview_section_header, parent, false)) {

        /**
         * Full month name and year, for example a heading like the month name followed by a
         * four-digit year.
         */
        private val df: DateFormat = SimpleDateFormat("LLLL yyyy", Locale.getDefault())

        /**
         * Small elevation lifts the header above the rows.
         */
        init {
            ViewCompat.setElevation(itemView, 1f)
        }

        /**
         * The heading comes from the first item in the bucket, since every item in it shares the
         * month.
         */
        fun setSection(section: Int) {
            val heading = df.format(itemsByMonth[section][0].date)
            setText(heading, itemView as TextView)
        }

        /* Shows a hidden header again, resetting its layout params with margins */
        fun showSection() {
            // Already visible headers keep their current layout params.
            if (itemView.visibility == View.VISIBLE) {
                return
            }

            itemView.visibility = View.VISIBLE
            val lp = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            // 16 dp margins on every side, converted to pixels.
            val margin = 16f.getDPValue(itemView.context)
            lp.setMargins(margin, margin, margin, margin)

            itemView.layoutParams = lp
        }

        fun hideSectionHeader() {
            itemView.visibility = View.GONE

            // Zero-size layout params keep the hidden header from taking any space in the list.
            itemView.layoutParams = RecyclerView.LayoutParams(0,0)
        }
    }

    /**
     * Row for a shared group in a friendship list, showing the net balance between the current
     * user and the friend within that group.
     */
    inner class GroupViewHolder(val parent: ViewGroup)
        : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.expense_listview_cell, parent, false)) {

        /**
         * Set on each bind and read by the click handler.
         */
        private var groupId: Long? = null

        private val balanceDetail = itemView.findViewById<TextView>(R.id.balanceDetail)
        private val settledUpDetail = itemView.findViewById<TextView>(R.id.settledUpDetail)
        var amount = itemView.findViewById<TextView>(R.id.balanceAmount)
        var name = itemView.findViewById<TextView>(R.id.description)
        private val date = itemView.findViewById<TextView>(R.id.detail)
        private val month = itemView.findViewById<TextView>(R.id.month)
        private val day = itemView.findViewById<TextView>(R.id.day)
        private val dateLayout = itemView.findViewById<LinearLayout>(R.id.dateLayout)
        private val icon = itemView.findViewById<SimpleDraweeView>(R.id.icon)

        init {
            itemView.setOnClickListenerWithThrottle {
                // need non null here
                actionListener.onGroupTapped(groupId!!, itemView)
            }
        }

        /**
         * Colors are resolved from theme attributes on first use and then cached for this holder.
         */
        private val positiveBalanceTextColor: Int by lazy {
            MaterialColors.getColor(balanceDetail, R.attr.textColorPositiveBalance)
        }

        private val negativeBalanceTextColor: Int by lazy {
            MaterialColors.getColor(balanceDetail, R.attr.textColorNegativeBalance)
        }

        /**
         * A null group shows an error message with no amount, balance or date.
         */
        fun setGroup(group: Group?) {
            val context = parent.context

            if (group == null || context == null) {
                setText(context.getString(R.string.an_unknown_error_occured), name)

                date.text = ""
                amount.visibility = View.INVISIBLE
                balanceDetail.text = ""

                dateLayout.visibility = View.GONE

                return
            }

            // Rounds the avatar corners by 12 dp converted to pixels.
            val layoutParams = RoundingParams.fromCornersRadius(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f, context.resources.displayMetrics
                )
            )
            icon.hierarchy.roundingParams = layoutParams
            icon.setImageURI(group.avatarUri, null)

            groupId = group.id

            var showBalance = false

            val groupName = group.name!!

            setText(UIUtilities.getHighlightedSearchSequence(groupName, searchText, itemView), name)
            setText(context.getString(R.string.shared_group), date)

            // Outside a friendship this lookup may give no friendship, and then no person is
            // passed to the repayment queries.
            val friendship = dataManager.getFriendshipForLocalId(friendshipId)
            val repayment = group.getPrimaryRepaymentBetweenPeople(dataManager.currentUser, friendship?.person)

            // The sign is set from the current user's side: a repayment from the current user
            // becomes negative, meaning "you borrowed". A repayment of 20 from the friend stays at
            // +20, meaning "you lent".
            var repaymentValue = repayment?.amount?.toDouble() ?: 0.0
            if (repayment?.fromPersonId == dataManager.currentUser?.id) {
                repaymentValue *= -1
            }

            amount.visibility = View.VISIBLE

            settledUpDetail.text = ""

            // Zero, or no repayment at all, falls to the settled-up text.
            if (repayment != null && repaymentValue > 0) {
                balanceDetail.setTextColor(positiveBalanceTextColor)
                amount.setTextColor(positiveBalanceTextColor)
                setText(context.getString(R.string.you_lent__expense_cell), balanceDetail)
                setText(UIUtilities.currencyDisplayString(repayment), amount)
                showBalance = true
            } else if (repayment != null && repaymentValue < 0) {
                balanceDetail.setTextColor(negativeBalanceTextColor)
                amount.setTextColor(negativeBalanceTextColor)
                setText(context.getString(R.string.you_borrowed__expense_cell), balanceDetail)
                setText(UIUtilities.currencyDisplayString(repayment), amount)
                showBalance = true
            } else {
                setText(context.getString(R.string.settled_up__cell_group), settledUpDetail)
            }

            // Exactly one of the two display modes is visible: the balance label with its amount,
            // or the settled-up text.
            balanceDetail.visibility = if (showBalance) View.VISIBLE else View.GONE
            amount.visibility = if (showBalance) View.VISIBLE else View.GONE
            settledUpDetail.visibility = if (!showBalance) View.VISIBLE else View.GONE

            // When more than one repayment exists between the two people, an asterisk is added to
            // the amount shown for the primary one.
            val repayments = group.getRepaymentsBetweenPeople(dataManager.currentUser, friendship?.person)
            if (repayments.size > 1) {
                setText(String.format("%s*", amount.text), amount)
            }

            // Dates fall back from the group's own date, to its most recent expense, to the epoch.
            val presentationDate = group.date ?: (dataManager.findMostRecentExpenseForGroup(groupId, false)?.date ?: Date(0))

            month.text = monthFormat.format(presentationDate)
            day.text = dayFormat.format(presentationDate)
            dateLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Row for an expense or a payment. The caller passes the payment or non-payment layout, and
     * the same holder binds both.
     */
    inner class ViewHolder(val parent: ViewGroup, layoutId: Int)
        : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {

        /**
         * Set on each bind. The click handler loads the expense again by this id and does nothing
         * when it is no longer found.
         */
        private var expenseId: Long? = null

        private val description = itemView.findViewById<TextView>(R.id.description)
        private val amount = itemView.findViewById<TextView>(R.id.balanceAmount)
        private val detail = itemView.findViewById<TextView>(R.id.detail)
        private val balanceDetail = itemView.findViewById<TextView>(R.id.balanceDetail)
        private val settledUpDetail = itemView.findViewById<TextView>(R.id.settledUpDetail)
        private val icon = itemView.findViewById<SimpleDraweeView>(R.id.icon)
        private val month = itemView.findViewById<TextView>(R.id.month)
        private val day = itemView.findViewById<TextView>(R.id.day)

        init {
            itemView.setOnClickListenerWithThrottle {
                val expense = dataManager.getExpenseForLocalId(expenseId)

                if (expense != null) {
                    actionListener.onExpenseTapped(expense, itemView)
                }
            }
        }

        private val positiveBalanceTextColor: Int by lazy {
            MaterialColors.getColor(itemView, R.attr.textColorPositiveBalance)
        }

        private val negativeBalanceTextColor: Int by lazy {
            MaterialColors.getColor(
                itemView, R.attr.textColorNegativeBalance
            )
        }

        private val secondaryTextColor: Int by lazy {
            MaterialColors.getColor(itemView, R.attr.colorOnBackgroundSecondary)
        }

        fun setExpense(expense: Expense) {
            // Stays 0 unless a repayment or the friend's share provides an amount, in which case
            // the row shows "no balance".
            var repaymentAmount: Double? = 0.0
            val context = parent.context

            expenseId = expense.id

            // Debt consolidation styling applies only while the simple feature flag is not
            // enabled.
            val isDebtConsolidation = expense.isDebtConsolidation && !featureAvailability.isSimpleFeatureEnabled(
                "sab_refresh_disable"
            )

            val isPayment = expense.isPayment
            val shares = expense.shares

            var cost = UIUtilities.currencyDisplayString(expense)
            val descriptionText: CharSequence
            val iconUri: Uri

            // A payment needs exactly two shares. The share with a positive paid value is the
            // payer, and otherwise the second share is treated as the payer.
            if (isPayment) {
                if (shares.size == 2) {
                    val payer: String
                    val payee: String

                    //The share that paid is the payer, the other one is the payee
                    if (shares[0].paidShareValue > 0) {
                        payer = shares[0].person.firstNameAndLastInitial
                        payee = shares[1].person.firstNameAndLastInitial
                    } else {
                        payer = shares[1].person.firstNameAndLastInitial
                        payee = shares[0].person.firstNameAndLastInitial
                    }
                    // A missing description, or the literal "Payment", gets the short sentence
                    // without a description part.
                    descriptionText = if (expense.description == null || expense.description == "Payment") {
                        context.getString(R.string.PERSON_paid_PERSON_AMOUNT, payer, payee, cost)
                    } else {
                        context.getString(R.string.PERSON_paid_PERSON_AMOUNT_for_DESCRIPTION, payer, payee, cost, expense.description)
                    }
                } else {
                    descriptionText = context.getString(R.string.an_unknown_error_occured)
                }

                //Resolve the icon of the payment method
                var paymentMethod = Expense.PAYMENT_METHOD_OFFLINE

                // Falls back to the offline payment method when no transaction method is recorded.
                if (!TextUtils.isEmpty(expense.transactionMethod)) {
                    paymentMethod = expense.transactionMethod
                }
                val paymentImageURL = UIUtilities.getPaymentIconUrl(paymentMethod, "medium", null)
                iconUri = Uri.parse(paymentImageURL)

                // Payments show no detail line unless the error branch below shows it again.
                detail.visibility = View.GONE
            } else {
                // The friend's share is matched by comparing share.personId with the friendship's
                // id.
                val currentPerson = if (friendshipId != null) {
                    dataManager.getFriendshipForLocalId(friendshipId)
                } else {
                    null
                }

                //Normal expense
                var meShare: Share? = null
                var selectedPersonShare: Share? = null

                // The last matching share wins if several have the same person id.
                for (share in shares) {
                    if (share.personId == dataManager.currentUser?.id) {
                        meShare = share
                    }
                    if (currentPerson != null && currentPerson.id == share.personId) {
                        selectedPersonShare = share
                    }
                }

                // Payers are all shares with a positive paid value, and their count decides the
                // wording below.
                val payers = ArrayList<Share>()

                for (share in shares) {
                    if (share.paidShareValue > 0) {
                        payers.add(share)
                    }
                }

                //Show fine-grained balance information to the user
                var repayment: Expense.ExpenseRepayment? = null
                // A pairwise repayment is needed only with several payers in a friendship list. A
                // suggested repayment in either direction between the friend and the current user
                // qualifies, and the last match wins.
                if (payers.size > 1 && currentPerson != null) {
                    val suggestedRepayments = expense.suggestedRepayments
                    for (possibleRepayment in suggestedRepayments) {
                        if (possibleRepayment.from == currentPerson.person && possibleRepayment.to == dataManager.currentUser) {
                            repayment = possibleRepayment
                        } else if (possibleRepayment.from == dataManager.currentUser && possibleRepayment.to == currentPerson.person) {
                            repayment = possibleRepayment
                        }
                    }
                }

                // Cleared first so a reused holder does not keep the previous row's text.
                settledUpDetail.text = ""

                var detailText = ""
                var balance = ""
                var balanceColor = secondaryTextColor
                var detailColor = secondaryTextColor
                var showBalance = false

                // Consolidations show a "fully settled up" line instead of a balance. In a group
                // it names the payer and the first other share's person, otherwise it speaks to
                // the current user.
                if (isDebtConsolidation) {
                    if (group != null) {
                        val friend = shares.firstOrNull { it.person != expense.payer }

                        detailText = context.getString(
                            R.string.PERSON_fully_settled_up_with_PERSON,
                            TextModel.Text(expense.payer.firstNameAndLastInitial),
                            TextModel.Text(friend?.person?.firstNameAndLastInitial ?: "")
                        )
                    } else {
                        detailText = context.getString(R.string.you_fully_settled_up)
                    }

                    detailColor = MaterialColors.getColor(itemView, R.attr.colorOnBackground)
                } else if (meShare != null) {
                    // A zero net balance means the user either paid only for themself or has no
                    // part in the expense.
                    if (meShare.netBalanceValue != 0.0) {
                        if (meShare.netBalanceValue > 0) {
                            //You are owed money for this expense
                            if (payers.size > 1) {
                                detailText = context.getString(R.string.N_people_paid_AMOUNT, payers.size.toString(), UIUtilities.currencyDisplayString(expense))
                            } else {
                                detailText = context.getString(R.string.you_paid_AMOUNT, UIUtilities.currencyDisplayString(expense))
                            }
                            balanceColor = positiveBalanceTextColor

                            //Get fine-grained detail, for display in expense list
                            if (selectedPersonShare != null) {
                                // With one payer, the friend's negative net gives the amount: you
                                // pay 30 split three ways and the friend's net is -10, so the row
                                // shows "you lent" 10.
                                if (repayment != null) {
                                    repaymentAmount = repayment.amount
                                }
                                if (payers.size == 1 && CurrencyModel.isLessThanZero(selectedPersonShare.netBalanceValue)) {
                                    repaymentAmount = abs(selectedPersonShare.netBalanceValue)
                                }
                                // The amount is only shown when it is non-zero; otherwise the row
                                // says there is no balance.
                                if (CurrencyModel.isEqualToZero(repaymentAmount!!)) {
                                    balance = context.getString(R.string.no_balance__cell)
                                } else {
                                    balance = context.getString(R.string.you_lent__expense_cell)
                                    cost = UIUtilities.currencyDisplayString(repaymentAmount, expense.currencyCode)
                                    showBalance = true
                                }
                            } else {
                                // Without a friend share, as in a group list, the row shows the
                                // user's own net balance.
                                balance = context.getString(R.string.you_lent__expense_cell)
                                cost = UIUtilities.currencyDisplayString(meShare.netBalanceValue, expense.currencyCode)
                                showBalance = true
                            }
                        } else {
                            // A negative net means the user owes money for this expense.
                            balanceColor = negativeBalanceTextColor
                            if (payers.size > 1) {
                                detailText = context.getString(R.string.N_people_paid_AMOUNT, payers.size.toString(), UIUtilities.currencyDisplayString(expense))
                            } else if (payers.size == 1) {
                                detailText = context.getString(R.string.PERSON_paid_AMOUNT, payers[0].person.firstNameAndLastInitial, UIUtilities.currencyDisplayString(expense))
                            }

                            //Get fine-grained detail, for display in expense list
                            if (selectedPersonShare != null) {
                                if (repayment != null) {
                                    repaymentAmount = repayment.amount
                                }
                                // With one payer and a friend whose net is positive, the user's
                                // own net is shown: the friend pays 30 split evenly between two,
                                // your net is -15, so the row shows "you borrowed" 15.
                                if (payers.size == 1 && CurrencyModel.isGreaterThanZero(selectedPersonShare.netBalanceValue)) {
                                    repaymentAmount = abs(meShare.netBalanceValue)
                                }
                                if (CurrencyModel.isEqualToZero(repaymentAmount!!)) {
                                    balance = context.getString(R.string.no_balance__cell)
                                } else {
                                    balance = context.getString(R.string.you_borrowed__expense_cell)
                                    cost = UIUtilities.currencyDisplayString(repaymentAmount, expense.currencyCode)
                                    showBalance = true
                                }
                            } else {
                                // Without a friend share, the user's own net is passed on with its
                                // negative value.
                                balance = context.getString(R.string.you_borrowed__expense_cell)
                                cost = UIUtilities.currencyDisplayString(meShare.netBalanceValue, expense.currencyCode)
                                showBalance = true
                            }
                        }
                    } else {
                        // Net zero with a positive paid value means the user covered only their
                        // own part.
                        if (meShare.paidShareValue > 0) {
                            detailText = context.getString(R.string.you_paid_for_yourself)
                            balance = context.getString(R.string.no_balance__cell)
                        } else {
                            detailText = context.getString(R.string.you_are_not_involved)
                            balance = context.getString(R.string.not_involved__cell)
                        }
                    }

                    // Balance colors are applied only when the user has a share; other rows keep
                    // the colors the holder already has.
                    balanceDetail.setTextColor(balanceColor)
                    amount.setTextColor(balanceColor)
                } else {
                    detailText = context.getString(R.string.you_are_not_involved)
                    balance = context.getString(R.string.not_involved__cell)
                }

                setText(detailText, detail)
                detail.setTextColor(detailColor)
                setText(balance, balanceDetail)
                // The same text goes to both views because only one of them is visible at a time.
                setText(balance, settledUpDetail)

                // Unconfirmed imported or card transactions get a pending marker
                val pendingIcon = if (expense.transactionMethod != "imported_transaction" && expense.transactionMethod != "wallet_card"
                    || expense.transactionConfirmed == true) {
                    null
                } else {
                    // Unconfirmed imported or card transactions get an asterisk on the amount and
                    // a 16 dp clock icon after the detail text, dark or light to match the theme.
                    cost = String.format("%s*", cost)
                    val iconRes = if (UIUtilities.isDarkModeEnabled(parent)) {
                        R.drawable.ic_schedule_gray_dark
                    } else {
                        R.drawable.ic_schedule_gray_light
                    }
                    val scheduleDrawable = ResourcesCompat.getDrawable(context.resources, iconRes, null)
                    val iconSize = 16f.getDPValue(context)
                    BitmapDrawable(context.resources, scheduleDrawable!!.toBitmap(iconSize, iconSize))
                }

                // Passing null removes any clock icon left over from a reused row.
                detail.setCompoundDrawablesWithIntrinsicBounds(null, null, pendingIcon, null)
                detail.compoundDrawablePadding = 16
                setText(cost, amount)

                // Either the balance label with its amount or the settled-up text is visible,
                // never both.
                balanceDetail.visibility = if (showBalance) View.VISIBLE else View.GONE
                amount.visibility = if (showBalance) View.VISIBLE else View.GONE
                settledUpDetail.visibility = if (showBalance) View.GONE else View.VISIBLE

                // Falls back to a loading image when the category is unknown or has no icon.
                val categoryModel = categoryRepository.getCategoryForId(expense.categoryIdForExpense)
                iconUri = if (categoryModel != null && !TextUtils.isEmpty(categoryModel.resolveIcon())) {
                    Uri.parse(categoryModel.resolveIcon()!!)
                } else {
                    ImageUtils.getDrawableUri(R.drawable.ic_category_loading_image)
                }

                // Search matches in the description are highlighted.
                descriptionText = UIUtilities.getHighlightedSearchSequence(expense.description, searchText, itemView)
            }

            setText(descriptionText, description)
            // Consolidations hide the description and rely on the detail line.
            description.visibility = if (isDebtConsolidation) View.GONE else View.VISIBLE

            try {
                // Clearing the animation first stops a sync spinner left running from a reused
                // row.
                icon.clearAnimation()

                // Sync error state: the error icon, a visible detail line and a background picked
                // by whether any queued task would change balances.
                if (expense.errorBit == true) {
                    icon.hierarchy.setImage(ContextCompat.getDrawable(context, R.drawable.ic_syncing_error), 1f, false)
                    detail.visibility = View.VISIBLE

                    // One balance-changing task is enough to treat the expense as affecting
                    // balances.
                    var changesBalances = false
                    for (task in dataManager.getExpenseTasksForExpense(expense)) {
                        if (task.changesBalances(dataManager)) {
                            changesBalances = true
                        }
                    }

                    val backgroundRes: Int
                    if (changesBalances) {
                        // Balances cannot be trusted, so a non-payment shows an "unknown" amount
                        // in the error color.
                        if (!expense.isPayment) {
                            balanceDetail.visibility = View.GONE
                            amount.visibility = View.VISIBLE
                            amount.setTextColor(MaterialColors.getColor(amount, R.attr.colorError))
                            setText(context.getString(R.string.expense_cell_amount_unknown), amount)
                        }
                        setText(context.getString(R.string.expense_cell_error_subtitile), detail)
                        backgroundRes = R.drawable.light_error_cell_background
                    } else {
                        // The normal selectable background is set here, replacing any earlier
                        // error background.
                        setText(context.getString(R.string.this_expense_failed_to_sync), detail)
                        backgroundRes = R.drawable.selectable_cell_background
                    }
                    itemView.background = ContextCompat.getDrawable(context, backgroundRes)
                } else if (dataManager.expenseHasPendingUpdates(expense)) {
                    icon.hierarchy.setImage(ContextCompat.getDrawable(context, R.drawable.ic_syncing), 1f, false)

                    // Spins the sync icon once every 3 seconds with no end, around a pivot just
                    // off the icon's center.
                    val animation = RotateAnimation(
                        0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.495f,
                        Animation.RELATIVE_TO_SELF, 0.507f
                    )
                    animation.repeatCount = Animation.INFINITE
                    animation.duration = 3000L
                    animation.interpolator = LinearInterpolator()
                    icon.startAnimation(animation)
                } else if (isDebtConsolidation) {
                    // Clears the loaded image so the consolidation placeholder shows.
                    icon.setImageURI(null as String?)
                    icon.hierarchy.setPlaceholderImage(R.drawable.ic_settle_all_balances_updated)
                } else {
                    icon.setImageURI(iconUri, null)
                }
            } catch (e: OutOfMemoryError) {
                // The row is still bound without its icon
            }

            // The date badge uses the shared short month and day formatters.
            month.text = monthFormat.format(expense.date)
            day.text = dayFormat.format(expense.date)
        }
    }

}
