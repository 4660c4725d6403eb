/*
 * Keeps a target's bounds in Compose state with fixed shape and corner radius; updateBounds stores
 * new bounds and each read of target builds a fresh SpotlightTarget.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Rect

/**
 * Holder for spotlight target state that can be updated as bounds change.
 */
class SpotlightTargetState(
    private val shape: SpotlightShape,
    private val cornerRadius: Float
) {
    /**
     * Holds Rect.Zero until the first updateBounds call; because it is Compose state, a change
     * recomposes code that read target.
     */
    private var _bounds: Rect by mutableStateOf(Rect.Zero)

    fun updateBounds(bounds: Rect) {
        _bounds = bounds
    }

    val target: SpotlightTarget
        get() = SpotlightTarget(
            bounds = _bounds,
            shape = shape,
            cornerRadius = cornerRadius
        )
}
