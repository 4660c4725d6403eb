/*
 * Declares group calls: deleteGroup reports back through a callback, while member removal and
 * group updates suspend and return the CoreApi response.
 */
package com.Zenrilor.ZenrilorMobile.network

import com.Zenrilor.ZenrilorMobile.features.relationship.data.GroupEditData
import com.Zenrilor.ZenrilorMobile.web.CoreApi

interface GroupApi {
    fun deleteGroup(groupId: Long, callback: CoreApi.ApiCallback)
    suspend fun removeUserFromGroup(groupId: Long, serverPersonId: Long): CoreApi.ApiResponse
    suspend fun updateGroup(groupEditData: GroupEditData): CoreApi.ApiResponse
}
