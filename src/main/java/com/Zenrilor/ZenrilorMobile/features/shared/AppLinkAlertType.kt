/*
 * Parcelable alert kinds; UNKNOWN is the default used by AppLinkAlertsNavigationKey.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class AppLinkAlertType : Parcelable {
    UPGRADE,
    ACCESS_DENIED,
    UNKNOWN,
}
