package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * UI state representation for loading operations.
 */
@Parcelize
data class LoadingState(
    val isLoading: Boolean = false,
    val message: String? = null
) : Parcelable
