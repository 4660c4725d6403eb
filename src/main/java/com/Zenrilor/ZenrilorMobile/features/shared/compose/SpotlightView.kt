package com.Zenrilor.ZenrilorMobile.features.shared.compose

import android.content.res.Resources
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.Zenrilor.ZenrilorMobile.R
import kotlin.math.roundToInt

@Composable
private fun SpotlightContentCard(
    target: SpotlightTarget,
    content: SpotlightContent,
    density: Density
) {
    // Calculate card position and orientation based on target's bounds
    val cardPosition = calculateCardPosition(target, density)

    // The card's width always equals the target's width, whatever its text length.
    Card(
        modifier = Modifier
            .width(with(density) {
                (target.bounds.right - target.bounds.left).toDp()
            })
            .offset {
                // This offset is in pixels, relative to the overlay Box, and it is read at
                // placement time.
                IntOffset(
                    x = cardPosition.x,
                    y = cardPosition.y
                )
            },
        shape = if (cardPosition.showTriangleUp) {
            // Triangle on top for cards below the target
            TriangleTopShape(cardPosition.triangleOffsetX)
        } else {
            // Triangle on bottom for cards above the target
            TriangleBottomShape(cardPosition.triangleOffsetX)
        },
        backgroundColor = getColor(R.attr.overlayColorPrimary),
        elevation = 8.dp
    ) {
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 0.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 0.dp,
                    top = 16.dp,
                    end = 16.dp,
                    bottom = 16.dp
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = content.titleRes),
                        color = getColor(R.attr.titleTextColor),
                        style = subtitle1_Semibold
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(id = content.descriptionRes),
                        color = getColor(R.attr.textColorPrimaryFaded),
                        style = body1
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
                IconButton(
                    onClick = content.onDismiss,
                    modifier = Modifier.size(24.dp)
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Close",
                        tint = Color.White
                    )
                }
            }
            Button(
                onClick = content.onActionClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 16.dp,
                        bottom = 0.dp
                    ),
                shape = RoundedCornerShape(99.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = getColor(R.attr.colorPrimaryDark),
                    contentColor = getColor(R.attr.colorOnPrimary)
                )
            ) {
                Text(
                    text = stringResource(id = content.actionTextRes),
                    style = subtitle1_Semibold
                )
            }
        }
    }
}

