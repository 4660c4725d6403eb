// Stand-in for the navigation library's handle properties and core-package result registration (dev.enro.core), written from the app's callers.
package dev.enro.core

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import dev.enro.core.container.NavigationContainer
import dev.enro.core.controller.handleOf
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import dev.enro.core.result.registerForNavigationResult as registerForResult

val Fragment.navigationHandle: NavigationHandle get() = handleOf(this)
val ComponentActivity.navigationHandle: NavigationHandle get() = handleOf(this)

/** The container holding [container]'s owner. */
fun parentContainer(container: NavigationContainer): NavigationContainer? = container.parentContainer()

fun <T> Any.registerForNavigationResult(
    additionalResultId: String = "",
    onClosed: NavigationResultScope<T, NavigationKey.WithResult<T>>.() -> Unit = {},
    onResult: NavigationResultScope<T, NavigationKey.WithResult<T>>.(T) -> Unit,
): LazyResultChannelProperty<T, NavigationKey.WithResult<T>> = registerForResult(additionalResultId, onClosed, onResult)
