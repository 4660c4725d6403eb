/*
 * Bundles integer x/y coordinates with a float triangle offset and an up-or-down triangle flag.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.compose

data class CardPosition(
    val x: Int,
    val y: Int,
    val triangleOffsetX: Float,
    val showTriangleUp: Boolean
)
