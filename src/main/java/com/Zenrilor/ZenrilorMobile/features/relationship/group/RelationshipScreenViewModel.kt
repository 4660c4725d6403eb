/*
 * Builds the rows for a group or friend relationship screen. The view model loads expenses, and
 * for a friend also the groups shared with them, then buckets the dated items into month sections.
 * It finds the settle up point so that older settled items can be folded behind a single "show
 * settled" row, and maps each item to a display record. The build reruns whenever the data
 * manager's last update timestamp changes or the saved show-settled flag flips, and flatMapLatest
 * cancels a build that is still running. Results reach collectors as ExpensesState snapshots:
 * throttled partial lists first, then one complete list.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.annotation.DrawableRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Dateable
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.Share
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.StringLoader
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.savedBooleanFlow
import com.Zenrilor.ZenrilorMobile.model.CurrencyModel
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.Year
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive

/**
 * Built through the assisted Factory, so the caller supplies the saved state handle, the group or
 * friendship local id and the tracking screen name, and the rest is injected. The friendship id
 * picks the expense query first, then the group; with neither, expenses come from a search with a
 * null term.
 */
class RelationshipScreenViewModel @AssistedInject constructor(
    @Assisted val handle: SavedStateHandle,
    val dataManager: DataManager,
    private val stringLoader: StringLoader,
    val featureAvailability: FeatureAvailability,
    val categoryRepository: CategoryRepository,
    val eventTracking: EventTracking,
    @Assisted("group_id") private var groupId: Long? = null,
    @Assisted("friend_id") private var friendshipId: Long? = null,
    @Assisted private val trackingScreen: String,
) : ViewModel() {
    @AssistedFactory
    interface Factory {
        /**
         * Both ids default to null, so a caller passes only the one that identifies its screen.
         * The assisted names keep the two Long? parameters apart.
         */
        fun create(savedStateHandle: SavedStateHandle,
                   @Assisted("group_id") groupId: Long? = null,
                   @Assisted("friend_id") friendshipId: Long? = null,
                   trackingScreen: String): RelationshipScreenViewModel
    }

    /**
     * Used only by the carousel test header logic. It is reset to false before each row pass, then
     * stays true once a month from a later year than the current one has been seen.
     */
    private var hasAFutureDate = false

    /**
     * Looked up again on every read, so it follows the data manager's current state and is null
     * for an unknown or null id.
     */
    val group
        get() = dataManager.getGroupForLocalId(groupId)

    /**
     * Same on-demand lookup as group, keyed by friendshipId.
     */
    val friendship
        get() = dataManager.getFriendshipForLocalId(friendshipId)

    /**
     * Read once when the view model is created. When true, month headers for the current year are
     * left out unless a future-year month appeared earlier in the list.
     */
    val isInNewCarouselTest = featureAvailability.testPresentAndMatchesTestCase(
        "payment_request_group_details_2025_11",
        "request_group_details"
    )

    /**
     * Kept in the saved state handle, so the show-settled choice survives process recreation. It
     * starts false, which hides items past the settle up point.
     */
    private val showSettledExpensesSavedFlow by handle.savedBooleanFlow(false)

    @OptIn(ExperimentalCoroutinesApi::class)
    val expensesState: StateFlow<ExpensesState> = combine(
        dataManager.lastUpdateLocalTimestamp.asFlow(),
        showSettledExpensesSavedFlow.stateFlow
    ) { _, showSettledExpenses -> showSettledExpenses }
        .flatMapLatest { calculateRelationshipExpensesData(it) }
        .stateIn(viewModelScope, SharingStarted.Lazily, ExpensesState())

    /**
     * Used by both the SETTLED empty state and the show-settled row. Setting the saved flag makes
     * expensesState rebuild with settled items included.
     */
    val settledViewAction: () -> Unit = {
        logEvent(TrackingEvent("Nav: show settled bills tapped"))
        showSettledExpensesSavedFlow.value = true
    }

    /**
     * Maps a flat list position to a section and row pair, where row -1 is the month header. Each
     * section takes one header slot followed by its visible rows. Example with two months of 3 and
     * 2 items and nothing hidden: 0 is (0,-1), 1 to 3 are (0,0..2), 4 is (1,-1), 5 and 6 are
     * (1,0..1), and 7 gives null.
     */
    private fun getIndexForPosition(
        itemsByMonth: ArrayList<List<Dateable>>,
        position: Int,
        itemsByMonthCount: Int,
        needsInfoSection: Boolean,
        settleUpPointSection: Int,
        hideSettledExpenses: Boolean,
        settleUpPointRow: Int
    ): RSIndex? {
        // Find the month (section) for this row
        var currentOffset = 0
        for (i in 0 until itemsByMonthCount) {
            if (position == currentOffset) {
                return RSIndex(i, -1) // This is the header of a month
            }
            currentOffset++

            val rowsInSection = if (needsInfoSection) {
                // With an info section each month holds exactly one row. The only caller in this
                // class passes false.
                1
            } else if (settleUpPointSection == -1 || !hideSettledExpenses) {
                // Nothing is folded when there is no settle up point or settled items are shown,
                // so every item of the month is a row.
                itemsByMonth[i].size
            } else if (i == settleUpPointSection) {
                // Rows up to the settle up point plus the "Show settled expenses" row
                settleUpPointRow + 1
            } else if (i < settleUpPointSection) {
                // Sections before the settle up section are kept whole.
                itemsByMonth[i].size
            } else {
                // Sections after the settle up point are hidden
                0
            }

            // Example: with settleUpPointRow 1 in this section, rowsInSection is 2, and relative
            // row 1 is the slot the caller fills with the show-settled row.
            if (position - currentOffset < rowsInSection) {
                return RSIndex(i, position - currentOffset)
            }
            currentOffset += rowsInSection
        }
        // Reached only when the position lies past every counted slot. The caller then adds
        // nothing for that position.
        return null
    }

    /**
     * Works in phases: load items, find the settle up point, bucket by month, decide settled
     * status and empty state, then turn each visible position into view data. It runs on
     * Dispatchers.IO. It returns without emitting when its coroutine is no longer active, which
     * happens when flatMapLatest gets a newer trigger.
     */
    fun calculateRelationshipExpensesData(showSettledExpenses: Boolean): Flow<ExpensesState> = flow {
        val currentRelationshipExpenses = ArrayList<Dateable>()
        // Number of leading items that stay visible when settled items are hidden. It stays -1
        // when the point is not looked up or not found.
        var settleUpPointIndex = -1
        // These checks between the costly phases let a superseded build stop before it emits stale
        // state.
        if (!coroutineContext.isActive) return@flow

        // A friendship id takes precedence over a group. With neither, all expenses for a null
        // search term are used.
        val relationshipExpenses =
            friendshipId?.let { dataManager.getExpensesForFriendship(it, null, false) }
                ?: group?.groupId?.let { dataManager.getExpensesForGroup(it, null, false) }
                ?: dataManager.getExpensesForSearchTerm(null)
        // Copied into a mutable list so that shared groups can be appended and re-sorted, while
        // relationshipExpenses itself still drives the hasExpenses flag.
        currentRelationshipExpenses.addAll(relationshipExpenses)

        // Find the settle up point when settled expenses are hidden
        if (!showSettledExpenses) {
            // The settle up point is only sought when settled items are hidden. When they are
            // shown, the index stays -1 and every month is listed.
            if (group?.groupId != null) {
                if (currentRelationshipExpenses.isNotEmpty()) {
                    // Shadows the group property for the rest of this branch.
                    val group = dataManager.getGroupForLocalId(group?.groupId)
                    if (group != null) {
                        // Receives the query result as loaded, since a group screen mixes no
                        // shared groups into it.
                        settleUpPointIndex = group.findSettleUpPoint(relationshipExpenses)
                    }
                }
            } else if (friendshipId != null) {
                // Find groups shared between user and friend
                val sharedGroups = dataManager.getGroupsForLocalPersonId(friendshipId!!, null)
                // Shared groups become rows next to the expenses. Being Dateable, they go through
                // the same month bucketing.
                if (sharedGroups != null) {
                    currentRelationshipExpenses.addAll(sharedGroups)
                    // Newest date first, then higher id first. Items without a date come after
                    // dated items, ordered by id.
                    currentRelationshipExpenses.sortWith { lhs, rhs ->
                        // Sort last date first, then by id
                        val dateComparison = when {
                            lhs.date == null && rhs.date == null -> 0
                            // Undated items sort after dated ones. The month loop skips items
                            // without a date, so they never become rows.
                            lhs.date == null -> 1
                            rhs.date == null -> -1
                            else -> rhs.date!!.compareTo(lhs.date!!)
                        }
                        // Ties on date fall back to descending id. For example, two items on the
                        // same day with ids 7 and 9 come out as 9, then 7.
                        if (dateComparison != 0) dateComparison else rhs.id.compareTo(lhs.id)
                    }
                }

                // Here the settle up point is found over the combined list of expenses and shared
                // groups.
                if (currentRelationshipExpenses.isNotEmpty()) {
                    val friendship = dataManager.getFriendshipForLocalId(friendshipId!!)
                    if (friendship != null) {
                        settleUpPointIndex =
                            friendship.findSettleUpPoint(dataManager.currentUser, currentRelationshipExpenses)
                    }
                }
            }
        }
        if (!coroutineContext.isActive) return@flow

        // Calculate where the settle up point is
        var settleUpSection = -1
        // The section, and the row inside it, where the show-settled row goes. Both stay -1 when
        // nothing is folded.
        var settleUpPointForSection = -1
        // An index of 0 means no item comes before the point, so the show-settled row takes the
        // first slot of the first section.
        if (settleUpPointIndex == 0) {
            // special case where everything is settled up
            settleUpSection = 0
            settleUpPointForSection = 0
        }
        var expensesCount = 0
        var sectionCount = 0
        // Starts with no month, so the first dated item always opens a section.
        var currentDateString = ""
        var itemsByMonth = ArrayList<List<Dateable>>()
        var currentList: ArrayList<Dateable>? = null
        // Month and year together identify a bucket, so the same month in different years gets
        // separate sections. Items must arrive with each month contiguous; otherwise a month
        // appears as several sections.
        val numberFormat = SimpleDateFormat("MM/yyyy", Locale.getDefault())
        for (expense in currentRelationshipExpenses) {
            val date = expense.date
            if (date != null) {
                val dateString = numberFormat.format(date)
                // This allows us to decide which month we're in
                // once the month turns, we increase section counts
                if (currentDateString != dateString) {
                    // Only sections opened before the settle up point are counted, so once the
                    // point is reached sectionCount is one past its section.
                    if (expensesCount < settleUpPointIndex) sectionCount++
                    currentDateString = dateString
                    currentList = ArrayList()
                    itemsByMonth.add(currentList)
                }
                if (currentList != null) {
                    currentList.add(expense)
                } else {
                    // currentList is always set by the branch above for the first dated item, so
                    // this only satisfies the nullable type.
                    throw RuntimeException("Unable to find month for expense list item")
                }
                expensesCount++
                if (expensesCount == settleUpPointIndex) {
                    // Example: point 3 with January holding 2 items and February 2 items. The
                    // third item opens February (sectionCount 2), so the section is 1 and the row
                    // is 1, and the show-settled row goes after February's first item.
                    settleUpSection = sectionCount - 1
                    settleUpPointForSection = currentList.size
                }
            }
        }
        if (!coroutineContext.isActive) return@flow

        var relationshipIsSettled = false
        // Settled status is only worked out when at least one dated item exists. Otherwise it
        // stays false.
        if (itemsByMonth.isNotEmpty()) {
            val group = group
            if (group != null) {
                // A group counts as settled when the current user has no repayments in it.
                // requireCurrentUser is used here, while the other lookups accept a null user.
                relationshipIsSettled = group
                    .getRepaymentsWithPerson(dataManager.requireCurrentUser())
                    .isEmpty()
            } else if (friendshipId != null) {
                val friendship =
                    dataManager.getFriendshipForLocalId(friendshipId!!)
                if (friendship != null) {
                    val balance = friendship.balance
                    // A null balance leaves the friendship unsettled; only an empty balance counts
                    // as settled.
                    relationshipIsSettled = balance?.isEmpty() == true
                }
            }
        }
        // True when everything is settled and the show-settled row would take the very first slot,
        // so the list would hold nothing else.
        val settledUpExpensesAlreadyVisible =
            relationshipIsSettled && settleUpPointForSection == 0 && settleUpSection == 0

        var emptyState: EmptyState? = null
        // Friend screens, the search fallback and a group id of 0 take this branch. Real groups
        // take the else branch, which can also report a group with no other members.
        if (group == null || groupId != null && groupId == 0L) {
            when {
                settledUpExpensesAlreadyVisible -> {
                    emptyState = EmptyState(EmptyStateType.SETTLED, settledViewAction)
                }
                // Checked after the settled case, though both cannot hold at once, because settled
                // status needs at least one month.
                itemsByMonth.isEmpty() -> {
                    emptyState = EmptyState(EmptyStateType.NO_EXPENSES) { }
                }
            }
        } else {
            val group = group
            // True only when the group lists exactly one member and that member is the current
            // user.
            val onlyGroupMember =
                group?.members?.size == 1 &&
                group.members?.get(0)?.person?.id ==
                dataManager.currentUser?.id

            // The empty checks come before the settled check, so a lone member with no items sees
            // NO_MEMBERS.
            if (itemsByMonth.isEmpty() && onlyGroupMember) {
                emptyState = EmptyState(EmptyStateType.NO_MEMBERS) { }
            } else if (itemsByMonth.isEmpty()) {
                emptyState = EmptyState(EmptyStateType.NO_EXPENSES) { }
            } else if (settledUpExpensesAlreadyVisible) {
                emptyState = EmptyState(EmptyStateType.SETTLED, settledViewAction)
            }
        }

        // Read once per build, so that each expense row can show a syncing icon when its local id
        // has pending updates.
        val expenseLocalIdsWithUpdates = dataManager.expensesLocalIdsWithPendingUpdates
        val data = ArrayList<ViewData>()
        if (emptyState != null) {
            // Any empty state replaces the whole list with a single placeholder row. The state
            // object carries the type and the action.
            data.add(ViewData.EmptyData)
        } else {
            // number of expenses sections.  At least one, even if there's no data
            var itemsByMonthCount = if (itemsByMonth.isEmpty()) 1 else itemsByMonth.size
            if (settleUpSection != -1 && showSettledExpenses.not()) {
                // Sections after the settle up section are dropped. With the point at section 1
                // there are 2 sections; with the point at section 0, row 0, there is 1 section
                // holding only a header and the show-settled row.
                itemsByMonthCount = if (settleUpSection == 0 && settleUpPointForSection == 0) {
                    1
                } else {
                    settleUpSection + 1
                }
            }
            // Starts with one header slot per section, then adds the visible rows of each.
            var numberOfRows = itemsByMonthCount
            for (i in 0 until itemsByMonthCount) {
                if (settleUpSection != -1 && showSettledExpenses.not()) {
                    if (i == settleUpSection) {
                        // Adds the rows before the point plus the show-settled row. Example:
                        // January has 2 items and the point is at section 1, row 1, giving 2
                        // headers + 2 + 2 = 6 positions.
                        numberOfRows += settleUpPointForSection + 1
                    }
                    else if (i < settleUpSection) {
                        numberOfRows += itemsByMonth[i].size
                    } else {
                        // Leave out sections that are after the settle up section
                        numberOfRows += 0
                    }
                } else {
                    numberOfRows += itemsByMonth[i].size
                }
            }

            // Reset before the row pass, so a future year found in an earlier build does not carry
            // over.
            hasAFutureDate = false
            // Holds the time of the last emit, starting now, and is used to throttle the partial
            // emits.
            var position = System.currentTimeMillis()
            // Each position adds at most one entry. In the carousel test some headers are skipped,
            // so data can be shorter than numberOfRows.
            for (i in 0 until numberOfRows) {
                if (!coroutineContext.isActive) return@flow
                // needsInfoSection is false, so each header is followed by that month's own
                // visible rows.
                val indexPath = getIndexForPosition(
                    itemsByMonth,
                    i,
                    itemsByMonthCount,
                    false,
                    settleUpSection,
                    !showSettledExpenses,
                    settleUpPointForSection,
                )
                if (indexPath != null) {
                    if (indexPath.row == -1) {
                        val monthSection = indexPath.section

                        if (isInNewCarouselTest) {
                            val currentYear = LocalDate.now().year
                            // The year of the section's first item decides the header. Every item
                            // in a section shares its month and year.
                            val itemsByMonthYear = Year.from(
                                itemsByMonth[monthSection][0].date.toInstant()
                                    .atZone(ZoneId.systemDefault()).toLocalDate()
                            ).value

                            // The list is sorted newest first. Once a month in a future year has
                            // been seen, every later header is shown too. The field is reset
                            // before each calculation builds its rows.
                            hasAFutureDate = hasAFutureDate || itemsByMonthYear > currentYear

                            // Once a future-year month has been seen, this and every later header
                            // are added.
                            if (hasAFutureDate) {
                                data.add(ViewData.SectionHeaderData(itemsByMonth[monthSection][0].date))
                            } else if (itemsByMonthYear != currentYear) {
                                data.add(ViewData.SectionHeaderData(itemsByMonth[monthSection][0].date))
                            }

                        } else {
                            // every time we hit a row 0 section, we are in a section header, so add a sectionheader item
                            data.add(ViewData.SectionHeaderData(itemsByMonth[monthSection][0].date))
                        }

                    } else if (indexPath.section == settleUpSection && indexPath.row == settleUpPointForSection && !showSettledExpenses) {
                        // The settle up slot holds the show-settled row instead of an item. With
                        // the point at section 1, row 1, the remaining February item is never
                        // reached.
                        data.add(ViewData.SettledExpensesData(settledViewAction))
                    } else {
                        // The row is always within the section's size, because getIndexForPosition
                        // counts only visible rows and the settle up slot is handled above.
                        val item = itemsByMonth[indexPath.section][indexPath.row]
                        // Items that are not expenses are the shared groups added for friend
                        // screens. Any other type becomes the error group row, because the safe
                        // cast yields null.
                        val viewData = if (item is Expense) {
                            item.toExpenseData(expenseLocalIdsWithUpdates)
                        } else {
                            (item as? Group).toGroupData()
                        }
                        data.add(viewData)
                    }
                }
                // Emits a copy of the rows built so far at most once per LIST_ITEMS_THROTTLE_MS,
                // so a long list appears in steps. The copy keeps later additions out of a state
                // already emitted.
                if (System.currentTimeMillis() - position > LIST_ITEMS_THROTTLE_MS) {
                    position = System.currentTimeMillis()
                    emit(
                        ExpensesState(
                            relationshipIsSettled = relationshipIsSettled,
                            settleUpPointSection = settleUpSection,
                            settleUpPointRow = settleUpPointForSection,
                            hasExpenses = relationshipExpenses.isNotEmpty(),
                            emptyState = emptyState,
                            loaded = true,
                            viewData = ArrayList(data)
                        )
                    )
                }
            }
        }
        // The final emit carries the complete list, or for an empty state only the single
        // placeholder.
        emit(
            ExpensesState(
                relationshipIsSettled = relationshipIsSettled,
                settleUpPointSection = settleUpSection,
                settleUpPointRow = settleUpPointForSection,
                hasExpenses = relationshipExpenses.isNotEmpty(),
                emptyState = emptyState,
                loaded = true,
                viewData = ArrayList(data)
            )
        )
    }.flowOn(Dispatchers.IO)

    /**
     * Adds the screen name and the relationship to each event before the caller's attributes run,
     * so the caller can overwrite them. A group id of 0 is left off. Without a group id, the
     * friend is taken from the friendship looked up by friendshipId, which may be null.
     */
    fun logEvent(event: TrackingEvent, attributes: ((TrackingEvent) -> Unit)? = null) {
        eventTracking.logEvent(event) {
            it.fromScreen = trackingScreen
            if (groupId != null) {
                if (groupId == null || 0L != groupId) {
                    it.groupId = groupId
                }
            } else {
                event.setFriendIdFromFriendship(dataManager.getFriendshipForLocalId(friendshipId))
            }
            attributes?.invoke(it)
        }
    }

    /**
     * Maps one expense to a row. A payment gets a payer-to-receiver sentence and a payment method
     * icon. Other expenses get their description plus what the current user paid, lent or
     * borrowed. The sync state then sets the icon, background and error text. Later assignments
     * win, so error handling overrides detail and amount texts set earlier.
     */
    fun Expense.toExpenseData(localExpenseIdsWithUpdates: Set<Long>): ViewData {
        val expense = this
        var balanceColorId = R.attr.colorOnBackgroundSecondary
        var dateTextLabelsVisibility: Int
        var descriptionText: TextModel
        var detailText: TextModel?
        var expenseIcon: ExpenseIcon
        var balanceText: String? = null
        var detailTextColor = R.attr.colorOnBackgroundSecondary
        var amountTextBalanceColor = R.attr.colorOnBackgroundSecondary
        var backgroundResId: Int
        var detailTextVisibility: Int
        var amountText: TextModel = TextModel.Text(UIUtilities.currencyDisplayString(expense))
        var balanceVisibility: Int
        var categoryIconUri: Uri
        var showImportedTransactionDetailDrawable = false
        val shares = expense.shares
        if (expense.isPayment) {
            // "PERSON paid PERSON AMOUNT for DESCRIPTION" or "PERSON paid PERSON AMOUNT"
            if (shares.size == 2) {
                var personResId: TextModel
                var receiverResId: TextModel
                // The share with a positive paid value is the payer, and the other of the two
                // shares is the receiver.
                if (shares[0].paidShareValue > 0) {
                    personResId = TextModel.Text(shares[0].person.firstNameAndLastInitial)
                    receiverResId = TextModel.Text(shares[1].person.firstNameAndLastInitial)
                } else {
                    personResId = TextModel.Text(shares[1].person.firstNameAndLastInitial)
                    receiverResId = TextModel.Text(shares[0].person.firstNameAndLastInitial)
                }
                val paymentDescription = expense.description
                // A description of exactly "Payment" counts as no description, so the shorter
                // sentence without it is used.
                if (paymentDescription != null && paymentDescription != "Payment") {
                    val amountResId: TextModel = TextModel.Text(UIUtilities.currencyDisplayString(expense))
                    descriptionText = TextModel.LocalResource(R.string.PERSON_paid_PERSON_AMOUNT_for_DESCRIPTION,
                    *arrayOf(personResId, receiverResId, amountResId,
                        TextModel.Text(paymentDescription)
                    )
                    )
                } else {
                    val amountResId: TextModel = TextModel.Text(UIUtilities.currencyDisplayString(expense))
                    descriptionText = TextModel.LocalResource(R.string.PERSON_paid_PERSON_AMOUNT,
                    *arrayOf(personResId, receiverResId, amountResId)
                    )
                }
            } else {
                // Payments without exactly two shares show a generic error text instead of names.
                descriptionText = TextModel.LocalResource(R.string.an_unknown_error_occured)
            }
            detailText = null
            balanceText = null
            // An empty transaction method falls back to the offline payment icon.
            var paymentMethod = Expense.PAYMENT_METHOD_OFFLINE
            if (!TextUtils.isEmpty(expense.transactionMethod)) {
                paymentMethod = expense.transactionMethod
            }
            categoryIconUri = Uri.parse(UIUtilities.getPaymentIconUrl(paymentMethod, "medium", null))
            detailTextVisibility = View.GONE
            dateTextLabelsVisibility = View.VISIBLE
            balanceVisibility = View.VISIBLE
        } else {
            // Debt consolidation rows hide the description and date labels unless the flag named
            // sab_refresh_disable is on. Their detail text comes from the icon branch below.
            descriptionText = if (expense.isDebtConsolidation &&
                featureAvailability.isSimpleFeatureEnabled("sab_refresh_disable").not()) {
                dateTextLabelsVisibility = View.GONE
                TextModel.Text("")
            } else {
                dateTextLabelsVisibility = View.VISIBLE
                TextModel.Text(expense.description)
            }
            var ourShare: Share? = null
            var otherShare: Share? = null
            // Finds the current user's share and, on a friend screen, the share whose person id
            // equals the friendship's id.
            for (share in shares) {
                if (share.personId == dataManager.currentUser?.id) {
                    ourShare = share
                }
                val friendship = friendship
                if (friendship != null && friendship.id == share.personId) {
                    otherShare = share
                }
            }
            // Every share with a positive paid value counts as a payer. Their number picks between
            // the single-payer and several-payer texts.
            var payers: ArrayList<Share> = ArrayList()
            for (share in shares) {
                if (share.paidShareValue > 0) {
                    payers.add(share)
                }
            }
            // For multiple payers, use the suggested repayment between this
            // friend and us rather than relying on net values.
            var suggestedFriendRepayment: Expense.ExpenseRepayment? = null
            // Only checked with several payers on a friend screen. It matches a repayment in
            // either direction, and the last match wins.
            if (payers.size > 1 && friendship != null) {
                for (repayment in expense.suggestedRepayments) {
                    if ((repayment.from == friendship!!.person && repayment.to == dataManager.currentUser) ||
                        (repayment.from == dataManager.currentUser && repayment.to == friendship!!.person)) {
                        suggestedFriendRepayment = repayment
                    }
                }
            }
            // The current user has no share, so the row reads not involved and hides the balance.
            if (ourShare == null) {
                detailText = TextModel.LocalResource(R.string.you_are_not_involved)
                balanceText = stringLoader.getString(R.string.not_involved__cell)
                balanceVisibility = View.GONE
            } else if (ourShare.netBalanceValue != 0.0) {
                if (ourShare.netBalanceValue > 0) {
                    if (payers.size > 1) {
                        detailText = TextModel.LocalResource(R.string.N_people_paid_AMOUNT,
                        *arrayOf<TextModel>(TextModel.Text(payers.size.toString()), TextModel.Text(
                            UIUtilities.currencyDisplayString(expense)
                        ))
                        )
                    } else {
                        detailText = TextModel.LocalResource(R.string.you_paid_AMOUNT,
                        *arrayOf<TextModel>(TextModel.Text(UIUtilities.currencyDisplayString(expense)))
                        )
                    }
                    if (otherShare != null) {
                        // Starts from the suggested repayment with the friend, or 0 when there is
                        // none.
                        var balanceAmountCentValue: Double? =
                            if (suggestedFriendRepayment != null) suggestedFriendRepayment.amount
                            else 0.0
                        // Example: one payer, our net is 30 and the friend's net is -12, so the
                        // row reads you lent 12 rather than 30.
                        if (payers.size == 1) {
                            // With a single payer the balance is the other party's net balance
                            if (CurrencyModel.isLessThanZero(otherShare.netBalanceValue)) {
                                balanceAmountCentValue = abs(otherShare.netBalanceValue)
                            }
                        }
                        // A zero amount with the friend hides the lent amount, even though our own
                        // net share is positive.
                        if (CurrencyModel.isEqualToZero(balanceAmountCentValue!!)) {
                            balanceText = stringLoader.getString(R.string.no_balance__cell)
                            balanceVisibility = View.GONE
                        } else {
                            balanceText = stringLoader.getString(R.string.you_lent__expense_cell)
                            amountText = TextModel.Text(UIUtilities.currencyDisplayString(balanceAmountCentValue, expense.currencyCode))
                            balanceVisibility = View.VISIBLE
                        }
                    } else {
                        // Without a friend share, for example on a group screen, our whole net
                        // balance is shown as lent.
                        balanceText = stringLoader.getString(R.string.you_lent__expense_cell)
                        amountText = TextModel.Text(UIUtilities.currencyDisplayString(ourShare.netBalanceValue, expense.currencyCode))
                        balanceVisibility = View.VISIBLE
                    }
                    balanceColorId = R.attr.textColorPositiveBalance
                } else {
                    // Negative branch: the detail names who paid, and the balance uses the
                    // borrowed text and the negative colour.
                    if (payers.size > 1) {
                        detailText = TextModel.LocalResource(R.string.N_people_paid_AMOUNT,
                        *arrayOf<TextModel>(TextModel.Text(payers.size.toString()), TextModel.Text(
                            UIUtilities.currencyDisplayString(expense)
                        ))
                        )
                    } else if (payers.size == 1) {
                        detailText = TextModel.LocalResource(R.string.PERSON_paid_AMOUNT,
                        *arrayOf<TextModel>(TextModel.Text(payers[0].person.firstNameAndLastInitial),
                            TextModel.Text(UIUtilities.currencyDisplayString(expense))
                        )
                        )
                    } else {
                        // With no payer at all the detail text is empty.
                        detailText = TextModel.Text("")
                    }
                    balanceColorId = R.attr.textColorNegativeBalance
                    if (otherShare != null) {
                        var balanceAmountCentValue: Double? =
                            if (suggestedFriendRepayment != null) suggestedFriendRepayment.amount
                            else 0.0
                        if (payers.size == 1) {
                            // With a single payer the balance is our own net balance
                            if (CurrencyModel.isGreaterThanZero(otherShare.netBalanceValue)) {
                                balanceAmountCentValue = abs(ourShare.netBalanceValue)
                            }
                        }
                        // A zero amount shows the no-balance text and hides the balance.
                        if (CurrencyModel.isEqualToZero(balanceAmountCentValue!!)) {
                            balanceText = stringLoader.getString(R.string.no_balance__cell)
                            balanceVisibility = View.GONE
                        } else {
                            balanceText = stringLoader.getString(R.string.you_borrowed__expense_cell)
                            amountText = TextModel.Text(UIUtilities.currencyDisplayString(balanceAmountCentValue, expense.currencyCode))
                            balanceVisibility = View.VISIBLE
                        }
                    } else {
                        // Without a friend share, our own net balance is passed straight to the
                        // display string.
                        balanceText = stringLoader.getString(R.string.you_borrowed__expense_cell)
                        amountText = TextModel.Text(UIUtilities.currencyDisplayString(ourShare.netBalanceValue, expense.currencyCode))
                        balanceVisibility = View.VISIBLE
                    }
                }
            } else {
                // A zero net balance: if the user paid, they covered only their own part;
                // otherwise they took no part.
                if (ourShare.paidShareValue > 0) {
                    detailText = TextModel.LocalResource(R.string.you_paid_for_yourself)
                    balanceText = stringLoader.getString(R.string.no_balance__cell)
                } else {
                    detailText = TextModel.LocalResource(R.string.you_are_not_involved)
                    balanceText = stringLoader.getString(R.string.not_involved__cell)
                }
                balanceVisibility = View.GONE
            }
            // Imported or wallet card transactions that are not confirmed get a marker drawable
            // and an asterisk after the amount. A null confirmation counts as unconfirmed.
            if (!((expense.transactionMethod == "imported_transaction" ||
                        expense.transactionMethod == "wallet_card") && expense.transactionConfirmed != true)) {
                showImportedTransactionDetailDrawable = false
            } else {
                showImportedTransactionDetailDrawable = true
                amountText = TextModel.TextList(*arrayOf(amountText, TextModel.Text("*"))
                )
            }
            val category = categoryRepository.getCategoryForId(expense.categoryIdForExpense)
            // A missing category, or a category without an icon, falls back to a loading
            // placeholder image.
            if (category == null || TextUtils.isEmpty(category.resolveIcon())) {
                categoryIconUri = ImageUtils.getDrawableUri(R.drawable.ic_category_loading_image)
            } else {
                categoryIconUri = Uri.parse(category.resolveIcon()!!)
            }
            detailTextVisibility = View.VISIBLE
        }
        // The icon follows the sync state, checked in order: error, pending update, debt
        // consolidation, then normal. An errored consolidation therefore shows the error icon.
        if (expense.errorBit == true) {
            expenseIcon = ExpenseIcon.SyncError()
            var containsBalancesChange = false
            // Any queued task that changes balances makes the shown amount uncertain.
            for (task in dataManager.getExpenseTasksForExpense(expense)) {
                if (task.changesBalances(dataManager)) {
                    containsBalancesChange = true
                }
            }
            if (containsBalancesChange) {
                if (!expense.isPayment) {
                    // For an expense, the amount is replaced by an unknown marker in the error
                    // colour and the balance is hidden. A payment keeps its amount.
                    amountText = TextModel.LocalResource(R.string.expense_cell_amount_unknown)
                    amountTextBalanceColor = R.attr.colorError
                    balanceVisibility = View.GONE
                } else {
                    amountTextBalanceColor = R.attr.colorOnBackgroundSecondary
                }
                detailText = TextModel.LocalResource(R.string.expense_cell_error_subtitile)
                backgroundResId = R.drawable.light_error_cell_background
                detailTextColor = R.attr.colorOnBackgroundSecondary
                detailTextVisibility = View.VISIBLE
            } else {
                detailText = TextModel.LocalResource(R.string.this_expense_failed_to_sync)
                // Note can be selectable because it's not changing balances
                backgroundResId = R.drawable.selectable_cell_background
                detailTextColor = R.attr.colorOnBackgroundSecondary
                detailTextVisibility = View.VISIBLE
                amountTextBalanceColor = R.attr.colorOnBackgroundSecondary
            }
        } else if (localExpenseIdsWithUpdates.contains(expense.id)) {
            expenseIcon = ExpenseIcon.Syncing()
            backgroundResId = R.drawable.selectable_cell_background
            detailTextColor = R.attr.colorOnBackgroundSecondary
            amountTextBalanceColor = R.attr.colorOnBackgroundSecondary
        } else if (expense.isDebtConsolidation &&
            featureAvailability.isSimpleFeatureEnabled("sab_refresh_disable").not()) {
            // Settle up all balances event
            expenseIcon = ExpenseIcon.DebtConsolidation()
            // Names the payer and the first share whose person is not the payer. If no such share
            // exists, the second name is empty.
            detailText = if (expense.groupId != null && expense.payer != null) {
                var friend = ""
                val friendshare = shares.firstOrNull { share ->
                    share.person != expense.payer
                }
                val friendName: String? = friendshare?.person?.firstNameAndLastInitial
                if (friendName != null) {
                    friend = friendName
                }
                TextModel.LocalResource(R.string.PERSON_fully_settled_up_with_PERSON,
                    *arrayOf<TextModel>(TextModel.Text(expense.payer.firstNameAndLastInitial),
                        TextModel.Text(friend)
                    )
                )
            } else {
                TextModel.LocalResource(R.string.you_fully_settled_up)
            }
            detailTextColor = R.attr.colorOnBackground
            backgroundResId = R.drawable.selectable_cell_background
            balanceVisibility = View.GONE
            amountTextBalanceColor = R.attr.colorOnBackgroundSecondary
        } else {
            backgroundResId = R.drawable.selectable_cell_background
            // Only the normal synced state uses the category or payment icon computed above.
            expenseIcon = ExpenseIcon.Synced(categoryIconUri)
            detailTextColor = R.attr.colorOnBackgroundSecondary
            amountTextBalanceColor = R.attr.colorOnBackgroundSecondary
        }
        val expenseId = expense.id
        // Only dated items reach this method, because the month loop adds no undated item to a
        // section.
        val monthLabelText = SimpleDateFormat("MMM", Locale.getDefault()).format(expense.date)
        val dateLabelText = SimpleDateFormat("dd", Locale.getDefault()).format(expense.date)
        // The settled-up detail is shown exactly when the balance is hidden.
        val settledUpDetailVisibility = if (balanceVisibility == View.VISIBLE) View.GONE else View.VISIBLE
        val isPayment = expense.isPayment
        val isDebtConsolidation = expense.isDebtConsolidation
        // balanceVisibility fills both the balance detail and the amount visibility slots, and the
        // settled-up detail text is always empty.
        return ViewData.ExpenseData(
            expenseId,
            monthLabelText,
            dateLabelText,
            descriptionText,
            amountText,
            detailText,
            balanceText,
            "",
            balanceColorId,
            showImportedTransactionDetailDrawable,
            detailTextVisibility,
            amountTextBalanceColor,
            backgroundResId,
            expenseIcon,
            balanceVisibility,
            settledUpDetailVisibility,
            balanceVisibility,
            dateTextLabelsVisibility,
            detailTextColor,
            isPayment,
            isDebtConsolidation
        )
    }

    /**
     * Builds a shared-group row from the primary repayment between the current user and the
     * friend, signed from the user's side. Example: a repayment of 20 from the user becomes -20
     * and reads you borrowed in the negative colour; from the friend it reads you lent. A null
     * receiver gives an error row with its parts hidden.
     */
    fun Group?.toGroupData(): ViewData {
        val group = this
        return if (group != null) {
            val iconUri: Uri? = group.avatarUri
            val relationshipId: Long = group.id
            // The group name is required here, and a null name throws.
            val relationshipName: String = group.name!!
            val sharedGroupText: String = stringLoader.getString(R.string.shared_group)
            var settledUpDetailText: String = ""
            val balanceDetailText: String
            var amountText: TextModel = TextModel.Text("")
            val hasBalance: Boolean
            val friendship = friendship
            val balance = group.getPrimaryRepaymentBetweenPeople(
                dataManager.currentUser,
                friendship?.person
            )

            var balanceDoubleVal: Double = 0.0
            if (balance != null) {
                balanceDoubleVal = balance.amount
                // Money flowing from the current user counts as borrowed, so the sign is flipped.
                if (balance.fromPersonId == dataManager.currentUser?.id) {
                    balanceDoubleVal = balance.amount * -1
                }
            }
            val amountTextColor = if (balance != null && balanceDoubleVal > 0) {
                balanceDetailText = stringLoader.getString(R.string.you_lent__expense_cell)
                amountText = TextModel.Text(UIUtilities.currencyDisplayString(balance))
                hasBalance = true
                R.attr.textColorPositiveBalance
            } else if (balance != null && balanceDoubleVal < 0) {
                balanceDetailText = stringLoader.getString(R.string.you_borrowed__expense_cell)
                amountText = TextModel.Text(UIUtilities.currencyDisplayString(balance))
                hasBalance = true
                R.attr.textColorNegativeBalance
            } else {
                balanceDetailText = ""
                settledUpDetailText = stringLoader.getString(R.string.settled_up__cell_group)
                hasBalance = false
                R.attr.colorOnBackgroundSecondary
            }
            val balanceDetailVisibility = if (hasBalance) View.VISIBLE else View.GONE
            val amountVisibility = if (hasBalance) View.VISIBLE else View.GONE
            val settledUpDetailVisibility = if (hasBalance) View.GONE else View.VISIBLE

            // there are other balances
            val repayments = group.getRepaymentsBetweenPeople(
                dataManager.currentUser,
                friendship?.person
            )
            // More than one repayment between the two people adds an asterisk after the primary
            // amount.
            if (repayments.size > 1) {
                amountText = TextModel.TextList(*arrayOf(amountText, TextModel.Text("*"))
                )
            }
            // The date falls back to the group's newest expense, then to the epoch, so formatting
            // always gets a date.
            var date: Date = group.date ?: run {
                val expense = dataManager.findMostRecentExpenseForGroup(group.groupId, false)
                expense?.date
            } ?: Date(0)

            val dateMonthString = SimpleDateFormat("MMM", Locale.getDefault()).format(date)
            val dateDayString = SimpleDateFormat("dd", Locale.getDefault()).format(date)
            ViewData.GroupData(
                iconUri,
                relationshipId,
                relationshipName,
                sharedGroupText,
                amountVisibility,
                balanceDetailVisibility,
                settledUpDetailVisibility,
                settledUpDetailText,
                balanceDetailText,
                amountTextColor,
                amountText,
                amountTextColor,
                dateDayString,
                dateMonthString,
                View.VISIBLE
            )
        } else {
            // Placeholder row with id -1 and -1 visibility and colour values, for an item that is
            // not a group.
            val relationshipName = stringLoader.getString(R.string.an_unknown_error_occured)
            val detailText = TextModel.Text("")
            ViewData.GroupData(
                null,
                -1,
                relationshipName,
                "",
                View.INVISIBLE,
                -1,
                -1,
                "",
                "",
                -1,
                detailText,
                -1,
                "",
                "",
                View.GONE
            )
        }
    }

    /**
     * Row kinds that calculateRelationshipExpensesData puts into the list, in display order.
     */
    sealed class ViewData {
        /**
         * As built by toGroupData, balanceDetailTextColor and amountTextColor carry the same
         * attribute.
         */
        data class GroupData(
            val iconUri: Uri?,
            val relationshipId: Long,
            val relationshipName: String,
            val sharedGroupText: String,
            val amountVisibility: Int,
            val balanceDetailVisibility: Int,
            val settledUpDetailVisibility: Int,
            val settledUpDetailText: String,
            val balanceDetail: CharSequence,
            val balanceDetailTextColor: Int,
            val amountText: TextModel,
            val amountTextColor: Int,
            val dayText: String,
            val monthText: String,
            val dateLayoutVisibility: Int
        ) : ViewData()

        /**
         * Holds resolved texts, theme attribute ids and View visibility constants, filled in by
         * position by toExpenseData.
         */
        data class ExpenseData(
            val id: Long,
            val monthText: String,
            val dayText: String,
            val descriptionText: TextModel,
            val amountString: TextModel,
            val detailText: TextModel?,
            val balanceText: CharSequence?,
            val settledUpDetailText: String,
            val balanceColorAttr: Int,
            val showImportedTransactionDetailDrawable: Boolean,
            val detailVisibility: Int,
            val amountTextColorAttr: Int,
            val backgroundResId: Int,
            val expenseIcon: ExpenseIcon?,
            val balanceDetailVisibility: Int,
            val settledUpDetailVisibility: Int,
            val amountVisibility: Int,
            val descriptionVisibility: Int,
            val detailColorAttr: Int,
            val isPayment: Boolean,
            val isDebtConsolidation: Boolean
        ) : ViewData()

        /**
         * Holds the date of the month's first item; only its month and year define the section.
         */
        data class SectionHeaderData(val date: Date) : ViewData()

        /**
         * The action is settledViewAction, which reveals the settled items.
         */
        data class SettledExpensesData(val action: () -> Unit) : ViewData()

        /**
         * The single row used when an empty state applies.
         */
        object EmptyData : ViewData()
    }

    /**
     * One icon per sync state. The resource variants default to fixed drawables, and Synced
     * carries the category or payment icon uri.
     */
    sealed class ExpenseIcon {
        data class Synced(val uri: Uri) : ExpenseIcon()
        data class SyncError(@DrawableRes val iconResId: Int = R.drawable.ic_syncing_error) : ExpenseIcon()
        data class Syncing(@DrawableRes val iconResId: Int = R.drawable.ic_syncing) : ExpenseIcon()
        data class DebtConsolidation(@DrawableRes val iconResId: Int = R.drawable.ic_settle_all_balances_updated) : ExpenseIcon()
    }

    /**
     * Row -1 marks a month header, and other rows index into that month's items.
     */
    private inner class RSIndex(var section: Int, var row: Int)

    companion object {
        /**
         * Minimum gap between partial emits while rows are built.
         */
        private const val LIST_ITEMS_THROTTLE_MS = 150L
    }
    /**
     * The action does nothing except for SETTLED, where it reveals the settled items.
     */
    data class EmptyState(val type: EmptyStateType, val action: () -> Unit)
    /**
     * NO_MEMBERS is only set for a group whose single member is the current user and which has no
     * dated items.
     */
    enum class EmptyStateType {
        SETTLED,
        NO_EXPENSES,
        NO_MEMBERS
    }
    /**
     * The default instance, with loaded false, is the starting value of expensesState before the
     * first build emits. Settle up fields use -1 for none.
     */
    data class ExpensesState(val relationshipIsSettled: Boolean = false,
                             val settleUpPointSection: Int = -1,
                             val settleUpPointRow: Int = -1,
                             val hasExpenses: Boolean = false,
                             val emptyState: EmptyState? = null,
                             val loaded: Boolean = false,
                             val viewData: ArrayList<ViewData> = ArrayList())
}
