/*
 * Re-runs group lookups whenever local data changes: each change to the data manager's local
 * update timestamp pings a DataUpdateListener, which reloads every registered source, while saves
 * go straight to the data manager.
 */
package com.Zenrilor.ZenrilorMobile.data.greendao

import androidx.lifecycle.asFlow
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GroupDb(
    private val dataManager: DataManager,
    coroutineScope: CoroutineScope
): GroupLocalDataSource {

    internal val dataUpdateListener = DataUpdateListener(coroutineScope)

    init {
        coroutineScope.launch {
            dataManager.lastUpdateLocalTimestamp.asFlow().collect {
                dataUpdateListener.onNewDataAvailable()
            }
        }
    }

    override fun getGroupForLocalIdFlow(groupId: Long) =
        dataUpdateListener.registerSource {
            // Pairing the group with the current time usually keeps a reload of an unchanged group
            // from equalling the previous value, which StateFlow would skip.
            dataManager.getGroupForLocalId(groupId) to Date()
        }

    override fun saveGroup(group: Group) = dataManager.saveGroup(group)
}
