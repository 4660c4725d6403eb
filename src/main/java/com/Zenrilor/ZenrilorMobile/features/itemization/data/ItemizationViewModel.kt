/*
 * Runs a bill itemization flow through its screens (confirming, reviewing and editing items and
 * adjustments, assigning items to each involved person, then submitting), and closes the
 * navigation with the finished result. Screen, bill state, person index and UI flags live in
 * delegates built on the SavedStateHandle, while per-person item selections sit in a plain
 * MutableStateFlow keyed by person id. UI events come in through handleItemizationAction and
 * handleAssignItemsAction, which dispatch to private methods that rebuild BillPresentationState by
 * copy and recompute totals. Construction order matters: building the initial bill state also
 * seeds the assignments and may present an error screen.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.data

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.data.ScanTheme
import com.Zenrilor.ZenrilorMobile.features.itemization.compose.AssignItemsAction
import com.Zenrilor.ZenrilorMobile.features.itemization.compose.ItemizationAction
import com.Zenrilor.ZenrilorMobile.features.itemization.compose.ItemizationScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ItemizationFragmentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.SavedStateFlow
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertySerializable
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.savedBooleanFlow
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.savedFlow
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.savedIntFlow
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dev.enro.core.closeWithResult
import dev.enro.core.present
import dev.enro.viewmodel.navigationHandle
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Created through the assisted Factory so the SavedStateHandle is passed in per instance while
 * tracking, data and feature dependencies come from injection.
 */
