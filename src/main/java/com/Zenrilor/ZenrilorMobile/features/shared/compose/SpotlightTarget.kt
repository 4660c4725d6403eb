package com.Zenrilor.ZenrilorMobile.features.shared.compose

import androidx.compose.ui.geometry.Rect

/**
 * Data class representing a spotlight target.
 *
 * @param bounds The bounding rectangle of the target element
 * @param shape The shape of the spotlight highlight
 * @param cornerRadius The corner radius for rectangular spotlights
 */
data class SpotlightTarget(
    val bounds: Rect,
    val shape: SpotlightShape = SpotlightShape.RECTANGLE,
    val cornerRadius: Float = 16f
)
