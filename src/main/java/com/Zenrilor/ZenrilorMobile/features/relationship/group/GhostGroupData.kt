/*
 * A parcelable holder for a placeholder group's type string, title string resource and image
 * resource.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GhostGroupData(val type: String, val title: Int, val assetRes: Int): Parcelable
