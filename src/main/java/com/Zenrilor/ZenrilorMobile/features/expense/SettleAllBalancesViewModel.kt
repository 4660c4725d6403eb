/*
 * Backs the details screen for a settle-all-balances expense, found by its local id. The stored
 * expense is turned into display data in expenseViewDataFlow, which is rebuilt whenever the data
 * manager's last-update timestamp emits. Bundle details fetched from the server move through a
 * flow created from the SavedStateHandle. Construction starts loadExpense, which refreshes the
 * expense from the API and feeds updateExpenseDetails. Delete and restore go through alerts whose
 * results come back to registered handlers, and those handlers queue expense tasks on the data
 * manager.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.ExpenseTask
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.features.shared.AlertResult
import com.Zenrilor.ZenrilorMobile.features.shared.AlertTitle
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SABExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowAlertNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.StringLoader
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.ImageModel
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.SavedStateFlow
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.savedFlow
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dev.enro.core.closeWithResult
import dev.enro.core.present
import dev.enro.core.push
import dev.enro.viewmodel.navigationHandle
import dev.enro.viewmodel.registerForNavigationResult
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Built through the assisted Factory below: the handle, the optional group and friendship ids, the
 * local expense id and trackingScreen come from the caller, the rest from injection. groupId is
 * only attached to tracked events, and friendshipId is only read by the lazy friendship lookup.
 */
