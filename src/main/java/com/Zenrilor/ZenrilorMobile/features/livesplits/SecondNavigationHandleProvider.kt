package com.Zenrilor.ZenrilorMobile.features.livesplits

import androidx.activity.ComponentActivity
import dev.zalvator.core.NavigationHandle
import dev.zalvator.core.navigationHandle

/**
 * Reads the activity's navigation handle on every call, not at construction.
 */
internal class SecondNavigationHandleProvider(private val activity: ComponentActivity) :
    () -> NavigationHandle {
    override fun invoke(): NavigationHandle {
        return activity.navigationHandle
    }
}
