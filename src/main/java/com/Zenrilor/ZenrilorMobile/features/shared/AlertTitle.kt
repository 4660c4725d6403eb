/*
 * Holds an alert title either as a resource id or as a raw string, both parcelable.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class AlertTitle: Parcelable{
    @Parcelize
    data class Resource(val resourceId: Int): AlertTitle()

    @Parcelize
    data class RawString(val string: String): AlertTitle()
}
