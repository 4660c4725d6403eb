/*
 * Parcelable alert text with a title, body and confirmation label, each defaulting to an empty
 * string.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.data

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
data class ZenrilorPayFundsFlowDisabledAlert(
    var title: String = "",
    var body: String = "",
    var confirmationText: String = "",
) : Parcelable