class ItemizationViewModel @AssistedInject constructor(
    @Assisted handle: SavedStateHandle,
    private val eventTracking: EventTracking,
    private val dataManager: DataManager,
    private val featureAvailability: FeatureAvailability
) : ViewModel() {

    /**
     * The navigation key supplies the involved person ids, any earlier itemization data and a
     * validation result; the same handle presents the error screen and returns the final result.
     */
    private val navigation by navigationHandle<ItemizationFragmentNavigationKey>()

    // Must exist before _uiState, whose initial state seeds the assignments
    private val _assignments = MutableStateFlow<Map<Long, List<String>>>(emptyMap())

    /**
     * createInitialState() is evaluated eagerly while this property initializes, so its side
     * effects (seeding _assignments, presenting an error key) happen on every construction.
     */
    private val _uiState by handle.savedFlow(createInitialState())
    val uiState: StateFlow<BillPresentationState> = _uiState.stateFlow

    /**
     * Set only by ToggleAddItem, marking whether the add-item input is open.
     */
    private val _isExpanded by handle.savedBooleanFlow(false)
    val isExpanded: StateFlow<Boolean> = _isExpanded.stateFlow

    /**
     * Becomes true on the first item deletion and is never set back to false in this class.
     */
    private val _hasUserDeletedItems by handle.savedBooleanFlow(false)
    val hasUserDeletedItems: StateFlow<Boolean> = _hasUserDeletedItems.stateFlow

    /**
     * A SharedFlow with no replay, so an alert reaches only collectors subscribed at the moment
     * navigateToAdjustmentScreen emits it.
     */
    private val _unassignedItemsAlert = MutableSharedFlow<Unit>()
    val unassignedItemsAlert: SharedFlow<Unit> = _unassignedItemsAlert

    /**
     * Read once at construction; later changes to feature availability are not picked up.
     */
    val theme: ScanTheme? = featureAvailability.itemizationFeature.theme

    /**
     * Every flow starts on ConfirmItemization; the navigate* methods and the back action move it
     * between ConfirmItemization, ReviewItems, AssignItems and Adjustments.
     */
    private val _currentScreen: SavedStateFlow<ItemizationScreen> by handle.savedFlow(ItemizationScreen.ConfirmItemization)
    val currentScreen: StateFlow<ItemizationScreen> = _currentScreen.stateFlow

    /**
     * Not held in the SavedStateHandle, so it starts as true after recreation; each navigate*
     * method sets it before changing the screen.
     */
    private val _isNavigatingForward = MutableStateFlow(true)
    val isNavigatingForward: StateFlow<Boolean> = _isNavigatingForward.asStateFlow()

    /**
     * Resolved once from the key's involved ids, keeping their order; ids DataManager cannot
     * resolve are dropped, so the list can be shorter than the id list or empty.
     */
    val people by handle.propertySerializable(getPeopleFromIds())

    /**
     * Index into people for the assign-items screen; starts at 0 and is kept within
     * 0..people.size-1 by the navigation helpers.
     */
    private val _currentPersonIndex by handle.savedIntFlow(0)
    val currentPersonIndex: StateFlow<Int> = _currentPersonIndex.stateFlow

    /**
     * Keys are person ids and values are ordered lists of item ids. Apart from the seed taken from
     * the navigation key, entries exist only in this in-memory flow.
     */
    val assignments: StateFlow<Map<Long, List<String>>> = _assignments.asStateFlow()

    private val _isAddingAdjustment by handle.savedBooleanFlow(false)
    val isAddingAdjustment: StateFlow<Boolean> = _isAddingAdjustment.stateFlow

    /**
     * Starts empty and this class adds no entries itself; it is passed by reference to the split
     * calculation and into the closing result.
     */
    private val peopleSharesMap: HashMap<Long, BigDecimal> = HashMap()

    /**
     * Null when the index is out of range, for example when people is empty.
     */
    val currentPerson: Person?
        get() = people.getOrNull(_currentPersonIndex.value)

    val selectedItemsForCurrentPerson: List<String>
        get() {
            // With no current person, or a person who has no map entry yet, the selection reads as
            // empty.
            val person = currentPerson ?: return emptyList()
            return _assignments.value[person.id] ?: emptyList()
        }

    /**
     * mapNotNullTo skips ids with no matching local person instead of failing.
     */
    private fun getPeopleFromIds(): ArrayList<Person> {
        return navigation.key.involvedPeopleIds.mapNotNullTo(ArrayList()) { id ->
            dataManager.getPersonForLocalId(id)
        }
    }

    /**
     * onComplete is called only when Assign or Skip is used on the last person, and it receives
     * the assignments with person ids as strings. Skip keeps any selection the person already has,
     * so it differs from Assign only in the tracked event.
     */
    fun handleAssignItemsAction(
        action: AssignItemsAction,
        onComplete: (Map<String, List<String>>) -> Unit
    ) {
        // When people is empty, isLastPerson compares index 0 with -1 and returns false, so Assign
        // or Skip only emits resetScroll; navigateToAssignItems keeps the screen out of reach in
        // that case.
        when (action) {
            is AssignItemsAction.ToggleItemSelection -> toggleItemSelection(action.itemId)
            is AssignItemsAction.SelectAll -> selectAllItems()
            is AssignItemsAction.DeselectAll -> deselectAllItems()
            is AssignItemsAction.AssignItemsToCurrentPerson -> {
                trackEvent("Itemization: assign item(s) tapped")
                if (isLastPerson()) {
                    onComplete(completeAssignment())
                } else {
                    navigateToNextPerson()
                }
            }
            is AssignItemsAction.SkipCurrentPerson -> {
                trackEvent("Itemization: skip participant tapped")
                if (isLastPerson()) {
                    onComplete(completeAssignment())
                } else {
                    navigateToNextPerson()
                }
            }
            is AssignItemsAction.NavigateBack -> navigateToPreviousPerson()
        }
    }

    /**
     * Converts the Long person ids into string keys, e.g. 42L becomes "42"; the lists of item ids
     * are passed through unchanged.
     */
    private fun completeAssignment(): Map<String, List<String>> {
        return _assignments.value.mapKeys { it.key.toString() }
    }

    /**
     * Does nothing without a current person. A missing map entry counts as an empty selection, so
     * the first tap adds the item.
     */
    private fun toggleItemSelection(itemId: String) {
        val person = currentPerson ?: return
        val currentSelection = _assignments.value[person.id] ?: emptyList()

        // List minus removes the first matching id and list plus appends, so the selection keeps
        // the order in which items were tapped.
        val newSelection = if (currentSelection.contains(itemId)) {
            trackEvent("Itemization: item deselected")
            currentSelection - itemId // Remove item
        } else {
            trackEvent("Itemization: item selected")
            currentSelection + itemId // Add item
        }

        // A new map is assigned instead of mutating the old one so the StateFlow holds a changed
        // value and emits it to collectors.
        _assignments.value = _assignments.value + (person.id to newSelection)
    }

    private fun selectAllItems() {
        trackEvent("Itemization: select all tapped")
        val person = currentPerson ?: return
        // Replaces the person's selection with every current item id in bill order, dropping ids
        // that are no longer items.
        val allItemIds = _uiState.value.items.map { it.id }
        _assignments.value = _assignments.value + (person.id to allItemIds)
    }

    private fun deselectAllItems() {
        trackEvent("Itemization: deselect all tapped")
        val person = currentPerson ?: return
        _assignments.value = _assignments.value + (person.id to emptyList())
    }

    private fun isLastPerson(): Boolean {
        // With three people, index 2 is the last; an empty list gives -1, which no index matches.
        return _currentPersonIndex.value == people.size - 1
    }

    private fun navigateToNextPerson() {
        // Guards against moving past the end, so a call on the last person leaves the index where
        // it is.
        if (_currentPersonIndex.value < people.size - 1) {
            _currentPersonIndex.value += 1
        }

        // Scroll reset is emitted even when the index did not change; with no active collector the
        // event is dropped.
        viewModelScope.launch {
            _resetScroll.emit(Unit)
        }
    }

    /**
     * Going back from the first person leaves the assign screen for ConfirmItemization rather than
     * ReviewItems, without changing isNavigatingForward.
     */
    private fun navigateToPreviousPerson() {
        if (_currentPersonIndex.value > 0) {
            _currentPersonIndex.value -= 1
        } else {
            _currentScreen.value = ItemizationScreen.ConfirmItemization
        }
    }

    /**
     * Declared after its first use in the source, but property initializers run at construction,
     * before any action can call navigateToNextPerson.
     */
    private val _resetScroll = MutableSharedFlow<Unit>()
    val resetScroll: SharedFlow<Unit> = _resetScroll

    /**
     * Central dispatcher for review and adjustment screen events; the item and adjustment edits
     * parse prices inside viewModelScope coroutines and ignore prices that fail to parse.
     */
    fun handleItemizationAction(action: ItemizationAction) {
        when (action) {
            is ItemizationAction.CancelEditing -> cancelEditing()
            is ItemizationAction.ToggleAddItem -> isAddingItem(action.isAdding)
            is ItemizationAction.DeleteItem -> deleteItem(action.itemId)
            is ItemizationAction.StartEditingItem -> startEditingItem(action.itemId)
            is ItemizationAction.UpdateItem -> updateItem(
                action.itemId,
                action.name,
                action.price
            )

            is ItemizationAction.AddItem -> addItem(action.name, action.price)
            is ItemizationAction.TrackEvent -> trackEvent(action.event)

            is ItemizationAction.AddAdjustment -> addAdjustment(
                action.description,
                action.amount,
                action.adjustmentAction
            )

            is ItemizationAction.StartEditingAdjustment -> startEditingAdjustment(action.adjustmentId)
            is ItemizationAction.UpdateAdjustment -> updateAdjustment(
                action.description,
                action.amount,
                action.newAdjustmentAction
            )

            // CancelEditingAdjustment is matched by value, without is, because it carries no data.
            ItemizationAction.CancelEditingAdjustment -> cancelAdjustmentEditing()
            is ItemizationAction.ToggleAddAdjustment -> isAddingAdjustment(action.isAdding)
            is ItemizationAction.DeleteAdjustment -> deleteAdjustment()
            is ItemizationAction.CompleteItemization -> completeItemizationFlow()
        }
    }

    /**
     * Takes a snapshot of the bill state, people and assignments, builds text notes with the
     * bill's currency formatter, and closes the screen with the whole bundle as its result.
     */
    private fun completeItemizationFlow() {
        val finalState = _uiState.value
        trackEvent("Itemization: expense submitted")

        val involvedPeople = people

        navigation.closeWithResult(
            ItemizedExpenseData(
                billPresentationState = finalState,
                people = involvedPeople,
                assignments = assignments.value,
                peopleSharesMap = peopleSharesMap,
                summarizedNotes = finalState.toNotes(
                    formatCurrency = { amount, currencyCode -> formatCurrency(amount, currencyCode) },
                    assignments = assignments.value,
                    people = people
                )
            )
        )
    }

    /**
     * The optional name lets callers attach their own tracking event to this move; it is always
     * treated as forward navigation.
     */
    fun navigateToReviewItems(eventName: String? = null) {
        eventName?.let { trackEvent(it) }
        _isNavigatingForward.value = true
        _currentScreen.value = ItemizationScreen.ReviewItems
    }

    /**
     * Opens assignment only when there is at least one item and at least one resolved person.
     * Entering from ConfirmItemization counts as forward; arriving from any other screen, such as
     * Adjustments, counts as backward.
     */
    fun navigateToAssignItems() {
        if (uiState.value.items.isNotEmpty() && people.isNotEmpty()) {
            _isNavigatingForward.value =
                _currentScreen.value == ItemizationScreen.ConfirmItemization
            _currentScreen.value = ItemizationScreen.AssignItems
        }
    }

    /**
     * Items are checked against every id listed under any person. For example, items {a, b, c}
     * with assigned {a, b} leave {c}, so the alert fires and the screen stays put. Assigned ids of
     * deleted items are ignored because only current items are checked.
     */
    fun navigateToAdjustmentScreen() {
        val items = uiState.value.items.map { it.id }
        val assignedSet = assignments.value.values.flatten().toSet()
        val itemSet = items.toSet()
        val unassignedSet = itemSet - assignedSet

        if (unassignedSet.isEmpty()) {
            // Forward only when coming from AssignItems.
            _isNavigatingForward.value = _currentScreen.value == ItemizationScreen.AssignItems
            _currentScreen.value = ItemizationScreen.Adjustments
            return
        }

        viewModelScope.launch {
            _unassignedItemsAlert.emit(Unit)
        }
    }

    /**
     * Appends a new item and recomputes the summary, keeping the current adjustments. A price that
     * BigDecimal cannot parse, such as "abc", throws NumberFormatException, which is caught so the
     * state stays unchanged.
     */
    private fun addItem(name: String, price: String) {
        viewModelScope.launch {
            try {
                // Prices are fixed to two decimals with HALF_UP rounding, e.g. "12.345" becomes
                // 12.35 and "7" becomes 7.00.
                val priceDecimal = BigDecimal(price).setScale(2, RoundingMode.HALF_UP)
                val newItem = BillItem(
                    id = generateId(),
                    name = name,
                    price = priceDecimal
                )
                val newItems = _uiState.value.items + newItem

                // Clearing editingItemId closes any item edit once the new item is in.
                _uiState.value = _uiState.value.copy(
                    items = newItems,
                    summary = calculateSummary(newItems),
                    editingItemId = null
                )
                trackEvent("Itemization: item added")
            } catch (e: NumberFormatException) {
                // Invalid price input is ignored
            }
        }
    }

    /**
     * Appends a manually added adjustment and recomputes both totals as subtotal plus ADD amounts
     * minus the absolute SUBTRACT amounts. For example, subtotal 50.00 with ADD 5.00 and SUBTRACT
     * -3.00 gives 52.00, the same as SUBTRACT 3.00. ADD amounts are not made absolute, so a
     * negative ADD lowers the total.
     */
    private fun addAdjustment(
        name: String,
        price: String,
        adjustmentAction: BillAdjustmentAction
    ) {
        viewModelScope.launch {
            try {
                val priceDecimal = BigDecimal(price).setScale(2, RoundingMode.HALF_UP)
                val newAdjustment = BillAdjustment(
                    description = name,
                    amount = priceDecimal,
                    action = adjustmentAction,
                    manuallyAdded = true
                )
                val newAdjustments = _uiState.value.summary.adjustments + newAdjustment
                // Subtotal and item count are kept from the current summary; only adjustments and
                // the two totals change.
                val updatedSummary = _uiState.value.summary.copy(
                    adjustments = newAdjustments,
                    grandTotal = _uiState.value.summary.subtotal
                        .plus(
                            newAdjustments.filter { it.action == BillAdjustmentAction.ADD }
                                .fold(BigDecimal.valueOf(0)) { acc, element -> acc.plus(element.amount) }
                        )
                        .minus(
                            newAdjustments.filter { it.action == BillAdjustmentAction.SUBTRACT }
                                .fold(BigDecimal.valueOf(0)) { acc, element ->
                                    acc.plus(
                                        element.amount.abs()
                                    )
                                }
                        ),
                    totalAmount = _uiState.value.summary.subtotal
                        .plus(
                            newAdjustments.filter { it.action == BillAdjustmentAction.ADD }
                                .fold(BigDecimal.valueOf(0)) { acc, element -> acc.plus(element.amount) }
                        )
                        .minus(
                            newAdjustments.filter { it.action == BillAdjustmentAction.SUBTRACT }
                                .fold(BigDecimal.valueOf(0)) { acc, element ->
                                    acc.plus(
                                        element.amount.abs()
                                    )
                                }
                        )
                )
                // Clears editingAdjustmentId so an adjustment edit is closed once the new one is
                // saved.
                _uiState.value = _uiState.value.copy(summary = updatedSummary, editingAdjustmentId = null)
                trackEvent("Itemization: adjustment added")
            } catch (e: NumberFormatException) {
                // Invalid price input is ignored
            }
        }
    }

    /**
     * Removes the item with this id and recomputes the summary. The deleted flag is set even if no
     * item matched, and the id stays in any person's assignment list.
     */
    private fun deleteItem(itemId: String) {
        viewModelScope.launch {
            _hasUserDeletedItems.value = true
            val newItems = _uiState.value.items.filterNot { item -> item.id == itemId }
            _uiState.value = _uiState.value.copy(
                items = newItems,
                summary = calculateSummary(newItems)
            )
            trackEvent("Itemization: item deleted")
        }
    }

    /**
     * Removes whichever adjustment has the id stored in editingAdjustmentId, so it acts on the
     * adjustment chosen by StartEditingAdjustment, then recomputes both totals as addAdjustment
     * does.
     */
    private fun deleteAdjustment() {
        viewModelScope.launch {
            val newAdjustments =
                _uiState.value.summary.adjustments.filterNot { adjustment -> adjustment.id == _uiState.value.editingAdjustmentId }
            val updatedSummary = _uiState.value.summary.copy(
                adjustments = newAdjustments,
                grandTotal = _uiState.value.summary.subtotal
                    .plus(
                        newAdjustments.filter { it.action == BillAdjustmentAction.ADD }
                            .fold(BigDecimal.valueOf(0)) { acc, element -> acc.plus(element.amount) }
                    )
                    .minus(
                        newAdjustments.filter { it.action == BillAdjustmentAction.SUBTRACT }
                            .fold(BigDecimal.valueOf(0)) { acc, element ->
                                acc.plus(
                                    element.amount.abs()
                                )
                            }
                    ),
                totalAmount = _uiState.value.summary.subtotal
                    .plus(
                        newAdjustments.filter { it.action == BillAdjustmentAction.ADD }
                            .fold(BigDecimal.valueOf(0)) { acc, element -> acc.plus(element.amount) }
                    )
                    .minus(
                        newAdjustments.filter { it.action == BillAdjustmentAction.SUBTRACT }
                            .fold(BigDecimal.valueOf(0)) { acc, element ->
                                acc.plus(
                                    element.amount.abs()
                                )
                            }
                    )
            )
            // Clears the editing id so the deleted adjustment is no longer marked as being edited.
            _uiState.value = _uiState.value.copy(summary = updatedSummary, editingAdjustmentId = null)

            trackEvent("Itemization: adjustment deleted")
        }
    }

    /**
     * Only marks which item is being edited; data changes come later through UpdateItem.
     */
    private fun startEditingItem(itemId: String) {
        _uiState.value = _uiState.value.copy(editingItemId = itemId)
    }

    /**
     * Stores the adjustment id that updateAdjustment and deleteAdjustment later read.
     */
    private fun startEditingAdjustment(adjustmentId: String) {
        _uiState.value = _uiState.value.copy(editingAdjustmentId = adjustmentId)
    }

    private fun cancelEditing() {
        _uiState.value = _uiState.value.copy(editingItemId = null)
    }

    private fun cancelAdjustmentEditing() {
        // A no-op when no adjustment is being edited.
        if (_uiState.value.editingAdjustmentId != null) {
            _uiState.value = _uiState.value.copy(editingAdjustmentId = null)
        }
    }

    /**
     * Replaces the name and price of the item with this id and recomputes the summary;
     * editingItemId is left as it is.
     */
    private fun updateItem(itemId: String, name: String, price: String) {
        viewModelScope.launch {
            try {
                val priceDecimal = BigDecimal(price).setScale(2, RoundingMode.HALF_UP)
                val newItems = _uiState.value.items.map { item ->
                    if (item.id == itemId) {
                        val nameChanged = item.name != name
                        // compareTo ignores scale, so 5.0 and 5.00 count as the same price and do
                        // not log an amount edit.
                        val priceChanged = item.price.compareTo(priceDecimal) != 0
                        if (nameChanged) {
                            trackEvent("Itemization: item name edited")
                        }
                        if (priceChanged) {
                            trackEvent("Itemization: item amount edited")
                        }
                        item.copy(name = name, price = priceDecimal)
                    } else {
                        item
                    }
                }

                _uiState.value = _uiState.value.copy(
                    items = newItems,
                    summary = calculateSummary(newItems)
                )
            } catch (e: NumberFormatException) {
                // Invalid price input is ignored
            }
        }
    }

    /**
     * Updates the adjustment whose id is in editingAdjustmentId and then clears that id. A null
     * action keeps the adjustment's existing ADD or SUBTRACT. The "amount edited" event is logged
     * whether or not the amount changed.
     */
    private fun updateAdjustment(
        name: String,
        price: String,
        newAdjustmentAction: BillAdjustmentAction?
    ) {
        viewModelScope.launch {
            try {
                val priceDecimal = BigDecimal(price).setScale(2, RoundingMode.HALF_UP)
                val updatedAdjustments =
                    _uiState.value.summary.adjustments.map { adjustment ->
                        if (adjustment.id == _uiState.value.editingAdjustmentId) {
                            adjustment.copy(
                                description = name,
                                amount = priceDecimal,
                                action = newAdjustmentAction ?: adjustment.action
                            )
                        } else {
                            adjustment
                        }
                    }
                val updatedSummary = _uiState.value.summary.copy(
                    adjustments = updatedAdjustments,
                    grandTotal = _uiState.value.summary.subtotal
                        .plus(
                            updatedAdjustments.filter { it.action == BillAdjustmentAction.ADD }
                                .fold(BigDecimal.valueOf(0)) { acc, element -> acc.plus(element.amount) }
                        )
                        .minus(
                            updatedAdjustments.filter { it.action == BillAdjustmentAction.SUBTRACT }
                                .fold(BigDecimal.valueOf(0)) { acc, element ->
                                    acc.plus(
                                        element.amount.abs()
                                    )
                                }
                        ),
                    totalAmount = _uiState.value.summary.subtotal
                        .plus(
                            updatedAdjustments.filter { it.action == BillAdjustmentAction.ADD }
                                .fold(BigDecimal.valueOf(0)) { acc, element -> acc.plus(element.amount) }
                        )
                        .minus(
                            updatedAdjustments.filter { it.action == BillAdjustmentAction.SUBTRACT }
                                .fold(BigDecimal.valueOf(0)) { acc, element ->
                                    acc.plus(
                                        element.amount.abs()
                                    )
                                }
                        )
                )
                _uiState.value = _uiState.value.copy(
                    summary = updatedSummary,
                    editingAdjustmentId = null
                )
                trackEvent("Itemization: adjustment amount edited")
            } catch (e: NumberFormatException) {
                // Invalid price input is ignored
            }
        }
    }

    /**
     * Subtotal is the sum of item prices, and the total adds ADD amounts and subtracts absolute
     * SUBTRACT amounts. For example, items 10.00 and 15.50 with no adjustments give subtotal
     * 25.50, total 25.50 and count 2. The same total is passed in two positions of BillSummary.
     * The default adjustments are read from uiState at call time.
     */
    private fun calculateSummary(
        items: List<BillItem>,
        adjustments: List<BillAdjustment> = uiState.value.summary.adjustments
    ): BillSummary {
        val subtotal = items.fold(BigDecimal.ZERO) { acc, item -> acc + item.price }
        val total = subtotal
            .plus(
                adjustments.filter { it.action == BillAdjustmentAction.ADD }
                    .fold(BigDecimal.valueOf(0)) { acc, element -> acc.plus(element.amount) }
            )
            .minus(
                adjustments.filter { it.action == BillAdjustmentAction.SUBTRACT }
                    .fold(BigDecimal.valueOf(0)) { acc, element -> acc.plus(element.amount.abs()) }
            )
        return BillSummary(subtotal, adjustments, total, items.size, total)
    }

    /**
     * Reuses the bill state from earlier itemization data when the key carries it; otherwise it
     * starts an empty USD bill.
     */
    private fun createInitialState(): BillPresentationState {
        val initialState = navigation.key.currentItemizationData?.billPresentationState
        // Only people from previously saved itemization data get their saved selection, or an empty
        // one. People added
        // through involvedPeopleIds start with no map entry and are read as empty through the ?:
        // fallbacks.
        navigation.key.currentItemizationData?.people?.associate {
            // Only people from earlier itemization data get an entry, holding their saved
            // selection or an empty list; people added through involvedPeopleIds read as empty
            // through the ?: fallbacks.
            it.id to (navigation.key.currentItemizationData?.assignments?.get(it.id) ?: emptyList<String>())
        }
            ?.also {
                _assignments.value = it
            }
        // When the validation result carries an error key, that screen is presented while the view
        // model is still being constructed.
        navigation.key.validationResult?.errorNavigationKey?.let {
            navigation.present(
                it
            )
        }
        // Empty adjustments are passed explicitly because the default argument reads uiState,
        // which has not been initialized while this function builds _uiState's first value.
        val state = initialState
            ?: BillPresentationState(
                currencyCode = "USD",
                items = emptyList(),
                summary = calculateSummary(emptyList(), emptyList())
            )
        return state
    }

    // Public helper functions for UI
    fun formatCurrency(amount: BigDecimal, appendNegative: Boolean = false): String {
        // Formats with the bill's current currency code by calling the three-argument
        // formatCurrency overload.
        return formatCurrency(amount, _uiState.value.currencyCode, appendNegative)
    }

    // Business logic helpers
    private fun generateId(): String = System.currentTimeMillis().toString()

    /**
     * Each event is tagged with the fromScreen value of whichever screen is current when it is
     * logged.
     */
    private fun trackEvent(eventName: String) {
        eventTracking.logEvent(
            TrackingEvent(eventName)
                .setFromScreen(currentScreen.value.fromScreen)
        )
    }

    /**
     * Opens or closes the add-item input.
     */
    private fun isAddingItem(isAddingItem: Boolean) {
        _isExpanded.value = isAddingItem
    }

    /**
     * Opens or closes the add-adjustment input.
     */
    private fun isAddingAdjustment(isAddingItem: Boolean) {
        _isAddingAdjustment.value = isAddingItem
    }

    /**
     * Computes per-person results with calculateBillPersonDataUsingHamiltonSplit from people, the
     * bill, assignments and the shares map, then turns each result into display data with a styled
     * description and a total in the bill's currency.
     */
    fun getBillPeopleData(context: Context): List<BillPersonData> {
        return calculateBillPersonDataUsingHamiltonSplit(
            people,
            uiState.value,
            assignments.value,
            peopleSharesMap
        )
            .map { data ->
                BillPersonData(
                    name = data.name,
                    avatarUrl = data.avatarUrl,
                    involvementDescription = createPersonDescription(
                        context,
                        data.numberOfItems,
                        data.percentage
                    ),
                    currencyTotal = formatCurrency(data.totalAmount, uiState.value.currencyCode)
                )
            }
    }

    /**
     * Uses the single-item string only when the count is exactly 1; zero or several items use the
     * multiple-items string with the count. Both are coloured with colorOnBackgroundSecondary.
     */
    private fun createPersonDescription(
        context: Context,
        numberOfItems: Int,
        percentage: Int
    ) = StyleUtils(context)
        .run {
            if (numberOfItems == 1)
                Builder(
                    R.string.per_person_totals_description_single_item,
                    percentage
                )
            else
                Builder(
                    R.string.per_person_totals_description_multiple_items,
                    numberOfItems,
                    percentage
                )
        }.colorAttr(R.attr.colorOnBackgroundSecondary)
        .commit()

    /**
     * Lets the caller provide the SavedStateHandle while injection supplies EventTracking,
     * DataManager and FeatureAvailability.
     */
    @AssistedFactory
    interface Factory {
        fun create(handle: SavedStateHandle): ItemizationViewModel
    }
}
