/*
 * listen attaches one ContentFollower to the content view and removes it when the owner is
 * destroyed. For each inset animation the platform calls onPrepare, onStart, onProgress on every
 * frame and then onEnd, in that order; startBottom and endBottom carry the keyboard height across
 * those calls.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.utils.keyboard

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Makes the activity's content follow the keyboard as it opens and closes. The content is laid
 * out for the keyboard's final size at once; while the keyboard animates, the content is shifted
 * so that it moves with the keyboard instead of jumping.
 */
object SmoothContentResizer {

    fun listen(activity: Activity, lifecycleOwner: LifecycleOwner) {
        // Without a content view there is nothing to follow, so the call does nothing.
        val content = activity.findViewById<View>(android.R.id.content) ?: return
        ViewCompat.setWindowInsetsAnimationCallback(content, ContentFollower(content))
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Clearing the callback stops the content being shifted once the owner is
                // destroyed.
                ViewCompat.setWindowInsetsAnimationCallback(content, null)
            }
        })
    }

    /**
     * CONTINUE_ON_SUBTREE also dispatches the animation to child views, so their own callbacks
     * still run.
     */
    private class ContentFollower(private val content: View) :
        WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
        private var startBottom = 0
        private var endBottom = 0

        override fun onPrepare(animation: WindowInsetsAnimationCompat) {
            // onPrepare runs before the new layout, so this reads the keyboard height from before
            // the change.
            startBottom = imeBottom()
        }

        override fun onStart(
            animation: WindowInsetsAnimationCompat,
            bounds: WindowInsetsAnimationCompat.BoundsCompat
        ): WindowInsetsAnimationCompat.BoundsCompat {
            // By onStart the layout already uses the final insets. Shifting by end minus start
            // puts the content back where it was: opening with start 0 and end 800 gives
            // translationY 800.
            endBottom = imeBottom()
            content.translationY = (endBottom - startBottom).toFloat()
            return bounds
        }

        override fun onProgress(
            insets: WindowInsetsCompat,
            runningAnimations: List<WindowInsetsAnimationCompat>
        ): WindowInsetsCompat {
            // Only the keyboard's animation drives the shift; any other inset animation passes
            // through untouched.
            val ime = runningAnimations.firstOrNull { it.typeMask and WindowInsetsCompat.Type.ime() != 0 }
                ?: return insets
            // Halfway through that opening, fraction 0.5 gives current 400 and translationY 400;
            // at fraction 1 the shift reaches 0.
            val current = startBottom + (endBottom - startBottom) * ime.interpolatedFraction
            content.translationY = endBottom - current
            return insets
        }

        override fun onEnd(animation: WindowInsetsAnimationCompat) {
            // Resets the shift, so the content rests at its laid-out position even if the last
            // frame stopped short of fraction 1.
            content.translationY = 0f
        }

        /**
         * Missing root insets count as a closed keyboard.
         */
        private fun imeBottom(): Int =
            ViewCompat.getRootWindowInsets(content)?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
    }
}
