package com.Zenrilor.ZenrilorMobile.features.livesplits

import androidx.activity.ComponentActivity

import dev.enro.core.NavigationHandle
import dev.enro.core.navigationHandle

import kotlin.jvm.functions.Function0

/**
 * Custom Function0 implementation for navigationHandle.
 * Used by Enro's viewModels extension to access the navigation handle.
 */
class NavigationHandleProvider(private val activity: ComponentActivity) :
    Function0<NavigationHandle> {
    /**
     * The handle is looked up when invoked, not when this provider is constructed.
     */
    override fun invoke(): NavigationHandle {
        return activity.navigationHandle
    }
}
