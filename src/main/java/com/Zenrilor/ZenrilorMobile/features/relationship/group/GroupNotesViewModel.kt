/*
 * Submits edited group notes to the API and exposes the outcome as a parcelable ViewState held in
 * the SavedStateHandle, alongside a loading-string flow. submitData raises the loading flag, sends
 * the content with the group's current whiteboard lock version, then maps the response to Error or
 * Success. On success it saves the returned group and records that group's new lock version in
 * prefs. The UI observes apiResponseViewState and passes each state through handleApiResponse,
 * which resets the stored state to Default before calling the handler.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.SavedStateFlow
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.savedFlow
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.PrefsUtils
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.parcelize.Parcelize

/**
 * group comes in per instance through Factory and may be null, but submitData dereferences it with
 * !!, so it must be non-null before notes are submitted.
 */
class GroupNotesViewModel @AssistedInject constructor(
    @Assisted handle: SavedStateHandle,
    @Assisted val group: Group?,
    private val modernCoreApi: ModernCoreApi,
    private val dataManager: DataManager,
    private val eventTracking: EventTracking,
    private val prefs: Prefs_
) : ViewModel() {

    // State model kept in the SavedStateHandle
    sealed class ViewState : Parcelable {
        @Parcelize
        data object Default : ViewState()

        @Parcelize
        data class Error(val errorTitle: TextModel.LocalResource, val errorMessage: String?) : ViewState()

        @Parcelize
        data object Success : ViewState()
    }

    /**
     * Starts as Default, and every write lands in the SavedStateHandle, so the last result
     * survives process recreation.
     */
    private val savedViewStateData: SavedStateFlow<ViewState> by handle.savedFlow(ViewState.Default)

    val apiResponseViewState by lazy { savedViewStateData.stateFlow }

    /**
     * null means idle; submitData sets an empty string to mean loading with no message, and every
     * response branch sets it back to null.
     */
    private val _loadingString = MutableStateFlow<String?>(null)
    val loadingString: StateFlow<String?> = _loadingString

    /**
     * Will reset internal state to [ViewState.Default] before dispatching the [handler]
     * which enables a "singleLiveEvent" type of usage.
     */
    fun handleApiResponse(apiState: ViewState, handler: (ViewState) -> Unit) {
        // Resetting first means that when the state is collected again, for example after a
        // configuration change, Default is seen instead of the same Error or Success being handled
        // twice.
        savedViewStateData.value = ViewState.Default
        handler(apiState)
    }

    /**
     * The caller's lambda runs after fromScreen and groupId are set, so it can add attributes or
     * overwrite them; groupId is left out when group is null.
     */
    fun logEvent(eventName: String, attributes: ((TrackingEvent) -> Unit)? = null) {
        eventTracking.logEvent(TrackingEvent(eventName)) {
            fromScreen = "group_notes"
            group?.let { group -> groupId = group.groupId }
            attributes?.let { attributeAction ->
                attributeAction(this)
            }
        }
    }

    suspend fun submitData(content: String) {
        _loadingString.value = ""

        // Sends the lock version the view model holds; the new version comes back in the response
        // and is stored below.
        val apiResponse =
            modernCoreApi.updateGroupNotes(group!!.groupId.toLong(), content, group.whiteboardLockVersion.toInt())
        when (apiResponse) {
            is ModernCoreApi.ApiResponse.Failure -> {
                _loadingString.value = null
                savedViewStateData.value =
                    ViewState.Error(TextModel.LocalResource(R.string.whoops), apiResponse.error.detail)
            }

            is ModernCoreApi.ApiResponse.Precondition -> {
                _loadingString.value = null
                savedViewStateData.value =
                    ViewState.Error(TextModel.LocalResource(R.string.whoops), apiResponse.preconditionData.detail)
            }

            is ModernCoreApi.ApiResponse.Success -> {
                _loadingString.value = null
                // A missing "group" entry or a value of another type makes this null, which leads
                // to the Error state with no message.
                val groupResponse = apiResponse.responseData["group"] as? Group
                groupResponse?.let { group ->
                    dataManager.saveGroup(group)
                    // Lock versions for all groups are kept as one string-encoded map from group
                    // id to version. For example, a saved group 42 with version 7 replaces any
                    // older entry for 42 while other groups' entries are kept.
                    val lockVersionString = prefs.groupNotesLockVersion().getOr("")
                    val lockVersionMap = PrefsUtils.stringToHashMapLongInt(lockVersionString)
                    lockVersionMap[group.groupId.toLong()] = group.whiteboardLockVersion.toInt()
                    val lockVersionStringToSave = PrefsUtils.hashMapLongIntToString(lockVersionMap)
                    prefs.edit().groupNotesLockVersion().put(lockVersionStringToSave).apply()
                    // Success is set only after the group and its lock version have been
                    // persisted.
                    savedViewStateData.value = ViewState.Success
                } ?: run {
                    _loadingString.value = null
                    savedViewStateData.value = ViewState.Error(TextModel.LocalResource(R.string.whoops), null)
                }
            }
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(handle: SavedStateHandle, group: Group?): GroupNotesViewModel
    }
}
