/*
 * Removes a global-layout listener from its ViewTreeObserver when a Compose DisposableEffect using
 * this result is disposed.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class ViewTreeObserverDisposable(
    private val viewTreeObserver: ViewTreeObserver,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
) : DisposableEffectResult {
    override fun dispose() {
        viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
