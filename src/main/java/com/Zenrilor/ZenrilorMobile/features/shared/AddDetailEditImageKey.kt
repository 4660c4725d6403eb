/*
 * Enro push key carrying a nullable current image URI and a receipt flag that defaults to false,
 * and expecting an AddDetailEditImageResult back.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.net.Uri
import android.os.Parcelable
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddDetailEditImageKey(
    val currentImageUri: Uri?,
    val hasReceiptData: Boolean = false
) :
    NavigationKey.SupportsPush.WithResult<AddDetailEditImageResult>, Parcelable
