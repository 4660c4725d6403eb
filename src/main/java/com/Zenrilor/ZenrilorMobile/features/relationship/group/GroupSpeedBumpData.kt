/*
 * Holds the parcelable payloads for a group warning dialog: two sealed variants sharing title,
 * message, button labels, group, warning type, expense and current-user fields, each adding its
 * own extras.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.data.GroupMember
import com.Zenrilor.ZenrilorMobile.data.GroupRepayment
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import kotlinx.parcelize.Parcelize

sealed class GroupSpeedBumpData : Parcelable {
    /**
     * Parcelize builds the Parcel code from the constructor, so each property type must be one it
     * can write; members defaults to null.
     */
    @Parcelize
    data class ExpenseGroupSpeedBumpData(
        val title: TextModel.LocalResource,
        val message: TextModel.LocalResource,
        val primaryButtonText: Int,
        val secondaryButtonText: Int,
        val secondaryAction: SpeedBumpAction,
        val groupId: Long,
        val members: List<GroupMember>? = null,
        val warningType: String,
        val expenseGuid: String,
        val currentUserId: Long,
    ) : GroupSpeedBumpData()

    /**
     * Carries no secondary action; repayment defaults to null.
     */
    @Parcelize
    data class SettleUpGroupSpeedBump(
        val title: TextModel.LocalResource,
        val message: TextModel.LocalResource,
        val primaryButtonText: Int,
        val secondaryButtonText: Int,
        val groupId: Long,
        val warningType: String,
        val expenseGuid: String,
        val currentUserId: Long,
        val repayment: GroupRepayment? = null,
    ) : GroupSpeedBumpData()
}
