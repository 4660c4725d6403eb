/*
 * Describes a pending group edit as differences from an existing Group and builds the server
 * parameters for a differential update. One companion factory builds it from the setup screen's
 * values, keeping name and type only if they differ. The other starts from the group's current
 * avatar and reminders.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.data

import android.net.Uri
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.web.WebRequestHandler

// Holds user-specified parts of the group edit request, but not ones supplied programmatically
data class GroupEditData (
    val group: Group,
    val newGroupName: String? = null,
    val newGroupType: String? = null,
    val newAvatarFileUpload: WebRequestHandler.FileUpload? = null,
    val newAvatarUri: Uri? = null,
    val newReminders: HashMap<String, Any?>,
    val galleryImageId: String? = null,
    val newDefaultSplitData: String? = null,
    val newSimplifyDebts: String? = null
) {
    /**
     * Compares the maps by their entries. If group.groupReminders is null, even an empty map
     * counts as a change.
     */
    private fun hasRemindersChange(): Boolean {
        return newReminders != group.groupReminders
    }

    /**
     * True when the group has a custom avatar and no avatar URI is kept. getServerParams then
     * sends remove_avatar.
     */
    private fun removeAvatar(): Boolean {
        return group.hasCustomAvatar() && newAvatarUri == null
    }

    fun getGroupId(): Long = group.groupId.toLong()

    fun getServerParams() : HashMap<String, Any?> {
        val paramMap = HashMap<String, Any?>()

        // All of these must be optional in order to do a differential update (don't re-send unchanged data)
        newDefaultSplitData?.let { paramMap["default_split"] = newDefaultSplitData }
        newSimplifyDebts?.let { paramMap["simplify_by_default"] = newSimplifyDebts }
        newGroupName?.let { paramMap["name"] = newGroupName }
        newGroupType?.let { paramMap["group_type"] = newGroupType }
        if (removeAvatar()) paramMap["remove_avatar"] = "true"

        if (hasRemindersChange()) {
            paramMap["group_reminders"] = newReminders
        }
        galleryImageId?.let { paramMap["gallery_image_id"] = galleryImageId }

        return paramMap
    }

    /**
     * With isInGalleryTest, moving the avatar URI away from the group's current one also counts as
     * a change. Otherwise only a new file upload counts. The final getServerParams check catches
     * the gallery id, default split and simplify-debts fields.
     */
    fun hasChanges(isInGalleryTest: Boolean): Boolean {
        val avatarChanged = if ( isInGalleryTest ) {
            ( group.avatarUri != null && group.avatarUri != newAvatarUri ) || newAvatarFileUpload != null
        } else { newAvatarFileUpload != null }
        return newGroupName != null ||
                newGroupType != null ||
                removeAvatar() ||
                hasRemindersChange() ||
                avatarChanged ||
                getServerParams().isNotEmpty()
    }

    companion object {
        fun createForSetupGroupScreen(
            group: Group,
            groupName: String,
            groupType: String?,
            avatarFileUpload: WebRequestHandler.FileUpload?,
            avatarUri: Uri?,
            reminders: HashMap<String, Any?>,
            galleryImageId: String?
        ): GroupEditData {
            // Only name and type are compared here. Avatar and reminders are passed through
            // unchanged and compared later in getServerParams and hasChanges.
            return GroupEditData(
                group = group,
                newGroupName = if (groupName != group.name) groupName else null,
                newGroupType = if (groupType != group.groupType) groupType else null,
                newAvatarFileUpload = avatarFileUpload,
                newAvatarUri = avatarUri,
                newReminders = reminders,
                galleryImageId = galleryImageId
            )
        }

        /**
         * Keeping the current custom avatar URI stops removeAvatar from firing at first. Reminders
         * fall back to an empty map when the group has none.
         */
        fun getExistingGroupDataForEdit(group: Group) : GroupEditData {
            return GroupEditData(
                group = group,
                newAvatarUri = if (group.hasCustomAvatar()) group.avatarUri else null,
                newReminders = group.groupReminders ?: HashMap()
            )
        }
    }
}
