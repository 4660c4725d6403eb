/*
 * Turns any tap into a reset of a shared flag: detectTapGestures calls onTap, which sets the flag
 * to false when it is true and leaves it unchanged otherwise.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * This handler only ever writes false to the shared state. Setting it to true is left to the code
 * that owns the state.
 */
internal class TapDismissDeleteHandler(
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
