/*
 * Behaves the same as TapDismissDeleteHandler. Each tap seen by detectTapGestures clears the
 * shared flag if it is set, so an active delete state is dismissed.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * The state is supplied by the caller and shared with it. This class only reads the state and
 * resets it to false.
 */
internal class TapDismissDeleteHandler2(
    private val triggeredDeleteItemFlow: MutableState<Boolean>
): PointerInputEventHandler{
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onTap = { _ ->
            if (triggeredDeleteItemFlow.value) {
                triggeredDeleteItemFlow.value = false
            }
        })
    }
}
