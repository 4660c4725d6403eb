/*
 * Implements GroupApi by passing each call straight to the injected CoreApi, adding no mapping,
 * caching or error handling of its own.
 */
package com.Zenrilor.ZenrilorMobile.network

import com.Zenrilor.ZenrilorMobile.features.relationship.data.GroupEditData
import com.Zenrilor.ZenrilorMobile.web.CoreApi

class GroupApiImpl(private val coreApi: CoreApi) : GroupApi {
    /**
     * The outcome reaches the caller only through the given callback, since this method returns
     * Unit.
     */
    override fun deleteGroup(groupId: Long, callback: CoreApi.ApiCallback) {
        coreApi.deleteGroup(groupId, callback)
    }

    override suspend fun removeUserFromGroup(groupId: Long, serverPersonId: Long): CoreApi.ApiResponse {
        return coreApi.removeUserFromGroup(groupId, serverPersonId)
    }

    override suspend fun updateGroup(groupEditData: GroupEditData): CoreApi.ApiResponse {
        return coreApi.updateGroup(groupEditData)
    }
}
