/*
 * The two possible outcomes of an alert, as parcelable singleton objects.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class AlertResult : Parcelable {
    @Parcelize
    data object Cancel : AlertResult()

    @Parcelize
    data object Ok : AlertResult()
}
