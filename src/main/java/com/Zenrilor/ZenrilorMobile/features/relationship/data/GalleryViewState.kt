/*
 * Closed set of Parcelable gallery screen states: empty with a message, error with an optional
 * message, and the InitialLoad and Loaded singletons.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class GalleryViewState : Parcelable {
    @Parcelize
    data class Empty(val message: String) : GalleryViewState()

    @Parcelize
    data class Error(val errorMessage: String?) : GalleryViewState()

    @Parcelize
    data object InitialLoad : GalleryViewState()

    @Parcelize
    data object Loaded : GalleryViewState()
}
