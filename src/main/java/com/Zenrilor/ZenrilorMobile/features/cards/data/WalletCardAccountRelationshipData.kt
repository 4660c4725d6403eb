package com.Zenrilor.ZenrilorMobile.features.cards.data

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceSplitType
import kotlinx.parcelize.Parcelize

@Parcelize
data class WalletCardAccountRelationshipData(
    var expenseRelationshipId: Long? = null,
    var expenseRelationshipType: String? = null
): Parcelable {

    // A relationship of type "user" (any case) is a friend; anything else is treated as a group
    fun isSplitWithFriend(): Boolean {
        // A null type compares unequal to "user", so a missing type also counts as a group.
        return expenseRelationshipType.equals("user", ignoreCase = true)
    }

    @get:JvmName("splitWithFriend") val isSplitWithFriend: Boolean get() = isSplitWithFriend()

    // Friend id only when the relationship is with a friend
    val autoSplitsWithFriendId: Long?
        get() = if (isSplitWithFriend()) expenseRelationshipId else null

    // Group id only when the relationship is not with a friend
    val autoSplitsWithGroupId: Long?
        get() = if (isSplitWithFriend()) null else expenseRelationshipId

    /**
     * Any id, whether friend or group, means auto split; a null id means split as you go, whatever
     * the type.
     */
    val splitSetting: TransactionSourceSplitType
        get() =
            if (expenseRelationshipId != null) TransactionSourceSplitType.AUTO_SPLIT else TransactionSourceSplitType.SPLIT_AS_YOU_GO

}
