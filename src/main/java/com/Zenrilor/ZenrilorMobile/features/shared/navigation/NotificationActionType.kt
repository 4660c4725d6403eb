/*
 * Lists the kinds of notification action, and @Parcelize makes the enum Parcelable so a value can
 * be written into a Parcel.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
enum class NotificationActionType: Parcelable {
    COMMENT,
    REPLY,
    UNDELETE_EXPENSE,
    UNDELETE_GROUP,
    ADD_EXPENSE,
    ACCEPT_PAYMENT,
    FIX_CONNECTION_ISSUE,
    CONNECT_A_FUNDING_SOURCE
}
