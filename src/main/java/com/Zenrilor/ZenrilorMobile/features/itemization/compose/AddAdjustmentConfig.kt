/*
 * Holds one flag recording whether the add-adjustment section is expanded.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

data class AddAdjustmentConfig(
    val isExpanded: Boolean
)
