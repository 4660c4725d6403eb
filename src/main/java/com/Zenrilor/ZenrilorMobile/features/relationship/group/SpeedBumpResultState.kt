/*
 * Parcelable speed bump outcome: the action taken, a warning type, and an optional Parcelable
 * payload.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class SpeedBumpResultState(
    var actionTaken: SpeedBumpAction,

    var warningType: String,

    var data: Parcelable? = null,
) : Parcelable
