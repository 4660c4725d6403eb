/*
 * Parcelable description of an alert, so it can be stored in a Bundle or passed in a navigation
 * key.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import kotlinx.parcelize.Parcelize

/**
 * Only primaryButtonText is required; by default there is no secondary button, it is not a bottom
 * sheet, and acting dismisses it.
 */
@Parcelize
data class AlertData(
    val icon: Int?,
    val title: TextModel?,
    val message: TextModel?,
    val primaryButtonText: TextModel,
    val secondaryButtonText: TextModel? = null,
    val secondaryButtonTextColor: Int? = null,
    val asBottomSheet: Boolean = false,
    val dismissOnAction: Boolean = true,
    val alertContext: Parcelable
) : Parcelable
