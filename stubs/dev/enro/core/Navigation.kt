// Stand-in for the navigation library's handles, contexts, bindings and overrides (dev.enro.core), written from the app's callers.
package dev.enro.core

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import dev.enro.core.container.NavigationContainer
import dev.enro.core.controller.NavigationController
import dev.enro.core.controller.controllerFor
import dev.enro.core.controller.handleOf
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

internal const val OPEN_INSTRUCTION = "dev.enro.OPEN_INSTRUCTION"

/** The screen (activity, fragment or other object) that a handle or override works on. */
class NavigationContext<T : Any> internal constructor(val contextReference: T) {
    val controller: NavigationController get() = controllerFor(contextReference)

    /** The handle of the screen this context belongs to. */
    val navigationHandle: NavigationHandle get() = handleOf(contextReference)
}

/**
 * Only fragment and activity contexts give an activity here, and any other context throws. In the
 * library, a composable destination's context also gives its host activity, and the result type is
 * ComponentActivity rather than FragmentActivity.
 */
val NavigationContext<*>.activity: FragmentActivity
    get() = when (val c = contextReference) {
        is Fragment -> c.requireActivity()
        is FragmentActivity -> c
        else -> error("No activity for $c")
    }

val Fragment.navigationContext: NavigationContext<Fragment> get() = NavigationContext(this)
val ComponentActivity.navigationContext: NavigationContext<ComponentActivity> get() = NavigationContext(this)

fun NavigationContext<*>.parentContainer(): NavigationContainer? =
    controller.containerHolding(handleOf(contextReference).instruction)

fun NavigationContainer.parentContainer(): NavigationContainer? =
    controller.containerHolding(handleOf(owner).instruction)

interface NavigationHandle {
    val key: NavigationKey
    val id: String
    val instruction: NavigationInstruction.Open<*>
    val controller: NavigationController
    fun executeInstruction(navigationInstruction: NavigationInstruction)
}

interface TypedNavigationHandle<T : NavigationKey> : NavigationHandle {
    override val key: T
}

open class NavigationHandleConfiguration<T : NavigationKey> internal constructor() {
    internal var onCloseRequested: (TypedNavigationHandle<T>.() -> Unit)? = null
    internal var defaultKey: T? = null

    fun onCloseRequested(block: TypedNavigationHandle<T>.() -> Unit) {
        onCloseRequested = block
    }

    fun defaultKey(navigationKey: T) {
        defaultKey = navigationKey
    }

    @Suppress("UNCHECKED_CAST")
    internal fun applyTo(handle: NavigationHandle) {
        val impl = handle as NavigationHandleImpl
        defaultKey?.let { if (impl.defaultKey == null) impl.defaultKey = it }
        onCloseRequested?.let { impl.onCloseRequested = it as TypedNavigationHandle<NavigationKey>.() -> Unit }
    }
}

class LazyNavigationHandleConfiguration<T : NavigationKey> internal constructor() : NavigationHandleConfiguration<T>()

fun Fragment.getNavigationHandle(): NavigationHandle = handleOf(this)
fun ComponentActivity.getNavigationHandle(): NavigationHandle = handleOf(this)

/** Property giving the typed handle of a fragment or activity, configured once its owner is created. */
class TypedNavigationHandleProperty<T : NavigationKey> internal constructor(
    private val owner: LifecycleOwner,
    private val configuration: NavigationHandleConfiguration<T>,
) : ReadOnlyProperty<Any, TypedNavigationHandle<T>> {
    private var configured = false

    init {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_CREATE) handle()
        })
    }

    @Suppress("UNCHECKED_CAST")
    private fun handle(): TypedNavigationHandle<T> {
        val handle = handleOf(owner)
        if (!configured) {
            configured = true
            configuration.applyTo(handle)
        }
        return handle as TypedNavigationHandle<T>
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): TypedNavigationHandle<T> = handle()
}

fun <T : NavigationKey> Fragment.navigationHandle(
    config: NavigationHandleConfiguration<T>.() -> Unit = {},
): TypedNavigationHandleProperty<T> = TypedNavigationHandleProperty(this, NavigationHandleConfiguration<T>().apply(config))

fun <T : NavigationKey> ComponentActivity.navigationHandle(
    config: NavigationHandleConfiguration<T>.() -> Unit = {},
): TypedNavigationHandleProperty<T> = TypedNavigationHandleProperty(this, NavigationHandleConfiguration<T>().apply(config))

