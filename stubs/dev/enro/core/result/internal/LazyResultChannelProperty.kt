// Stand-in for the navigation library's result channel property (dev.enro.core.result.internal), written from the app's callers.
package dev.enro.core.result.internal

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import dev.enro.core.NavigationInstruction
import dev.enro.core.NavigationKey
import dev.enro.core.controller.NavigationController
import dev.enro.core.controller.ResultReceiver
import dev.enro.core.controller.handleOf
import dev.enro.core.result.NavigationResultChannel
import dev.enro.core.result.NavigationResultScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * A result channel owned by [owner] (fragment, activity, view model or handle), registered under
 * the owner's handle id, [resultId] and [additionalResultId] while the owner lives.
 */
class LazyResultChannelProperty<Result, Key>(
    private val owner: Any,
    private val resultId: String,
    @Suppress("UNUSED_PARAMETER") resultType: KClass<*>,
    private val onClosed: NavigationResultScope<Result, Key>.() -> Unit,
    private val onResult: NavigationResultScope<Result, Key>.(Result) -> Unit,
    private val additionalResultId: String? = null,
) : ReadOnlyProperty<Any, NavigationResultChannel<Result, Key>>, NavigationResultChannel<Result, Key>, ResultReceiver {

    constructor(owner: Any, resultType: Class<Result>, onResult: (Result) -> Unit) :
        this(owner, owner.javaClass.name + "/" + onResult.javaClass.name, (resultType as Class<*>).kotlin, {}, { onResult(it) })

    private var id: String? = null

    /** Kept from registering: a view model's handle is dropped before its closeables run. */
    private var controller: NavigationController? = null

    init {
        when (owner) {
            is LifecycleOwner -> owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_CREATE) register()
                if (event == Lifecycle.Event.ON_DESTROY) unregister()
            })
            is ViewModel -> runCatching { register() }.onSuccess { owner.addCloseable { unregister() } }
            else -> runCatching { register() }
        }
    }

    private fun register(): String = id ?: run {
        val handle = handleOf(owner)
        "${handle.id}/$resultId/${additionalResultId.orEmpty()}".also {
            id = it
            controller = handle.controller
            handle.controller.registerChannel(it, this)
        }
    }

    private fun unregister() {
        id?.let { controller?.unregisterChannel(it, this) }
    }

    private fun execute(instruction: NavigationInstruction.Open<*>) {
        instruction.resultId = register()
        handleOf(owner).executeInstruction(instruction)
    }

    override fun push(key: NavigationKey.WithResult<Result>) = execute(NavigationInstruction.Push(key))

    override fun present(key: NavigationKey.WithResult<Result>) = execute(NavigationInstruction.Present(key))

    override fun open(key: NavigationKey.WithResult<Result>) =
        if (key is NavigationKey.SupportsPresent && key !is NavigationKey.SupportsPush) present(key) else push(key)

    /** A screen that is not started (its view gone behind the screen that answers) takes the result once it starts again. */
    @Suppress("UNCHECKED_CAST")
    override fun receive(instruction: NavigationInstruction.Open<*>, result: Any?, closed: Boolean) {
        val scope = NavigationResultScope<Result, Key>(instruction, instruction.navigationKey as Key)
        val deliver = { if (closed) scope.onClosed() else scope.onResult(result as Result) }
        val lifecycle = (owner as? LifecycleOwner)?.lifecycle
        if (lifecycle == null || lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return deliver()
        val wait = {
            lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event != Lifecycle.Event.ON_START) return
                    source.lifecycle.removeObserver(this)
                    deliver()
                }
            })
        }
        // a lifecycle is watched on the main thread: a result closed from a network callback waits there
        if (Looper.myLooper() == Looper.getMainLooper()) wait()
        else Handler(Looper.getMainLooper()).post { if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) deliver() else wait() }
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): NavigationResultChannel<Result, Key> = this
}
