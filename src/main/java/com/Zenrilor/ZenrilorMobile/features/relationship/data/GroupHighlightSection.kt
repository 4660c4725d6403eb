/*
 * A list of group ids under a title that defaults to empty, which can be passed as a Parcelable.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupHighlightSection (
    val title: String = "",
    val groupIds: ArrayList<Long>
) : Parcelable
