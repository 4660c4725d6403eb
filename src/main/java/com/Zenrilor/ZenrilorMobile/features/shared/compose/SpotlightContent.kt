/*
 * Groups spotlight text resource ids with action and dismiss callbacks that default to no-ops.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.compose

data class SpotlightContent(
    val titleRes: Int,
    val descriptionRes: Int,
    val actionTextRes: Int,
    val onActionClick: () -> Unit = {},
    val onDismiss: () -> Unit = {}
)
