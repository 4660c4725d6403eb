/*
 * Ties a global-layout listener to a Compose effect, so disposing the effect removes that listener
 * from the given ViewTreeObserver.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class GlobalLayoutListenerDisposable(
    private val viewTreeObserver: ViewTreeObserver,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
) : DisposableEffectResult {
    override fun dispose() {
        viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
