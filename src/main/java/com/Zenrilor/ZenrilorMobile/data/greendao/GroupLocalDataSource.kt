/*
 * Declares reading a group as a StateFlow of the group and its load time, plus saving one.
 */
package com.Zenrilor.ZenrilorMobile.data.greendao

import com.Zenrilor.ZenrilorMobile.data.Group
import java.util.Date
import kotlinx.coroutines.flow.StateFlow

interface GroupLocalDataSource {
    fun getGroupForLocalIdFlow(groupId: Long): StateFlow<Pair<Group?, Date>>
    fun saveGroup(group: Group)
}
