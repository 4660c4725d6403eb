/*
 * Two parcelable actions, FIX and REMOVE, that can be stored in a Bundle.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class AccountSettingsAction: Parcelable{
    FIX,
    REMOVE
}
