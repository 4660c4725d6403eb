/*
 * Declares the group-settings operations a caller can run: updating the default split or debt
 * simplification, deleting a group or removing a member, reading a cached group and exporting a
 * spreadsheet. Every mutating call is suspending and reports its outcome as a Result.
 */
package com.Zenrilor.ZenrilorMobile.repository.group

import com.Zenrilor.ZenrilorMobile.data.DefaultSplitData
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import kotlinx.coroutines.flow.StateFlow
import java.util.Date

interface GroupSettingsRepository {
    suspend fun updateDefaultSplit(group: Group, newDefaultSplitData: DefaultSplitData): Result<Unit>
    suspend fun updateGroupSimplifyDebts(group: Group, enabled: Boolean): Result<Unit>
    suspend fun deleteGroup(groupId: Long): Result<Boolean>
    suspend fun removeUserFromGroup(groupId: Long, personId: Long): Result<Boolean>
    /**
     * The pair holds a possibly null group together with a Date, and observers receive new pairs
     * as the cache changes.
     */
    fun groupFromCache(groupId: Long): StateFlow<Pair<Group?, Date>>
    fun exportGroupSpreadsheet(group: Group?, fileManager: ZenrilorFileManager, providerCallbacks: ZenrilorFileManager.ProviderCallbacks): Result<Unit>
}
