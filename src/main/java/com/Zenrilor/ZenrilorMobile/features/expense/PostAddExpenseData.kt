/*
 * Parcelable add-expense response paired with a validity window measured in seconds.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
data class PostAddExpenseData(
    val addExpenseModuleResponse: String,
    val withinSeconds: Long,
    val elapsedTime: Long,
) : Parcelable {
    /**
     * A window of 30 with an elapsed time of 30 is valid, while a window of 0 is never valid.
     */
    fun isStillValid(): Boolean =
        withinSeconds > 0 && elapsedTime <= withinSeconds
}
