// Stand-in for the navigation library's result channels (dev.enro.core.result), written from the app's callers.
package dev.enro.core.result

import dev.enro.core.NavigationInstruction
import dev.enro.core.NavigationKey
import dev.enro.core.NavigationHandleImpl
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.result.internal.LazyResultChannelProperty
import dev.enro.core.synthetic.SyntheticDestination

/** Opens keys whose result (or closing without one) comes back to the channel's callbacks. */
interface NavigationResultChannel<Result, Key> {
    fun push(key: NavigationKey.WithResult<Result>)
    fun present(key: NavigationKey.WithResult<Result>)

    /** Presents keys that only support present, pushes the others. */
    fun open(key: NavigationKey.WithResult<Result>)
}

typealias EnroResultChannel<Result, Key> = NavigationResultChannel<Result, Key>

class NavigationResultScope<Result, Key> internal constructor(
    val instruction: NavigationInstruction.Open<*>,
    val key: Key,
)

/** A result channel for a fragment, activity or view model (or anything else that has a handle). */
fun <T> Any.registerForNavigationResult(
    additionalResultId: String = "",
    onClosed: NavigationResultScope<T, NavigationKey.WithResult<T>>.() -> Unit = {},
    onResult: NavigationResultScope<T, NavigationKey.WithResult<T>>.(T) -> Unit,
): LazyResultChannelProperty<T, NavigationKey.WithResult<T>> =
    LazyResultChannelProperty(this, javaClass.name + "/" + onResult.javaClass.name, Any::class, onClosed, onResult, additionalResultId)

/** A result channel that only takes results. */
fun <T> Any.resultChannel(onResult: (T) -> Unit): LazyResultChannelProperty<T, NavigationKey.WithResult<T>> =
    LazyResultChannelProperty(this, javaClass.name + "/" + onResult.javaClass.name, Any::class, {}, { onResult(it) })

fun <T> TypedNavigationHandle<out NavigationKey.WithResult<T>>.closeWithResult(result: T) =
    (this as NavigationHandleImpl).closeWithResult(result)

fun <T> SyntheticDestination<out NavigationKey.WithResult<T>>.sendResult(result: T) =
    navigationContext.controller.deliverResult(instruction, result)
