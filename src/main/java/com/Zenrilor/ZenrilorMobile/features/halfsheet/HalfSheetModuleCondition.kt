/*
 * Decides whether a half sheet condition applies to the current screen. The condition is read from
 * JSON through the Jackson property names and passed between Android components as a Parcelable.
 * Callers pass the screen name, optional group and friend ids, and a callback that reports whether
 * a group has members. isSatisfied then picks a private check based on the screen name and on
 * which id lists are filled.
 */
package com.Zenrilor.ZenrilorMobile.features.halfsheet

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
data class HalfSheetModuleCondition(
    @JsonProperty("condition_type")
    val type: String,
    @JsonProperty("screen_name")
    val screenName: String? = null,
    @JsonProperty("group_ids")
    val groupIds: ArrayList<Long> = arrayListOf(),
    @JsonProperty("has_members")
    val groupShouldHaveMembers: Boolean = false,
    @JsonProperty("friend_ids")
    val friendIds: ArrayList<Long> = arrayListOf()

) : Parcelable {

    // A specific-screen condition must match the screen and then any group or friend restriction;
    // an any-screen condition always holds.
    fun isSatisfied(
        screenName: String,
        groupId: Long?,
        friendId: Long?,
        groupHasMembers: ((Long?) -> Boolean)
    ): Boolean = type == CONDITION_TYPE_SPECIFIC_SCREEN &&
            screenNameConditionMet(screenName) &&
            (
                    when {
                        // A group screen with no listed ids and has_members true passes only when
                        // the callback reports members. A specific screen with no id lists and no
                        // members flag passes on the screen match alone.
                        isGroupHasMembersCondition() -> groupHasMembers(groupId)
                        isGroupIdSpecificCondition() -> groupIdConditionMet(groupId, groupHasMembers)
                        isFriendIdSpecificCondition() -> friendIdConditionMet(friendId)
                        else -> true
                    }
                    ) ||
            type == CONDITION_TYPE_ANY_SCREEN

    private fun screenNameConditionMet(screenName: String): Boolean = this.screenName == screenName

    /**
     * A null group id always fails. For example, with groupIds [5, 7] and has_members true, group
     * 7 passes only if groupHasMembers(7) returns true, and group 3 fails without calling the
     * callback.
     */
    private fun groupIdConditionMet(
        groupId: Long?,
        groupHasMembers: ((Long?) -> Boolean)
    ): Boolean = groupId != null && groupId in groupIds
            && (if (groupShouldHaveMembers) groupHasMembers(groupId) else true)

    private fun isGroupHasMembersCondition(): Boolean = SCREEN_NAME_GROUP == screenName && groupIds.isEmpty() && groupShouldHaveMembers

    private fun friendIdConditionMet(friendId: Long?): Boolean = friendId != null && friendId in friendIds

    private fun isGroupIdSpecificCondition(): Boolean = SCREEN_NAME_GROUP == screenName && groupIds.isNotEmpty()

    private fun isFriendIdSpecificCondition(): Boolean = SCREEN_NAME_FRIEND == screenName && friendIds.isNotEmpty()

    companion object {
        // Any condition_type other than these two values makes isSatisfied return false.
        private const val CONDITION_TYPE_SPECIFIC_SCREEN = "specific_screen"
        private const val CONDITION_TYPE_ANY_SCREEN = "any_screen"
        private const val SCREEN_NAME_GROUP = "group"
        private const val SCREEN_NAME_FRIEND = "friendship"
    }

}