fun NavigationHandle.push(key: NavigationKey) = executeInstruction(NavigationInstruction.Push(key))
fun NavigationHandle.present(key: NavigationKey) = executeInstruction(NavigationInstruction.Present(key))
fun NavigationHandle.forward(key: NavigationKey) = executeInstruction(NavigationInstruction.Forward(key))
fun NavigationHandle.replace(key: NavigationKey) = executeInstruction(NavigationInstruction.Replace(key))
fun NavigationHandle.replaceRoot(key: NavigationKey) = executeInstruction(NavigationInstruction.ReplaceRoot(key))
fun NavigationHandle.replaceRoot(key: NavigationKey.WithExtras<*>) =
    executeInstruction(NavigationInstruction.ReplaceRoot(key.navigationKey).apply { extras.putAll(key.extras) })

/**
 * This casts to the stub's own handle class, so any other NavigationHandle implementation throws
 * ClassCastException. The library instead closes any handle by executing a close instruction on
 * it.
 */
fun NavigationHandle.close() = (this as NavigationHandleImpl).close()

/** Runs the handle's onCloseRequested block, or closes when it has none. */
fun NavigationHandle.requestClose() = (this as NavigationHandleImpl).requestClose()

fun <T> TypedNavigationHandle<out NavigationKey.WithResult<T>>.closeWithResult(result: T) =
    (this as NavigationHandleImpl).closeWithResult(result)

fun Intent.addOpenInstruction(instruction: NavigationInstruction.Open<*>): Intent =
    putExtra(OPEN_INSTRUCTION, instruction)

fun <T : Fragment> T.addOpenInstruction(instruction: NavigationInstruction.Open<*>): T = apply {
    arguments = (arguments ?: Bundle()).apply { putParcelable(OPEN_INSTRUCTION, instruction) }
}

/** How keys of one type are shown: by an activity, a fragment or a synthetic destination. */
interface NavigationBinding<KeyType : NavigationKey, DestinationType : Any> {
    val keyType: KClass<KeyType>
    val destinationType: KClass<DestinationType>
}

class ExecutorArgs<From : Any, Opens : Any, Key : NavigationKey> internal constructor(
    val fromContext: NavigationContext<out From>,
    val binding: NavigationBinding<out Key, out Opens>,
    val key: Key,
    val instruction: NavigationInstruction.Open<*>,
)

/** An override of how screens of type [Opens] open from [From] and close. */
class NavigationExecutor<From : Any, Opens : Any, Key : NavigationKey> internal constructor(
    internal val fromType: KClass<From>,
    internal val opensType: KClass<Opens>,
) {
    internal var preOpened: ((NavigationContext<out From>) -> Unit)? = null
    internal var opened: ((ExecutorArgs<out From, out Opens, out Key>) -> Unit)? = null
    internal var preClosed: ((NavigationContext<out Opens>) -> Unit)? = null
    internal var closed: ((NavigationContext<out Opens>) -> Unit)? = null
}

class NavigationExecutorBuilder<From : Any, Opens : Any, Key : NavigationKey> internal constructor(
    private val executor: NavigationExecutor<From, Opens, Key>,
) {
    fun preOpened(block: (NavigationContext<out From>) -> Unit) { executor.preOpened = block }
    fun opened(block: (ExecutorArgs<out From, out Opens, out Key>) -> Unit) { executor.opened = block }
    fun preClosed(block: (NavigationContext<out Opens>) -> Unit) { executor.preClosed = block }
    fun closed(block: (NavigationContext<out Opens>) -> Unit) { executor.closed = block }

    fun defaultOpened(args: ExecutorArgs<out From, out Opens, out Key>) =
        args.fromContext.controller.defaultOpen(args.fromContext, args.binding, args.instruction)

    fun defaultClosed(context: NavigationContext<out Opens>) = context.controller.defaultClose(handleOf(context.contextReference))
}

fun <From : Any, Opens : Any> createOverride(
    from: KClass<From>,
    opens: KClass<Opens>,
    block: NavigationExecutorBuilder<From, Opens, NavigationKey>.() -> Unit,
): NavigationExecutor<From, Opens, NavigationKey> =
    NavigationExecutor<From, Opens, NavigationKey>(from, opens).also { NavigationExecutorBuilder(it).block() }

inline fun <reified From : Any, reified Opens : Any> createOverride(
    noinline block: NavigationExecutorBuilder<From, Opens, NavigationKey>.() -> Unit,
): NavigationExecutor<From, Opens, NavigationKey> = createOverride(From::class, Opens::class, block)
