/*
 * Draws a rounded rectangle whose top edge carries an upward triangle, with its apex at
 * triangleOffsetX pixels from the left and at y 0. The body starts triangleHeight down, so the
 * triangle stays inside the given size, and the path runs clockwise from the top-left corner.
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
class TriangleTopShape(
    private val triangleOffsetX: Float,
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // These are the same fixed sizes as TriangleBottomShape (24 dp wide, 12 dp tall, 24 dp
        // corner radius), scaled to pixels by density.
        val triangleWidth = with(density) { 24.dp.toPx() }
        val triangleHeight = with(density) { 12.dp.toPx() }
        val cornerRadius = with(density) { 24.dp.toPx() }

        val path = Path().apply {
            moveTo(cornerRadius, triangleHeight)
            // The base is traced left to right: with triangleOffsetX 100 at density 2 it goes from
            // x 76 up to the apex (100, 0) and down to x 124 at y 24.
            lineTo(triangleOffsetX - (triangleWidth / 2), triangleHeight)
            lineTo(triangleOffsetX, 0f)
            lineTo(triangleOffsetX + (triangleWidth / 2), triangleHeight)
            lineTo(size.width - cornerRadius, triangleHeight)
            quadraticTo(
                size.width,
                triangleHeight,
                size.width,
                triangleHeight + cornerRadius
            )
            lineTo(size.width, size.height - cornerRadius)
            quadraticTo(
                size.width,
                size.height,
                size.width - cornerRadius,
                size.height
            )
            lineTo(cornerRadius, size.height)
            quadraticTo(
                0f,
                size.height,
                0f,
                size.height - cornerRadius
            )
            lineTo(0f, triangleHeight + cornerRadius)
            // Rounds the top-left corner back to the starting point (cornerRadius, triangleHeight)
            // before close() seals the outline.
            quadraticTo(
                0f,
                triangleHeight,
                cornerRadius,
                triangleHeight
            )

            close()
        }

        return Outline.Generic(path)
    }
}
