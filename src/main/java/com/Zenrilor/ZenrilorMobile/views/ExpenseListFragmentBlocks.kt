package com.Zenrilor.ZenrilorMobile.views

import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Dateable
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Exactly one added person uses the singular text; any other count uses the plural text.
 */
internal fun addMembersResultBlock(result: SelectPeopleResult, fragment: ExpenseListFragment) {
    val message = if (result.peopleAdded == 1) {
        fragment.getString(R.string.member_added_text)
    } else {
        fragment.getString(R.string.members_added_text, result.peopleAdded.toString())
    }
    UIUtilities.showSnackBar(fragment, message, 0)
}

/**
 * Pull-to-refresh stays off while the list can still scroll up, so it only starts at the top.
 */
internal fun disableSwipeToRefreshScrollListener(fragment: ExpenseListFragment) =
    object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            fragment.binding.swipeView.isEnabled = !recyclerView.canScrollVertically(-1)
        }
    }

/**
 * Lists the friendship's expenses and shared groups, the group's expenses (0: non-group), or the
 * expenses matching the search, newest first, bucketed by month. A search list that is not
 * showing all expenses stays empty until there is search text. The settle-up point is located
 * as a section and row (-1 when absent); the adapter applies it only while settled expenses are
 * hidden.
 */
internal fun calculateExpenseListBlock(
    friendshipId: Long?,
    groupId: Long?,
    showAll: Boolean?,
    fragment: ExpenseListFragment,
    searchText: String?
): ExpenseListFragment.ExpenseListConfiguration {
    val dataManager = fragment.dataManager
    if (fragment.navigation.key.search && showAll != true && searchText.isNullOrEmpty()) {
        return ExpenseListFragment.ExpenseListConfiguration(ArrayList(), -1, -1)
    }
    val expenses: List<Expense> = when {
        friendshipId != null -> dataManager.getExpensesForFriendship(friendshipId, searchText, false)
        groupId != null -> dataManager.getExpensesForGroup(groupId, searchText, false)
        else -> dataManager.getExpensesForSearchTerm(searchText)
    }
    val dateableList = ArrayList<Dateable>(expenses)

    var settleUpPoint = -1
    if (friendshipId != null) {
        dataManager.getGroupsForLocalPersonId(friendshipId, searchText)?.let { groups ->
            dateableList.addAll(groups)
            // Newest first; equal or missing dates fall back to the higher id first.
            dateableList.sortWith { d1, d2 ->
                val compared = if (d1.date != null && d2.date != null) (d2.date as Date).compareTo(d1.date as Date) else 0
                if (compared != 0) compared else d2.id!!.compareTo(d1.id as Long)
            }
        }
        if (dateableList.isNotEmpty()) {
            dataManager.getFriendshipForLocalId(friendshipId)?.let {
                settleUpPoint = it.findSettleUpPoint(dataManager.currentUser, dateableList)
            }
        }
    } else if (groupId != null && dateableList.isNotEmpty()) {
        settleUpPoint = dataManager.getGroupForLocalId(groupId)?.findSettleUpPoint(expenses) ?: -1
    }

    // A point of 0 means nothing comes before the settled expenses: section 0, row 0.
    var settledUpSection = if (settleUpPoint == 0) 0 else -1
    var settledUpRow = if (settleUpPoint == 0) 0 else -1
    var index = 0
    var sectionsBeforeSettleUp = 0
    var rowInSection = 0
    val sectionedItems = ArrayList<List<Dateable>>()
    // Month and year, so the same month of different years gets its own section.
    val monthFormat = SimpleDateFormat("MM/yyyy", Locale.getDefault())
    var lastMonth = ""
    var currentList: ArrayList<Dateable>? = null
    for (dateable in dateableList) {
        val date = dateable.date ?: continue
        val month = monthFormat.format(date)
        if (lastMonth != month) {
            if (index < settleUpPoint) {
                sectionsBeforeSettleUp++
            }
            rowInSection = 0
            lastMonth = month
            currentList = ArrayList<Dateable>().also { sectionedItems.add(it) }
        }
        currentList!!.add(dateable)
        index++
        rowInSection++
        if (index == settleUpPoint) {
            settledUpSection = sectionsBeforeSettleUp - 1
            settledUpRow = rowInSection
        }
    }
    return ExpenseListFragment.ExpenseListConfiguration(sectionedItems, settledUpSection, settledUpRow)
}
