package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * This class represents the "result" that the "AddExpenseViewX" views will return.
 */
@Parcelize
data class AddExpenseResult(
    /**
     * The local id of the expense, or null if there is no ID.
     */
    val localExpenseId: Long?,

    /**
     * True if the AddExpense was a success.
     */
    val success: Boolean,

    /**
     * True if no toast should be shown.
     */
    val disableToast: Boolean = false,

    /**
     * Whether a refresh is needed, paired with a String tag.
     */
    val needsRefresh: Pair<Boolean, String>? = null
): Parcelable
