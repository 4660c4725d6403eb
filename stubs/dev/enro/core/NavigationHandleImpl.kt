// Stand-in for the navigation library's handle implementation (dev.enro.core), written from the app's callers.
package dev.enro.core

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import dev.enro.core.controller.NavigationController
import kotlinx.parcelize.Parcelize
import java.lang.ref.WeakReference
import java.util.UUID

/** Key of a screen that was started without an instruction and has no default key. */
@Parcelize
internal data object NoNavigationKey : NavigationKey

/** Keeps a screen's handle across configuration changes, in the screen's ViewModelStore. */
class NavigationHandleHolder : ViewModel() {
    internal var handle: NavigationHandleImpl? = null
}

internal class NavigationHandleImpl(
    override val controller: NavigationController,
    contextReference: Any,
) : TypedNavigationHandle<NavigationKey> {
    /** The screen's current instance; weak, as the handle outlives it in view models. */
    private var reference = WeakReference(contextReference)
    var contextReference: Any
        get() = reference.get() ?: error("The screen of this navigation handle is gone")
        set(value) {
            reference = WeakReference(value)
        }

    var defaultKey: NavigationKey? = null
    var onCloseRequested: (TypedNavigationHandle<NavigationKey>.() -> Unit)? = null
    private var resolved: NavigationInstruction.Open<*>? = null

    /** Id of the instruction of a screen started without one; kept when its default key is set later. */
    private val fallbackId = UUID.randomUUID().toString()

    override val instruction: NavigationInstruction.Open<*>
        get() = resolved
            ?: readInstruction(contextReference)?.also { resolved = it }
            ?: defaultKey?.let { NavigationInstruction.Open(NavigationDirection.Forward, it, instructionId = fallbackId) }?.also { resolved = it }
            ?: NavigationInstruction.Open(NavigationDirection.Forward, NoNavigationKey, instructionId = fallbackId)

    override val key: NavigationKey get() = instruction.navigationKey
    override val id: String get() = instruction.instructionId
    val context: NavigationContext<Any> get() = NavigationContext(contextReference)

    override fun executeInstruction(navigationInstruction: NavigationInstruction) {
        when (navigationInstruction) {
            is NavigationInstruction.Open<*> -> controller.open(this, navigationInstruction)
            is NavigationInstruction.ContainerOperation -> controller.onContainer(this, navigationInstruction)
        }
    }

    fun requestClose() {
        val block = onCloseRequested
        if (block != null) block(this) else close()
    }

    fun close() = controller.close(this)

    fun closeWithResult(result: Any?) {
        controller.deliverResult(instruction, result)
        close()
    }

    @Suppress("DEPRECATION")
    private fun readInstruction(reference: Any): NavigationInstruction.Open<*>? {
        val bundle = when (reference) {
            is Activity -> reference.intent?.extras
            is Fragment -> reference.arguments
            else -> null
        } ?: return null
        bundle.classLoader = NavigationInstruction.Open::class.java.classLoader
        return bundle.getParcelable(OPEN_INSTRUCTION)
    }
}
