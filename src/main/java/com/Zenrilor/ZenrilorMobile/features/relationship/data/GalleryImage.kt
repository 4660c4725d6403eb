/*
 * Parcelable gallery item that pairs an id, type and attributes with a mutable selected flag
 * defaulting to false.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.data

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GalleryImageAttributes
import kotlinx.parcelize.Parcelize

@Parcelize
data class GalleryImage(
    val type: String,
    val id: String,
    val attributes: GalleryImageAttributes,
    var selected: Boolean = false
) : Parcelable
