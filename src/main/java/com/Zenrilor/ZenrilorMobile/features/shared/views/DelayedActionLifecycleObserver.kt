/*
 * Runs `action` once, at the later of two points: `delayMilliseconds` after the owner's
 * `onCreate`, and the owner being resumed. After launching the action, the observer removes itself
 * from the owner's lifecycle.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DelayedActionLifecycleObserver(
    val delayMilliseconds: Long,
    val action: () -> Unit
) : DefaultLifecycleObserver {

    private var actionReady: Boolean = false
    private var resumed: Boolean = false

    /**
     * Removal right after the launch means later resumes cannot start the action again.
     * `launchWhenResumed` suspends the action if the owner pauses first.
     */
    private fun runActionIfResumedAndReady(owner: LifecycleOwner) {
        if (resumed && actionReady) {
            owner.lifecycleScope.launchWhenResumed {
                action()
            }
            owner.lifecycle.removeObserver(this)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The delay runs in `lifecycleScope`, so if the owner is destroyed first the coroutine is
        // cancelled and the action never runs.
        owner.lifecycleScope.launch {
            delay(delayMilliseconds)
            actionReady = true
            runActionIfResumedAndReady(owner)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        owner.lifecycle.removeObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        resumed = false
    }

    /**
     * If the delay has already finished, this resume starts the action.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        resumed = true
        runActionIfResumedAndReady(owner)
    }
}
