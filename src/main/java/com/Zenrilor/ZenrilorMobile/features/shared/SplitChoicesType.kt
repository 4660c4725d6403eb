package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Expense split types supported by Split Choices picker.
 */
@Parcelize
enum class SplitChoicesType : Parcelable {
    EQUAL,
    EXACT_AMOUNTS,
    PERCENT,
    SHARES,
    ADJUSTMENT,
}
