package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Group-specific data for UI display.
 */
@Parcelize
data class GroupUiData(
    val groupId: Long,
    val name: String = "",
    val groupType: String? = null,
    val formattedGroupTypeKeystring: Int? = null,
    val customAvatar: Boolean = false,
    val coverPhotoUri: Uri? = null,
    val avatarUri: Uri? = null,
    val members: List<GroupMemberUiData> = emptyList(),
    // Not written to the parcel; restored as an empty map
    @IgnoredOnParcel
    val groupReminders: Map<String, Any> = emptyMap(),
    val attachedProPassOwnerId: Long? = null,
    val simplifyByDefault: Boolean = true,
    val hasAttachedProPass: Boolean = false,
    val itsListForGroup: List<String> = emptyList(),
    val timestamp: Long = System.currentTimeMillis()
) : Parcelable
