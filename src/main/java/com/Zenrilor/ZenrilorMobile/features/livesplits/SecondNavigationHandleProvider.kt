/*
 * Gives the activity's Enro navigation handle on each invocation, letting the handle be fetched
 * later rather than at construction.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import androidx.activity.ComponentActivity
import dev.enro.core.NavigationHandle
import dev.enro.core.navigationHandle

internal class SecondNavigationHandleProvider(private val activity: ComponentActivity) :
    () -> NavigationHandle {
    override fun invoke(): NavigationHandle {
        return activity.navigationHandle
    }
}
