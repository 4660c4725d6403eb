/*
 * Implements group settings by sending edits to the group API and mirroring the server's answer in
 * the local data source. Both update methods rebuild a full edit payload from the current group
 * with one field replaced, then save the returned group only if the response carries one. Delete
 * and remove-member succeed only when the response reports a success flag. Server errors keep
 * their message, and malformed responses become a generic localized error. Reading the cached
 * group and exporting a spreadsheet delegate directly to the local source and the file manager.
 */
package com.Zenrilor.ZenrilorMobile.repository.group

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DefaultSplitData
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.greendao.GroupLocalDataSource
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GroupEditData
import com.Zenrilor.ZenrilorMobile.features.shared.utils.StringLoader
import com.Zenrilor.ZenrilorMobile.network.GroupApi
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Date
import kotlin.coroutines.resume

class GroupSettingsRepositoryImpl(
    private val dataManager: GroupLocalDataSource,
    private val coreApi: GroupApi,
    val stringLoader: StringLoader
) : GroupSettingsRepository {

    override suspend fun updateDefaultSplit(group: Group, newDefaultSplitData: DefaultSplitData): Result<Unit> {
        // Starts from the group's existing editable values, so only the default split changes,
        // serialized to its string form.
        val groupData = GroupEditData.getExistingGroupDataForEdit(group).copy(newDefaultSplitData = newDefaultSplitData.getDefaultSplitDataString())
        return when (val result = coreApi.updateGroup(groupData)) {
            is CoreApi.ApiResponse.Success -> {
                val successData = result.responseData
                // Anything other than a Group instance under "group", including a missing key,
                // yields the generic error and leaves local storage untouched.
                when (val group = successData["group"]) {
                    is Group -> {
                        // Saves the server's returned group rather than the argument, so the local
                        // copy reflects whatever the server applied.
                        dataManager.saveGroup(group)
                        Result.success(Unit)
                    }
                    else -> Result.failure(Exception(stringLoader.getString(R.string.an_unknown_error_occured)))
                }
            }
            is CoreApi.ApiResponse.Failure -> Result.failure(Exception(result.errorMessage))
        }
    }

    override suspend fun updateGroupSimplifyDebts(group: Group, enabled: Boolean): Result<Unit> {
        // The flag is sent as the text "true" or "false".
        val groupData = GroupEditData.getExistingGroupDataForEdit(group).copy(newSimplifyDebts = enabled.toString())
        return when (val result = coreApi.updateGroup(groupData)) {
            is CoreApi.ApiResponse.Success -> {
                val successData = result.responseData
                when (val group = successData["group"]) {
                    is Group -> {
                        dataManager.saveGroup(group)
                        Result.success(Unit)
                    }
                    else -> Result.failure(Exception(stringLoader.getString(R.string.an_unknown_error_occured)))
                }
            }
            is CoreApi.ApiResponse.Failure -> Result.failure(Exception(result.errorMessage))
        }
    }

    override suspend fun deleteGroup(groupId: Long): Result<Boolean> {
        // Turns the callback-style delete into a suspending call, and exactly one of the two
        // callbacks resumes the continuation.
        return suspendCancellableCoroutine { continuation ->
            coreApi.deleteGroup(groupId, object : CoreApi.ApiCallback {
                override fun onSuccess(responseData: Map<String, Any?>) {
                    // Only a Boolean true passes; a missing key, false or the string "true" all
                    // become the generic error.
                    if (responseData["success"] == true) {
                      continuation.resume(Result.success(true))
                    } else {
                        continuation.resume(Result.failure(Exception(stringLoader.getString(R.string.an_unknown_error_occured))))
                    }
                }

                override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                    // Any errorData supplied with the failure is dropped, and only the message
                    // reaches the caller.
                    continuation.resume(Result.failure(Exception(errorMessage)))
                }
            } )
        }
    }

    override suspend fun removeUserFromGroup(groupId: Long, personId: Long): Result<Boolean> {
        return when (val result = coreApi.removeUserFromGroup(groupId, personId)) {
            is CoreApi.ApiResponse.Success -> {
                val successData = result.responseData
                // Uses the same strict check as in deleteGroup, so anything but a Boolean true is
                // a failure.
                if (successData["success"] == true) {
                    Result.success(true)
                } else {
                    Result.failure(Exception(stringLoader.getString(R.string.an_unknown_error_occured)))
                }
            }
            is CoreApi.ApiResponse.Failure -> Result.failure(Exception(result.errorMessage))
        }
    }

    override fun groupFromCache(groupId: Long): StateFlow<Pair<Group?, Date>> {
        // Reads only from local storage and makes no network request.
        return dataManager.getGroupForLocalIdFlow(groupId)
    }

    override fun exportGroupSpreadsheet(
        group: Group?,
        fileManager: ZenrilorFileManager,
        providerCallbacks: ZenrilorFileManager.ProviderCallbacks
    ): Result<Unit> {
        // Success is returned once exportSpreadsheet returns, and any outcome of the export itself
        // is left to fileManager and providerCallbacks.
        fileManager.exportSpreadsheet(group, providerCallbacks)
        return Result.success(Unit)
    }
}
