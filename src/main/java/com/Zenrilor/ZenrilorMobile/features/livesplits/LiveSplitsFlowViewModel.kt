/*
 * Drives a multi-screen flow that reviews the items and adjustments read from a scanned receipt,
 * then sends them to a command that creates a live split and shows its share link. Every edit
 * arrives through handleItemizationAction, which rebuilds the immutable BillPresentationState and
 * recomputes the summary totals before writing it back to a saved flow. Most state is stored in
 * the SavedStateHandle so it outlives process recreation; isNavigatingForward, isLoading and
 * downloadedQrCodeUri are plain fields and start over. createLiveSplitScan posts the final items,
 * then downloads the QR code and moves to the share screen whether or not that download succeeds.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.ScanTheme
import com.Zenrilor.ZenrilorMobile.features.itemization.compose.ItemizationAction
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillAdjustment
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillAdjustmentAction
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillItem
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillPresentationState
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillSummary
import com.Zenrilor.ZenrilorMobile.features.itemization.data.formatCurrency
import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitsFlow.LiveSplitFlowScreen
import com.Zenrilor.ZenrilorMobile.features.shared.AlertTitle
import com.Zenrilor.ZenrilorMobile.features.shared.LiveSplitsFlowNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowAlertNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.StringLoader
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.SavedStateFlow
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.savedBooleanFlow
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.savedFlow
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.savedStringFlow
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyNumber
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyString
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dev.enro.core.present
import dev.enro.core.TypedNavigationHandle
import dev.enro.viewmodel.navigationHandle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.UUID

class LiveSplitsFlowViewModel @AssistedInject constructor(
    @Assisted handle: SavedStateHandle,
    private val createLiveSplitCommand: CreateLiveSplitCommand,
    private val eventTracking: EventTracking,
    private val featureAvailability: FeatureAvailability,
    @Assisted val fileManager: ZenrilorFileManager,
    private val stringLoader: StringLoader,
    private val dataManager: DataManager
) : ViewModel() {
    /**
     * Dagger supplies the other constructor arguments, and the caller passes the SavedStateHandle
     * and file manager through this factory.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            handle: SavedStateHandle,
            fileManager: ZenrilorFileManager
        ): LiveSplitsFlowViewModel
    }
    /**
     * This is declared before _uiState because the initial state reads navigation.key while the
     * saved flow is being created.
     */
    private val navigation: TypedNavigationHandle<LiveSplitsFlowNavigationKey> by navigationHandle<LiveSplitsFlowNavigationKey>()
    /**
     * The initial value is only built when the handle has no saved state yet; otherwise the
     * restored state is used.
     */
    private val _uiState: SavedStateFlow<BillPresentationState> by handle.savedFlow(createInitialState())
    val uiState: StateFlow<BillPresentationState> = _uiState.stateFlow
    /**
     * This tracks whether the add-item row is open, and it is toggled by ToggleAddItem.
     */
    private val _isExpanded: SavedStateFlow<Boolean> by handle.savedBooleanFlow(false)
    val isExpanded: StateFlow<Boolean> = _isExpanded.stateFlow
    /**
     * Once an item is deleted this stays true, because nothing in this class sets it back to
     * false.
     */
    private val _hasUserDeletedItems: SavedStateFlow<Boolean> by handle.savedBooleanFlow(false)
    val hasUserDeletedItems: StateFlow<Boolean> = _hasUserDeletedItems.stateFlow
    val theme = ScanTheme.PLAIN
    /**
     * The screen transitions read this to pick a direction; each navigate method sets it before it
     * changes _currentScreen.
     */
    private val _isNavigatingForward: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val isNavigatingForward: StateFlow<Boolean> = _isNavigatingForward.asStateFlow()
    private val _currentScreen: SavedStateFlow<LiveSplitFlowScreen> by handle.savedFlow(LiveSplitFlowScreen.ReviewItems)
    val currentScreen: StateFlow<LiveSplitFlowScreen> = _currentScreen.stateFlow
    private val _isAddingAdjustment: SavedStateFlow<Boolean> by handle.savedBooleanFlow(false)
    val isAddingAdjustment: StateFlow<Boolean> = _isAddingAdjustment.stateFlow
    /**
     * The scanned description seeds the default group name, with an empty string when the scan has
     * none.
     */
    private val _expenseName: SavedStateFlow<String> by handle.savedStringFlow(navigation.key.sl2Result.scanResultData.data.description ?: "")
    val expenseName: StateFlow<String> = _expenseName.stateFlow
    private val _isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    /**
     * This is set only when live split creation succeeds, and the share screen reads it from here.
     */
    var liveSplitResult by handle.propertyOrNull<LiveSplitScanResultData>(null)

    /**
     * This keeps Uri.EMPTY when the QR code download fails, so readers must treat EMPTY as "no
     * image".
     */
    var downloadedQrCodeUri: Uri = Uri.EMPTY
    /**
     * When this is blank, createLiveSplitScan falls back to expenseName.
     */
    var userEnteredExpenseName by handle.propertyString("")
    /**
     * This participant count is sent only when the participants prompt feature is enabled.
     */
    var participants by handle.propertyNumber(2)


    /**
     * This is the single entry point for UI events, and each branch replaces _uiState or a flag
     * synchronously. CompleteItemization is handled elsewhere, so here it does nothing.
     */
    fun handleItemizationAction(action: ItemizationAction) {
        when (action) {
            is ItemizationAction.CancelEditing -> cancelEditing()
            is ItemizationAction.ToggleAddItem -> isAddingItem(action.isAdding)
            is ItemizationAction.DeleteItem -> deleteItem(action.itemId)
            is ItemizationAction.StartEditingItem -> startEditingItem(action.itemId)
            is ItemizationAction.UpdateItem -> updateItem(action.itemId, action.name, action.price)
            is ItemizationAction.AddItem -> addItem(action.name, action.price)
            is ItemizationAction.TrackEvent -> trackEvent(action.event)
            is ItemizationAction.AddAdjustment -> addAdjustment(action.description, action.amount, action.adjustmentAction)
            is ItemizationAction.StartEditingAdjustment -> startEditingAdjustment(action.adjustmentId)
            is ItemizationAction.UpdateAdjustment -> updateAdjustment(action.description, action.amount, action.newAdjustmentAction)
            // This is an object case, so it is matched by equality with no type check.
            ItemizationAction.CancelEditingAdjustment -> cancelAdjustmentEditing()
            is ItemizationAction.ToggleAddAdjustment -> isAddingAdjustment(action.isAdding)
            is ItemizationAction.DeleteAdjustment -> deleteAdjustment()
            is ItemizationAction.CompleteItemization -> {}
        }
    }

    /**
     * The adjustment total is rebuilt from the stored items subtotal instead of from
     * calculateSummary. For example, a subtotal of 20.00 with an ADD of 2.50 and a SUBTRACT of
     * -5.00 gives 20.00 + 2.50 - 5.00 = 17.50.
     */
    private fun addAdjustment(
        name: String,
        price: String,
        adjustmentAction: BillAdjustmentAction
    ) {
        // A price that BigDecimal cannot parse, such as "" or "abc", throws NumberFormatException.
        // The exception is only recorded and the state stays unchanged.
        try {
            // The amount is rounded HALF_UP to two decimals, so "3.455" becomes 3.46.
            val newAdjustment = BillAdjustment(
                description = name,
                amount = BigDecimal(price).setScale(2, RoundingMode.HALF_UP),
                action = adjustmentAction,
                manuallyAdded = true
            )
            val currentState = _uiState.value
            val updatedAdjustments = currentState.summary.adjustments + newAdjustment
            val subtotal = updatedAdjustments.filter { it.action == BillAdjustmentAction.ADD }
                .fold(BigDecimal.ZERO) { acc, it -> acc.add(it.amount) }
            // SUBTRACT amounts are summed as absolute values, so an entered -5 and an entered 5
            // both remove 5.00.
            val discount = updatedAdjustments.filter { it.action == BillAdjustmentAction.SUBTRACT }
                .fold(BigDecimal.ZERO) { acc, it -> acc.add(it.amount.abs()) }
            val totalExcadingDiscount = currentState.summary.subtotal.add(subtotal)
            val total = totalExcadingDiscount.subtract(discount)
            val updatedSummary = currentState.summary.copy(
                adjustments = updatedAdjustments,
                grandTotal = total,
                totalAmount = total
            )
            // Clearing editingAdjustmentId closes any open adjustment editor after the add.
            _uiState.value = currentState.copy(summary = updatedSummary, editingAdjustmentId = null)
            trackEvent("Itemization: adjustment added")

        } catch (e: NumberFormatException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * A new item gets a random UUID as its id, and delete and update later match it by that id.
     */
    private fun addItem(name: String, price: String) {
        try {
            val priceValue = BigDecimal(price).setScale(2, RoundingMode.HALF_UP)
            val newItem = BillItem(generateId(), name, priceValue)
            val currentState = _uiState.value
            val newItems = currentState.items + newItem

            // The summary is fully recomputed from the new item list while keeping the current
            // adjustments, and any open item editor is closed.
            _uiState.value = currentState.copy(items = newItems, summary = calculateSummary(newItems), editingItemId = null)
            trackEvent("Itemization: item added")
        } catch (e: NumberFormatException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * The default adjustments argument reads the current uiState. Callers that run before _uiState
     * exists, such as createInitialState, must pass the adjustments explicitly. With items of
     * 10.00 and 5.00, an ADD of 1.50 and a SUBTRACT of 2.00, the subtotal is 15.00 and the total
     * is 14.50.
     */
    private fun calculateSummary(
        items: List<BillItem>,
        adjustments: List<BillAdjustment> = uiState.value.summary.adjustments
    ): BillSummary {
        val subtotal = items.fold(BigDecimal.ZERO) { acc, item -> acc.add(item.price) }
        val add = adjustments.filter { it.action == BillAdjustmentAction.ADD }
            .fold(BigDecimal.ZERO) { acc, it -> acc.add(it.amount) }
        val discount = adjustments.filter { it.action == BillAdjustmentAction.SUBTRACT }
            .fold(BigDecimal.ZERO) { acc, it -> acc.add(it.amount.abs()) }
        val total = subtotal.add(add).subtract(discount)

        // The same total fills both grandTotal and totalAmount, and the item count is the size of
        // the list.
        return BillSummary(subtotal, adjustments, total, items.size, total)
    }

    private fun cancelAdjustmentEditing() {
        // This skips the write when no adjustment is being edited.
        if (uiState.value.editingAdjustmentId === null) { return }
        _uiState.value = _uiState.value.copy(editingAdjustmentId = null)
    }

    private fun cancelEditing() {
        _uiState.value = _uiState.value.copy(editingItemId = null)
    }

    /**
     * The currency falls back from the scan's currency to the user's currency and then to "USD".
     */
    private fun createInitialState(): BillPresentationState {
        val currencyCode = navigation.key.sl2Result.scanResultData.data.currencyCode
            ?: dataManager.currentUser?.currencyCode
            ?: "USD"
        val itemizationData = navigation.key.sl2Result.buildItemizationExpenseData(navigation.key.addExpenseScannedReceiptData.scannedReceiptUri, currencyCode)

        // When the scan's validation carries an error destination, it is presented right away, and
        // a state is still built and returned afterwards.
        navigation.key.sl2Result.scanResultData.data.validationResult?.let { validation ->
            validation.errorNavigationKey?.let {
                navigation.present(it)
            }
        }
        // Return data from itemizationData if we have it, otherwise a blank state
        return itemizationData?.billPresentationState ?: run {
            // The blank state passes emptyList() as the adjustments, because _uiState cannot be
            // read while it is still being initialised.
            val items: List<BillItem> = listOf()
            BillPresentationState(
                currencyCode = currencyCode,
                items = items,
                summary = calculateSummary(items, emptyList())
            )
        }
    }

    /**
     * This deletes the adjustment that startEditingAdjustment selected, matched by
     * editingAdjustmentId, so the selection must be made first. The totals are then rebuilt the
     * same way as in addAdjustment.
     */
    private fun deleteAdjustment() {
        val state = _uiState.value
        val adjustments = state.summary.adjustments
        val updatedAdjustments = adjustments.filter { it.id != state.editingAdjustmentId }
        val subtotal = updatedAdjustments.filter { it.action == BillAdjustmentAction.ADD }
            .fold(BigDecimal.ZERO) { acc, it -> acc.add(it.amount) }
        val discount = updatedAdjustments.filter { it.action == BillAdjustmentAction.SUBTRACT }
            .fold(BigDecimal.ZERO) { acc, it -> acc.add(it.amount.abs()) }
        val totalExcadingDiscount = state.summary.subtotal.add(subtotal)
        val newTotal = totalExcadingDiscount.subtract(discount)
        val updatedSummary = state.summary.copy(
            adjustments = updatedAdjustments,
            grandTotal = newTotal,
            totalAmount = newTotal
        )
        _uiState.value = state.copy(summary = updatedSummary, editingAdjustmentId = null)
        trackEvent("Itemization: adjustment deleted")
    }

    /**
     * The flag is raised before the removal. An id that matches no item leaves the list unchanged,
     * but the summary is still recomputed and the event is still logged.
     */
    private fun deleteItem(itemId: String) {
        _hasUserDeletedItems.value = true

        val currentState = _uiState.value
        val updatedItems = currentState.items.filter { it.id != itemId }
        _uiState.value = currentState.copy(items = updatedItems, summary = calculateSummary(updatedItems))
        trackEvent("Itemization: item deleted")
    }

    /**
     * This formats amounts in the bill's own currency rather than in any device or user currency.
     */
    fun formatCurrency(amount: BigDecimal, appendNegative: Boolean = false): String {
        return formatCurrency(
            amount = amount,
            currencyCode = _uiState.value.currencyCode,
            appendNegative = appendNegative
        )
    }

    private fun generateId(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Despite its name, this sets the expanded flag that opens the add-item row.
     */
    private fun isAddingItem(isAddingItem: Boolean) {
        _isExpanded.value = isAddingItem
    }

    private fun isAddingAdjustment(isAddingAdjustment: Boolean) {
        _isAddingAdjustment.value = isAddingAdjustment
    }

    /**
     * This only records which adjustment is selected; updateAdjustment and deleteAdjustment later
     * act on that id.
     */
    private fun startEditingAdjustment(id: String) {
        _uiState.value = _uiState.value.copy(editingAdjustmentId = id)
    }

    private fun startEditingItem(itemId: String) {
        _uiState.value = _uiState.value.copy(editingItemId = itemId)
    }

    private fun trackEvent(eventName: String) {
        eventTracking.logEvent(TrackingEvent(eventName))
    }

    /**
     * This applies the edit to the selected adjustment and keeps its old action when
     * newAdjustmentAction is null. It then recomputes the totals from the items subtotal, just as
     * adding does, and closes the editor.
     */
    private fun updateAdjustment(
        name: String,
        price: String,
        newAdjustmentAction: BillAdjustmentAction?
    ) {
        try {
            val priceValue = BigDecimal(price).setScale(2, RoundingMode.HALF_UP)
            val currentState = _uiState.value
            val updatedAdjustments = currentState.summary.adjustments.map { adjustment ->
                if (adjustment.id == currentState.editingAdjustmentId) {
                    adjustment.copy(
                        description = name,
                        amount = priceValue,
                        action = newAdjustmentAction ?: adjustment.action,
                    )
                } else {
                    adjustment
                }
            }

            val subtotal = updatedAdjustments.filter { it.action == BillAdjustmentAction.ADD }
                .fold(BigDecimal.ZERO) { acc, it -> acc.add(it.amount) }
            val discount = updatedAdjustments.filter { it.action == BillAdjustmentAction.SUBTRACT }
                .fold(BigDecimal.ZERO) { acc, it -> acc.add(it.amount.abs()) }
            val totalExcadingDiscount = currentState.summary.subtotal.add(subtotal)
            val total = totalExcadingDiscount.subtract(discount)

            val updatedSummary = currentState.summary.copy(
                adjustments = updatedAdjustments,
                grandTotal = total,
                totalAmount = total
            )
            _uiState.value = currentState.copy(summary = updatedSummary, editingAdjustmentId = null)
            trackEvent("Itemization: adjustment amount edited")

        } catch (e: NumberFormatException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * This logs a separate event for each field that really changed, then recomputes the summary
     * with the current adjustments.
     */
    private fun updateItem(itemId: String, name: String, price: String) {
        try {
            val priceValue = BigDecimal(price).setScale(2, RoundingMode.HALF_UP)
            val currentState = _uiState.value
            val updatedItems = currentState.items.map { item ->
                if (item.id == itemId) {
                    if (item.name != name) {
                        trackEvent("Itemization: item name edited")
                    }
                    // compareTo ignores scale, so 5.0 and 5.00 count as the same price and do not
                    // log an amount edit.
                    if (item.price.compareTo(priceValue) != 0) { // Compare BigDecimal values
                        trackEvent("Itemization: item amount edited")
                    }
                    item.copy(name = name, price = priceValue)
                } else {
                    item
                }
            }
            _uiState.value = currentState.copy(items = updatedItems, summary = calculateSummary(updatedItems))
        } catch (e: NumberFormatException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Loading is switched on here. On error it is cleared before the alert is shown; on success it
     * is cleared by navigateToShareLink after the QR download finishes.
     */
    fun createLiveSplitScan() {
        viewModelScope.launch {
            setLoading(true)

            val scanId = navigation.key.sl2Result.scanResultData.data.id
            val flowShouldShowParticipantsPrompt = getFlowShouldShowParticipantsPrompt()
            // A null participant count is sent whenever the prompt feature is off, even though
            // participants has a saved value.
            val numberOfParticipants = if(flowShouldShowParticipantsPrompt) participants else null
            val currencyCode = uiState.value.currencyCode
            // ifBlank treats whitespace-only input as empty, so an entry of "  " falls back to the
            // scanned or default name.
            val groupName = userEnteredExpenseName.ifBlank { expenseName.value }
            val lineItems = uiState.value.items
            val adjustments = uiState.value.summary.adjustments

            val input = CreateLiveSplitCommand.CreateLiveSplitCommandData(
                key = scanId,
                participants = numberOfParticipants,
                currencyCode = currencyCode,
                description = groupName,
                version = "itemization_v1",
                items = lineItems,
                adjustments = adjustments
            )

            // This suspends inside viewModelScope, so the request is dropped if the ViewModel is
            // cleared.
            val response = createLiveSplitCommand(input)

            when (response) {
                is CreateLiveSplitCommand.CreateLiveSplitResult.Error -> {
                    setLoading(false)
                    // The server-provided title and detail are used when present, and localized
                    // generic strings are used otherwise.
                    val title = response.title ?: stringLoader.getString(R.string.error)
                    val message = response.detail ?: stringLoader.getString(R.string.general_unknown_error)
                    navigation.present(ShowAlertNavigationKey(
                        title = AlertTitle.RawString(string = title),
                        message = TextModel.Text(text = message),
                        positiveButtonTitle = TextModel.LocalResource(R.string.ok),
                        cancelable = false
                    ))
                }
                is CreateLiveSplitCommand.CreateLiveSplitResult.Success -> {
                    // This is stored in saved state before the download starts, so the share
                    // screen can still show the result.
                    liveSplitResult = response.data

                    // Both callbacks continue to the share screen, so a failed QR download shows
                    // the link without an image instead of blocking the flow. The cache key comes
                    // from the hash of the QR URL, so the same URL maps to the same key.
                    fileManager.cacheSharedContentForSharing(
                        liveSplitResult!!.qrCodeUrl,
                        "image/png",
                        object : ZenrilorFileManager.DownloadCallbacks {
                            override fun onFileDownloaded(sharebleFile: Uri) {
                                downloadedQrCodeUri = sharebleFile
                                navigateToShareLink()
                            }

                            override fun onDownloadFailed(errorMessage: String?) {
                                downloadedQrCodeUri = Uri.EMPTY
                                navigateToShareLink()
                            }
                        },
                        "download_${liveSplitResult!!.qrCodeUrl.hashCode()}"
                    )
                }
            }
        }
    }

    /**
     * This shows the summary's totalAmount in the bill currency.
     */
    fun getAmountString(): String {
        return UIUtilities.currencyDisplayString(uiState.value.summary.totalAmount, uiState.value.currencyCode)
    }

    /**
     * This feature flag decides whether the Participants screen is part of the flow and whether a
     * participant count is sent.
     */
    fun getFlowShouldShowParticipantsPrompt(): Boolean {
        return featureAvailability.liveSplitsFeature.showNumberOfParticipantsPrompt
    }

    /**
     * Navigation is blocked when there are no items. The move counts as forward only when it comes
     * from ReviewItems.
     */
    fun navigateToParticipants() {
        if (_uiState.value.items.isNotEmpty()) {
            _isNavigatingForward.value = _currentScreen.value == LiveSplitFlowScreen.ReviewItems
            _currentScreen.value = LiveSplitFlowScreen.Participants
        }
    }

    /**
     * Returning to ReviewItems always counts as backward navigation.
     */
    fun navigateToReviewItems() {
        if (_uiState.value.items.isNotEmpty()) {
            _isNavigatingForward.value = false
            _currentScreen.value = LiveSplitFlowScreen.ReviewItems
        }
    }

    /**
     * This is forward when coming from the screen just before ShareLink, which is Participants
     * when the prompt is enabled and ReviewItems otherwise.
     */
    fun navigateToShareLink() {
        if(_uiState.value.items.isNotEmpty()) {
            _isNavigatingForward.value = if(getFlowShouldShowParticipantsPrompt()) {
                _currentScreen.value == LiveSplitFlowScreen.Participants
            } else {
                _currentScreen.value == LiveSplitFlowScreen.ReviewItems
            }
            _currentScreen.value = LiveSplitFlowScreen.ShareLink
        }
        // Loading is cleared even when navigation is skipped because there are no items, so the
        // spinner started by createLiveSplitScan always ends.
        setLoading(false)
    }

    /**
     * This skips redundant writes when the value is unchanged.
     */
    fun setLoading(loadingStarted: Boolean) {
        if (loadingStarted != _isLoading.value) {
            _isLoading.value = loadingStarted
        }
    }
}
