package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Result returned from the Split Choices picker.
 */
@Parcelize
data class SplitChoicesResult(
    val split: SplitChoicesValue,
    val payer: PayerValue? = null,
) : Parcelable
