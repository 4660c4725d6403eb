/*
 * Builds the parameter map for creating a group from the form values. Stored reminder JSON is
 * parsed into a map, and any extra parameters from the caller are merged in last.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.data

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.parcelize.Parcelize

@Parcelize
/**
 * Holds user-specified parts of the group create request, but not ones supplied programmatically
 */
data class GroupCreateData(
    val name: String,
    val type: String?,
    val inviteCode: String,
    val remindersJson: String?)
    : Parcelable {

    fun getServerParams(additionalParams: HashMap<String, Any?>?) : HashMap<String, Any?> {
        val paramMap = HashMap<String, Any?>()

        paramMap["name"] = name
        paramMap["group_type"] = type
        paramMap["invite_code"] = inviteCode

        val sharedMapper = Utils.sharedMapper
        // If the reminders JSON is null, group_reminders is still set, with a null value. If the
        // JSON is malformed, Jackson's readValue throws.
        paramMap["group_reminders"] = remindersJson?.let { sharedMapper.readValue(
            it,
            object : TypeReference<HashMap<String, Any>>() {}
        ) }


        // The extras are merged last, so an extra key such as name replaces the form value.
        additionalParams?.let{ paramMap.putAll(additionalParams) }

        return paramMap
    }
}
