/*
 * Parcelable live-split web session whose defaults give a plain theme, OAuth and share button off,
 * and null url and title.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LiveSplitSessionData(
    val id: String,
    val theme: String? = "plain",
    val oauth: Boolean = false,
    val url: String? = null,
    val title: String? = null,
    val showShareButton: Boolean = false,
) : Parcelable
