/*
 * Bundles two event names, an invite name and optional email, group and code into a
 * parcelize-generated Parcelable.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MergeInviteAlertContext(
    val primaryButtonEventName:String,
    val secondaryButtonEventName:String,
    val inviteName:String,
    val inviteEmail:String?,
    val inviteGroupName:String?,
    val inviteGroupId:Long?,
    val inviteCode: String?
):Parcelable