class SettleAllBalancesViewModel @AssistedInject constructor(
    @Assisted val handle: SavedStateHandle,
    val dataManager: DataManager,
    private val stringLoader: StringLoader,
    val eventTracking: EventTracking,
    val coreApi: CoreApi,
    @Assisted("group_id") private var groupId: Long? = null,
    @Assisted("friend_id") private var friendshipId: Long? = null,
    @Assisted("expense_id") private var expenseId: Long,
    @Assisted private val trackingScreen: String,
) : ViewModel() {

    /**
     * The initial value is built eagerly at construction with expense!!, so an expense with this
     * local id must already be stored when the view model is created. SharingStarted.Lazily starts
     * collecting on the first subscriber and keeps collecting for the view model's lifetime.
     */
    val expenseViewDataFlow: StateFlow<SABExpenseViewData> = dataManager.lastUpdateLocalTimestamp
        .asFlow()
        .mapNotNull {
            // The emitted timestamp is ignored; each emission reads the currently stored expense
            // again, rather than a copy captured at construction.
            toExpenseViewData(expense!!)
        }
        .stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            toExpenseViewData(expense!!)
        )

    /**
     * Starts as Loading; writes go through updateExpenseDetails so that loaded details are not
     * replaced by Loading.
     */
    val expenseDetailsViewDataFlow: SavedStateFlow<ExpenseBundleDetails.ViewData> by handle.savedFlow(
        ExpenseBundleDetails.ViewData.Loading,
    )
    val expenseDetailsFlow: StateFlow<ExpenseBundleDetails.ViewData> = expenseDetailsViewDataFlow.stateFlow

    private val navigation by navigationHandle<SABExpenseDetailsNavigationKey> {}

    /**
     * Looked up once on first access and then cached for the view model's lifetime.
     */
    val friendship: Friendship? by lazy {
        dataManager.getFriendshipForLocalId(friendshipId)
    }

    init {
        loadExpense()
    }

    private val deleteActionAlertResult = registerForNavigationResult<AlertResult>(
        onClosed = {},
        onResult = { result ->
            when (result) {
                // The same handler receives results from both the confirm alert and the
                // not-permitted alert in performDeleteExpenseAction, so the permission is checked
                // again here; OK on the not-permitted alert queues nothing.
                AlertResult.Ok -> {
                    if (!shouldDisableDeleteAction) {
                        logEvent(TrackingEvent("Nav: confirm sab delete tapped"))
                        val task = ExpenseTask.deleteExpenseTask(expense)
                        dataManager.enqueueExpenseTask(task)
                        // The screen closes one second after the deletion is queued, returning
                        // true as its navigation result.
                        viewModelScope.launch {
                            delay(1000)
                            navigation.closeWithResult(true)
                        }
                    }
                }
                AlertResult.Cancel -> logEvent(TrackingEvent("Nav: cancel sab delete tapped"))
            }
        }
    )

    private val restoreActionAlertResult = registerForNavigationResult<AlertResult>(
        onClosed = {},
        onResult = { result ->
            when (result) {
                // The restore permission is checked in performRestoreExpenseAction before this
                // alert is shown; the handler itself queues the undelete task directly.
                AlertResult.Ok -> {
                    logEvent(TrackingEvent("Nav: confirm sab restore tapped"))
                    val task = ExpenseTask.undeleteExpenseTask(expense)
                    dataManager.enqueueExpenseTask(task)
                }
                AlertResult.Cancel -> logEvent(TrackingEvent("Nav: cancel sab restore tapped"))
            }
        }
    )

    /**
     * Shown when a tapped group is no longer found in local data.
     */
    private fun showGroupRemovedError() {
        navigation.present(
        ShowErrorNavigationKey(
            stringLoader.getString(R.string.error),
            stringLoader.getString(R.string.removed_group_message)
        ))
    }

    /**
     * Read from the data manager on every access, so consecutive reads can differ, and it is null
     * when no expense has this local id.
     */
    val expense: Expense?
        get() = dataManager.getExpenseForLocalId(expenseId)

    /**
     * Deletion is disabled whenever the current view data marks the viewer as a third party.
     */
    val shouldDisableDeleteAction: Boolean
        get() = !expenseViewDataFlow.value.isCurrentUserInvolved

    /**
     * Restore is only allowed for an expense that is already deleted and that the current user is
     * involved in.
     */
    val shouldDisableRestoreAction: Boolean
        get() = expense?.deletedAt == null || !expenseViewDataFlow.value.isCurrentUserInvolved

    val isExpenseDeleted: Boolean
        get() = expense?.deletedAt != null

    private fun toExpenseViewData(expense: Expense): SABExpenseViewData {
        val df = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
        val currentUser = dataManager.currentUser
        // The counterparty is the first share whose person is not the payer; with no such share it
        // is null.
        val otherPartyShare = expense.shares.firstOrNull { it.person != expense.payer }
        // Example: A pays B and C views it; C is neither payer nor counterparty, so the expense is
        // third-party. When A or B views it, it is not.
        val isExpenseThirdParty = currentUser != expense.payer && currentUser != otherPartyShare?.person

        val titleLocalResource: TextModel.LocalResource
        // Third-party viewers get a title naming both people and a null name, avatar and id;
        // involved viewers get the generic title and the other person's details.
        val otherUser = if (isExpenseThirdParty) {
            titleLocalResource = TextModel.LocalResource(
                R.string.PERSON_fully_settled_up_with_PERSON,
                TextModel.Text(expense.payer.firstNameAndLastInitial),
                TextModel.Text(otherPartyShare?.person?.firstNameAndLastInitial ?: "")
            )
            null
        } else {
            // The payer sees the counterparty; anyone else reaching this branch is the
            // counterparty and sees the payer.
            val otherUser = if (currentUser == expense.payer) {
                otherPartyShare?.person
            } else {
                expense.payer
            }
            titleLocalResource = TextModel.LocalResource(R.string.you_fully_settled_up)


            otherUser
        }

        val name = otherUser?.name?.let { TextModel.Text(it) }
        val avatar = otherUser?.avatarLarge
        val id = otherUser?.id

        val updatedAt = expense.updatedAt
        val updatedBy = expense.updatedBy
        // The update line appears only when both the update time and the updater are known, with
        // different wording when the current user made the update.
        val updateStatus = if (updatedAt == null || updatedBy == null) {
            null
        } else {
            if (updatedBy == currentUser) {
                TextModel.LocalResource(
                    R.string.updated_by_you_on_DATE,
                    TextModel.Text(df.format(updatedAt))
                )
            } else {
                TextModel.LocalResource(
                    R.string.updated_by_PERSON_on_DATE,
                    TextModel.Text(updatedBy.firstNameAndLastInitial),
                    TextModel.Text(df.format(updatedAt))
                )
            }
        }

        // if the viewer of expense is not involved in the expense
        val explainerIcon = if (isExpenseThirdParty) {
            ImageModel.LocalResource(R.drawable.ic_settle_all_balances_third_party)
        } else {
            ImageModel.LocalResource(R.drawable.ic_info_icon_green)
        }

        // For third-party viewers the second name falls back to the payee when no counterparty
        // share exists.
        val explainerText = if (isExpenseThirdParty) {
            TextModel.LocalResource(
                R.string.settle_all_balances_explainer_third_party,
                TextModel.Text(expense.payer.firstName),
                TextModel.Text(
                    otherPartyShare?.person?.firstName ?: expense.payee.firstName
                )
            )
        } else {
            // Involved viewers see the other person and the creation date as month name and day in
            // the default locale, such as "March 5" in English.
            val pattern = "MMMM d"
            val simpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())
            TextModel.LocalResource(
                R.string.settle_all_balances_explainer_involved_party,
                TextModel.Text(otherUser!!.firstNameAndLastInitial),
                TextModel.Text(simpleDateFormat.format(expense.createdAt))
            )
        }

        // Positional arguments must stay in the order of SABExpenseViewData's constructor; the
        // eighth value is the involvement flag read by the delete and restore checks, and the
        // ninth marks deletion.
        return SABExpenseViewData(
            titleLocalResource,
            name,
            avatar,
            id,
            TextModel.Text(UIUtilities.currencyDisplayString(expense.amount, expense.currencyCode)),
            TextModel.LocalResource(R.string.added_on_DATE, df.format(expense.createdAt)),
            updateStatus,
            !isExpenseThirdParty,
            expense.deletedAt != null,
            explainerIcon,
            explainerText
        )
    }

    /**
     * Fetches by the expense's server id, not by the local expenseId; when there is no stored
     * expense or it has no server id, nothing is requested and the details keep their current
     * value.
     */
    fun loadExpense() {
        expense?.expenseId?.toLong()?.let { expenseId ->
            if (expenseViewDataFlow.value.isCurrentUserInvolved) {
                updateExpenseDetails(ExpenseBundleDetails.ViewData.Loading)
            }

            viewModelScope.launch {
                when (val response = coreApi.getExpense(expenseId)) {
                    is CoreApi.ApiResponse.Success -> {
                        // A returned expense is saved into the data manager before the bundle
                        // details are handled.
                        response.responseData["expense"]?.let {
                            val expense = it as Expense
                            dataManager.saveExpense(expense)
                        }
                        if (expenseViewDataFlow.value.isCurrentUserInvolved) {
                            // A successful response without bundle details is shown as Error, the
                            // same as a failed request.
                            val viewData = if (response.responseData["expense_bundle_details"] != null) {
                                (response.responseData["expense_bundle_details"] as ExpenseBundleDetails).toViewData(
                                    dataManager,
                                    stringLoader
                                )
                            } else {
                                ExpenseBundleDetails.ViewData.Error
                            }
                            updateExpenseDetails(viewData)
                        }
                    }
                    is CoreApi.ApiResponse.Failure -> {
                        if (expenseViewDataFlow.value.isCurrentUserInvolved) {
                            updateExpenseDetails(ExpenseBundleDetails.ViewData.Error)
                        }
                    }
                }
            }
        }
    }

    /**
     * The friend id is the payee when the current user paid and the payer otherwise; for example,
     * when A pays B, A viewing logs B and B viewing logs A. The subject id is the bundle id, and
     * both are skipped when no expense is stored.
     */
    fun logEvent(trackingEvent: TrackingEvent) {
        expense?.let {
            val friendId = when (it.payer) {
                dataManager.currentUser -> it.payee.personId
                else -> it.payer.personId
            }

            trackingEvent.setFriendId(friendId).setSubjectId(expense?.expenseBundleId)
        }
        trackingEvent.setExpenseIdFromExpense(expense)
            .setGroupId(groupId)
            .setFromScreen("settle_all_balances_details")

        eventTracking.logEvent(trackingEvent)
    }

    /**
     * The tap is logged before the group is looked up, so it is recorded even when the group has
     * been removed.
     */
    fun onGroupTapped(id: Long) {
        logEvent(TrackingEvent("Nav: relationship chip tapped").setGroupId(id))

        val group = dataManager.getGroupForLocalId(id)

        if (group == null) {
            showGroupRemovedError()
            return
        }
        // When the screen was opened from this same group, no group screen is pushed.
        if (navigation.key.launchedFromGroupId != id) {
            navigation.push(GroupDetailNavigationKey(id))
        }
    }

    /**
     * Both branches present through deleteActionAlertResult. A permitted viewer gets an "are you
     * sure" alert with Continue and Cancel. A third-party viewer gets a not-permitted alert with
     * only an OK button.
     */
    fun performDeleteExpenseAction() {
        val message: Int
        val shouldDeleteExpense = !shouldDisableDeleteAction
        var cancelText: TextModel.LocalResource? = TextModel.LocalResource(R.string.cancel_button)
        var confirmText: TextModel.LocalResource? = TextModel.LocalResource(R.string.continue_button_text)
        val title: Int = if (shouldDeleteExpense) {
            message = R.string.delete_sab_expense_alert_message
            R.string.are_you_sure
        } else {
            cancelText = null
            confirmText = TextModel.LocalResource(R.string.ok)
            message = R.string.cannot_delete_sab_expense_alert_message
            R.string.delete_not_permitted
        }

        logEvent(TrackingEvent("Nav: delete sab tapped"))
        deleteActionAlertResult.present(ShowAlertNavigationKey(
            AlertTitle.Resource(title),
            TextModel.LocalResource(message),
            confirmText,
            cancelText,
            false))
    }

    /**
     * Editing is never offered here; the alert is presented without a result handler, so
     * dismissing it changes nothing.
     */
    fun performEditExpenseAction() {
        logEvent(TrackingEvent("Nav: edit sab tapped"))
        val message = R.string.edit_not_permitted_message
        val title = R.string.edit_not_permitted_title

        navigation.present(ShowAlertNavigationKey(
            AlertTitle.Resource(title),
            TextModel.LocalResource(message),
            TextModel.Text(stringLoader.getString(R.string.ok)),
            null,
            false
        ))
    }

    /**
     * When restore is not allowed this does nothing at all, not even logging the tap.
     */
    fun performRestoreExpenseAction() {
        if (!shouldDisableRestoreAction) {
            logEvent(TrackingEvent("Nav: restore sab tapped"))

            val message = R.string.restore_sab_expense_alert_message
            val restoreTitle = R.string.resettle_all_balances
            restoreActionAlertResult.present(
                ShowAlertNavigationKey(
                    AlertTitle.Resource(restoreTitle),
                    TextModel.LocalResource(message),
                    TextModel.Text(stringLoader.getString(R.string.continue_button_text)),
                    TextModel.Text(stringLoader.getString(R.string.cancel_button)),
                    false
                )
            )
        }
    }

    /**
     * Before details have loaded, every new value is taken, including Loading. Once Loaded, a
     * Loading value is dropped, so a refresh keeps the old details on screen until new details or
     * an Error arrive. Example: Loaded, then Loading (ignored), then Loaded with new data shows
     * the new data.
     */
    fun updateExpenseDetails(newDetails: ExpenseBundleDetails.ViewData) {
        if (expenseDetailsViewDataFlow.value is ExpenseBundleDetails.ViewData.Loaded) {
            // once loaded, only an error or newly loaded details replace the current value
            if (newDetails == ExpenseBundleDetails.ViewData.Error) {
                expenseDetailsViewDataFlow.value = newDetails
            } else if (newDetails is ExpenseBundleDetails.ViewData.Loaded) {
                expenseDetailsViewDataFlow.value = newDetails
            }
            return
        }

        expenseDetailsViewDataFlow.value = newDetails
    }

    /**
     * Dagger generates the implementation; the assisted qualifiers must match the constructor's so
     * that the three Long ids are not swapped.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted savedStateHandle: SavedStateHandle,
            @Assisted("group_id") groupId: Long? = null,
            @Assisted("friend_id") friendshipId: Long? = null,
            @Assisted("expense_id") expenseId: Long,
            @Assisted trackingScreen: String,
        ): SettleAllBalancesViewModel
    }
}
