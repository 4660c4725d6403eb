/*
 * Lists the itemization steps as sealed, parcelable singletons, so a when over them can be
 * exhaustive and a step can be stored in a Bundle. Each step carries a fixed fromScreen string
 * tag.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ItemizationScreen(
    val fromScreen: String
) : Parcelable {
    @Parcelize
    data object AssignItems : ItemizationScreen(fromScreen = "itemization_assign_items")

    @Parcelize
    data object ReviewItems : ItemizationScreen(fromScreen = "itemization_review_items")

    @Parcelize
    data object Adjustments : ItemizationScreen(fromScreen = "itemization_adjustments")

    @Parcelize
    data object ConfirmItemization : ItemizationScreen(fromScreen = "itemization_confirm_items")
}