@Composable
fun SpotlightOverlay(
    target: SpotlightTarget,
    content: SpotlightContent,
    visible: Boolean,
    allowOutsideTap: Boolean = true,
    overlayColor: Color = colorResource(id = R.color.palette_transparent_neutral_10),
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current

    // State to manage the delayed removal of the composable
    var showContent by remember { mutableStateOf(false) }

    // Define the target alpha based on the 'visible' input
    val targetAlpha = if (visible) 1f else 0f

    // Animate the alpha; hide the content once it has fully faded out
    val alpha by animateFloatAsState(
        targetValue = targetAlpha,
        animationSpec = tween(durationMillis = 300),
        finishedListener = {
            if (it == 0f) {
                // The overlay stays composed while fading out and is removed only once alpha
                // reaches 0. An animation interrupted before 0 leaves it in place.
                showContent = false
            }
        }
    )

    // Sync 'showContent' with the 'visible' input to handle fade-in
    LaunchedEffect(visible) {
        if (visible) {
            // This only ever switches the content on. Switching it off is left to the finished
            // fade-out, so the exit animation stays visible.
            showContent = true
        }
    }

    // While fading out, the Box is still composed and still intercepts every tap.
    if (showContent) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .graphicsLayer(alpha = alpha)
                .zIndex(1000f)
                .pointerInput(allowOutsideTap, target, content) {
                    // Keyed on allowOutsideTap, target and content, so this handler is restarted
                    // whenever any of them change. The tap offset is in this Box's
                    // coordinates, but the bounds come from boundsInRoot, so the contains check
                    // assumes the overlay starts at the root origin.
                    detectTapGestures(
                        // onTap gives us the 'offset' (coordinates) of the tap
                        onTap = { offset ->
                            if (allowOutsideTap) {
                                // CASE 1: Outside taps are allowed. ANY tap dismisses.
                                content.onDismiss()
                            } else {
                                // CASE 2: Outside taps are NOT allowed. Check target.
                                if (target.bounds.contains(offset)) {
                                    // Sub-Case A: Tap was INSIDE the target bounds.
                                    content.onActionClick()
                                } else {
                                    // Sub-Case B: Tap was OUTSIDE the target bounds.
                                    println("Click detected OUTSIDE the inner Box.")
                                }
                            }
                        }
                    )
                }        ) {
            // Overlay with cutout
            Canvas(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
            ) {
                // BlendMode.Clear only punches a transparent hole because the Canvas draws into
                // its own offscreen layer. Without that layer, the cleared pixels would erase what
                // lies beneath the overlay as well.
                drawSpotlightOverlay(target, overlayColor)
            }

            // Content card
            SpotlightContentCard(
                target = target,
                content = content,
                density = density
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
fun SpotlightOverlayPreview() {
    MaterialTheme {
    }
}

// Helper data class for card positioning
// Helper functions
private fun DrawScope.drawSpotlightOverlay(
    target: SpotlightTarget,
    overlayColor: Color,
) {
    // Draw semi-transparent overlay
    drawRect(
        color = overlayColor,
        size = size
    )

    // Clear the target area
    when (target.shape) {
        SpotlightShape.CIRCLE -> {
            // Using half the shorter side keeps the circle inside the bounds. For example, a
            // 200x100 target gets a radius of 50 around its center.
            drawCircle(
                color = Color.Transparent,
                radius = minOf(
                    target.bounds.right - target.bounds.left,
                    target.bounds.bottom - target.bounds.top
                ) / 2,
                center = target.bounds.center,
                blendMode = BlendMode.Clear
            )
        }
        SpotlightShape.RECTANGLE -> {
            // The cut-out matches the target bounds exactly, with the corners rounded by the
            // target's cornerRadius.
            drawRoundRect(
                color = Color.Transparent,
                topLeft = target.bounds.topLeft,
                size = target.bounds.size,
                cornerRadius = CornerRadius(target.cornerRadius),
                blendMode = BlendMode.Clear
            )
        }
    }
}

private fun calculateCardPosition(
    target: SpotlightTarget,
    density: Density
): CardPosition {
    // Card dimensions in pixels
    val cardHeight = with(density) { 180.dp.toPx() }
    val margin = with(density) { 16.dp.toPx() }
    // The height is read from the display metrics in pixels. For example, with density 2 and a
    // 1600px display, a 32px margin and a 360px card, a target ending at y=1300 leaves 300px,
    // which is less than 392, so the card goes above.
    val screenHeight = Resources.getSystem().displayMetrics.heightPixels.toFloat() // Display height in pixels
    val triangleSize = with(density) { 8.dp.toPx() }

    // Determine if we should show below or above the target
    val spaceBelow = screenHeight - target.bounds.bottom
    // Strictly greater, so a gap of exactly margin plus card height still puts the card above the
    // target.
    val showBelow = spaceBelow > (margin + cardHeight)

    // Position card right next to the element with no gap
    val cardPlacementY = if (showBelow) {
        // Place card directly at the bottom of the target
        // Overlap by half the triangle height to align center of triangle with button
        target.bounds.bottom - (triangleSize / 2)
    } else {
        // Place card directly above the target
        // Overlap by half the triangle height to align center of triangle with button
        target.bounds.top - cardHeight + (triangleSize / 2)
    }.roundToInt()

    // Calculate triangle position based on target center
    val targetCenterX = target.bounds.center.x
    // The card has the target's width and starts at its left edge, so this offset is half the
    // width and puts the triangle over the target's center. For example, left=40 and right=240
    // give center 140, an offset of 100 and a card width of 200.
    val triangleOffsetX = targetCenterX - target.bounds.left

    return CardPosition(
        x = target.bounds.left.roundToInt(),
        y = cardPlacementY,
        triangleOffsetX = triangleOffsetX,
        showTriangleUp = showBelow
    )
}

@Composable
fun rememberSpotlightTarget(
    shape: SpotlightShape = SpotlightShape.RECTANGLE,
    cornerRadius: Float = LocalDensity.current.run { 16.dp.toPx() }
) = remember {
    // Remembered without keys, so a later shape or cornerRadius passed at the same call site does
    // not replace the first state.
    SpotlightTargetState(shape, cornerRadius)
}

/**
 * The bounds are refreshed after every layout placement, in root coordinates, which the cut-out
 * and card positioning both use.
 */
@Composable
fun Modifier.spotlightTarget(targetState: SpotlightTargetState): Modifier = this.onGloballyPositioned { coordinates ->
    targetState.updateBounds(coordinates.boundsInRoot())
}
