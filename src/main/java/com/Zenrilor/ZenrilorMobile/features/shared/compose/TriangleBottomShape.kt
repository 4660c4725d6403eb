/*
 * Draws a rounded rectangle whose bottom edge carries a downward triangle, with its apex at
 * triangleOffsetX pixels from the left. The body stops triangleHeight above the bottom, and the
 * path runs clockwise from the top edge.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.compose

import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

@StabilityInferred(parameters = 1)
class TriangleBottomShape(
    private val triangleOffsetX: Float,
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // Fixed dp sizes are turned into pixels. At density 2 the triangle is 48 px wide and 24 px
        // tall, and the corners use 48 px.
        val triangleWidth = with(density) { 24.dp.toPx() }
        val triangleHeight = with(density) { 12.dp.toPx() }
        val cornerRadius = with(density) { 24.dp.toPx() }

        val path = Path().apply {
            moveTo(cornerRadius, 0f)
            lineTo(size.width - cornerRadius, 0f)
            // Each corner is a quadratic curve whose control point is the sharp corner itself,
            // which rounds it over cornerRadius on both sides.
            quadraticTo(size.width, 0f, size.width, cornerRadius)
            lineTo(size.width, size.height - triangleHeight - cornerRadius)
            quadraticTo(
                size.width,
                size.height - triangleHeight,
                size.width - cornerRadius,
                size.height - triangleHeight
            )
            // With triangleOffsetX 100 at density 2, the base runs from x 124 back to x 76, and
            // the apex sits at (100, size.height).
            lineTo(triangleOffsetX + (triangleWidth / 2), size.height - triangleHeight)
            lineTo(triangleOffsetX, size.height)
            lineTo(triangleOffsetX - (triangleWidth / 2), size.height - triangleHeight)
            lineTo(cornerRadius, size.height - triangleHeight)
            quadraticTo(
                0f,
                size.height - triangleHeight,
                0f,
                size.height - triangleHeight - cornerRadius
            )
            lineTo(0f, cornerRadius)
            quadraticTo(0f, 0f, cornerRadius, 0f)
            close()
        }

        return Outline.Generic(path)
    }
}
