/*
 * Parcelable enum listing the two kinds, USER and GROUP.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class ZenrilorCardsOnboardingSplittableType : Parcelable {
    USER,
    GROUP,
}
