/*
 * Six passcode actions, made Parcelable through @Parcelize so that a value can be written to a
 * Parcel.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class PasscodeAction : Parcelable {
    UNLOCK, SET, CHANGE, DISABLE, CONFIRM, ENTER
}
