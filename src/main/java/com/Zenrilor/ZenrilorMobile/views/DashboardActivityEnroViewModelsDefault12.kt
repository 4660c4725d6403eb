/*
 * Returns the Enro navigation handle of the given activity, read through the navigationHandle
 * extension each time this is invoked.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.activity.ComponentActivity

import dev.enro.core.NavigationHandle
import dev.enro.core.navigationHandle

import kotlin.jvm.functions.Function0

class DashboardActivityEnroViewModelsDefault12(private val activity: ComponentActivity) :
    Function0<NavigationHandle> {
    override fun invoke(): NavigationHandle {
        return activity.navigationHandle
    }
}
