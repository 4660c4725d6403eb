/*
 * Parcelable Enro key that pushes an image viewer for the given image URI string.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable

import dev.enro.core.NavigationKey

import kotlinx.parcelize.Parcelize

@Parcelize
data class ViewImageNavigationKey(
    val imageUri: String
) : NavigationKey.SupportsPush, Parcelable
