// Stand-in for the navigation library's controller (dev.enro.core.controller), written from the app's callers.
package dev.enro.core.controller

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import dev.enro.core.ExecutorArgs
import dev.enro.core.NavigationBinding
import dev.enro.core.NavigationContext
import dev.enro.core.NavigationDirection
import dev.enro.core.NavigationExecutor
import dev.enro.core.NavigationHandleHolder
import dev.enro.core.NavigationHandleImpl
import dev.enro.core.NavigationInstruction
import dev.enro.core.NavigationKey
import dev.enro.core.activity
import dev.enro.core.activity.ActivityNavigationBinding
import dev.enro.core.addOpenInstruction
import dev.enro.core.container.NavigationContainer
import dev.enro.core.container.NavigationContainerKey
import dev.enro.core.container.toBackstack
import dev.enro.core.fragment.FragmentNavigationBinding
import dev.enro.core.fragment.container.createContainersOf
import dev.enro.core.fragment.internal.SingleFragmentActivity
import dev.enro.core.synthetic.SyntheticNavigationBinding
import dev.enro.viewmodel.viewModelHandle
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import kotlin.reflect.KClass

interface NavigationApplication {
    val navigationController: NavigationController
}

class NavigationModuleScope internal constructor(private val controller: NavigationController) {
    fun binding(binding: NavigationBinding<*, *>) {
        controller.bindings[binding.keyType] = binding
    }

    fun override(executor: NavigationExecutor<*, *, *>) = controller.addOverride(executor)
}

/**
 * Builds the application's controller: the generated component `<Application class>Navigation`
 * (found by name; none is fine), then [block]; and installs it into the application's lifecycles.
 */
fun NavigationApplication.navigationController(block: NavigationModuleScope.() -> Unit = {}): NavigationController {
    val controller = NavigationController()
    val scope = NavigationModuleScope(controller)
    var type: Class<*>? = javaClass
    while (type != null && type != Any::class.java) {
        val component = runCatching { Class.forName(type.name + "Navigation", true, javaClass.classLoader) }.getOrNull()
        if (component != null) {
            @Suppress("UNCHECKED_CAST")
            (component.getDeclaredConstructor().newInstance() as (NavigationModuleScope) -> Unit)(scope)
            break
        }
        type = type.superclass
    }
    scope.block()
    (this as? Application)?.let { controller.install(it) }
    NavigationController.active = controller
    return controller
}

internal fun controllerFor(reference: Any): NavigationController {
    val app = when (reference) {
        is NavigationHandleImpl -> return reference.controller
        is Fragment -> reference.context?.applicationContext
        is Context -> reference.applicationContext
        else -> null
    }
    return (app as? NavigationApplication)?.navigationController
        ?: NavigationController.active ?: error("No NavigationController is installed")
}

private val handles = WeakHashMap<Any, NavigationHandleImpl>()

/** The handle of a fragment, activity or view model; kept in the screen's ViewModelStore. */
internal fun handleOf(owner: Any): NavigationHandleImpl = when (owner) {
    is NavigationHandleImpl -> owner
    is ViewModel -> viewModelHandle(owner) as NavigationHandleImpl
    is ViewModelStoreOwner -> handles[owner] ?: run {
        val holder = ViewModelProvider(owner.viewModelStore, ViewModelProvider.NewInstanceFactory())
            .get("dev.enro.NavigationHandle", NavigationHandleHolder::class.java)
        val handle = holder.handle ?: NavigationHandleImpl(controllerFor(owner), owner).also { holder.handle = it }
        handle.contextReference = owner
        handles[owner] = handle
        handle
    }
    else -> error("$owner has no navigation handle")
}

internal interface ResultReceiver {
    fun receive(instruction: NavigationInstruction.Open<*>, result: Any?, closed: Boolean)
}

class NavigationController internal constructor() {
    internal val bindings = mutableMapOf<KClass<*>, NavigationBinding<*, *>>()
    private val overrides = mutableListOf<NavigationExecutor<*, *, *>>()
    private val containers = mutableListOf<WeakReference<NavigationContainer>>()
    private val channels = mutableMapOf<String, ResultReceiver>()
    private val pending = mutableMapOf<String, MutableList<Triple<NavigationInstruction.Open<*>, Any?, Boolean>>>()
    private val completed = mutableSetOf<String>()

    fun addOverride(executor: NavigationExecutor<*, *, *>) {
        overrides.add(executor)
    }

    fun removeOverride(executor: NavigationExecutor<*, *, *>) {
        overrides.remove(executor)
    }

    internal fun bindingFor(key: NavigationKey): NavigationBinding<*, *>? =
        bindings[key::class] ?: bindings.entries.firstOrNull { it.key.java.isInstance(key) }?.value

    // Opening

    @Suppress("UNCHECKED_CAST")
    internal fun open(from: NavigationHandleImpl, instruction: NavigationInstruction.Open<*>) {
        // A key with no binding fails here with IllegalStateException, while the library throws
        // its own EnroException for a missing binding.
        val binding = bindingFor(instruction.navigationKey)
            ?: error("No navigation binding for ${instruction.navigationKey.javaClass.name}")
        if (instruction.openedByType == null) instruction.openedByType = from.contextReference.javaClass.name
        val fromContext = from.context
        val executor = overrides.lastOrNull {
            it.fromType.java.isInstance(from.contextReference) && it.opensType.java.isAssignableFrom(binding.destinationType.java)
        } as NavigationExecutor<Any, Any, NavigationKey>?
        executor?.preOpened?.invoke(fromContext)
        val opened = executor?.opened
        if (opened != null) {
            opened(ExecutorArgs(fromContext, binding as NavigationBinding<NavigationKey, Any>, instruction.navigationKey, instruction))
        } else {
            defaultOpen(fromContext, binding, instruction)
        }
    }

    internal fun defaultOpen(fromContext: NavigationContext<*>, binding: NavigationBinding<*, *>, instruction: NavigationInstruction.Open<*>) {
        val from = handleOf(fromContext.contextReference)
        val direction = instruction.navigationDirection
        // Only activity, fragment and synthetic bindings open in this stub, and any other binding
        // does nothing here; the library also opens composable destinations, shown in compose
        // containers.
        when (binding) {
            is ActivityNavigationBinding<*, *> -> {
                val activity = fromContext.activity
                if (direction == NavigationDirection.Replace) takeOverResult(from.instruction, instruction)
                activity.startActivity(startIntent(activity, binding.destinationType.java, instruction))
                if (direction == NavigationDirection.Replace) close(from)
            }
            is FragmentNavigationBinding<*, *> -> openFragment(from, binding, instruction)
            is SyntheticNavigationBinding<*> -> binding.destination().run {
                bind(fromContext, instruction)
                process()
            }
        }
    }

    private fun startIntent(context: Context, type: Class<*>, instruction: NavigationInstruction.Open<*>): Intent {
        val intent = Intent(context, type).addOpenInstruction(instruction)
        if (instruction.navigationDirection == NavigationDirection.ReplaceRoot) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        return intent
    }

    private fun openFragment(from: NavigationHandleImpl, binding: FragmentNavigationBinding<*, *>, instruction: NavigationInstruction.Open<*>) {
        val direction = instruction.navigationDirection
        val activity = from.context.activity
        val isDialog = DialogFragment::class.java.isAssignableFrom(binding.destinationType.java)
        if (direction == NavigationDirection.ReplaceRoot) {
            activity.startActivity(startIntent(activity, SingleFragmentActivity::class.java, instruction))
            return
        }
        val container = if (direction == NavigationDirection.Present && !isDialog) null else containerFor(from, instruction)
        if (direction == NavigationDirection.Replace && container != null) {
            // In the opener's own container, or one the opener hosts, the new screen takes the replaced one's place.
            val replaced = if (from.instruction in container.backstack) from.instruction else container.backstack.lastOrNull()
            if (replaced == from.instruction || container.owner === from.contextReference) {
                replaced?.let { takeOverResult(it, instruction) }
                container.setBackstack((container.backstack.filter { it != replaced } + instruction).toBackstack())
                return
            }
        }
        if (direction == NavigationDirection.Replace) takeOverResult(from.instruction, instruction)
        when {
            container != null -> container.setBackstack((container.backstack + instruction).toBackstack())
            isDialog || direction == NavigationDirection.Present -> {
                val fm = activity.supportFragmentManager
                val fragment = fm.fragmentFactory.instantiate(binding.destinationType.java.classLoader!!, binding.destinationType.java.name)
                fragment.addOpenInstruction(instruction)
                // A presented screen that is no dialog goes full screen over its opener, in the opener's activity.
                if (fragment is DialogFragment) fragment.show(fm, instruction.instructionId)
                else fm.beginTransaction().add(android.R.id.content, fragment, instruction.instructionId).commit()
            }
            else -> activity.startActivity(startIntent(activity, SingleFragmentActivity::class.java, instruction))
        }
        if (direction == NavigationDirection.Replace) close(from)
    }

    /** A screen replacing [replaced] sends its result to whoever waits for [replaced]'s. */
    private fun takeOverResult(replaced: NavigationInstruction.Open<*>, instruction: NavigationInstruction.Open<*>) {
        if (instruction.resultId != null || replaced.resultId == null) return
        instruction.resultId = replaced.resultId
        completed.add(replaced.instructionId)
    }

    /** The first container, from the opener up through its parents, that accepts [instruction]. */
    private fun containerFor(from: NavigationHandleImpl, instruction: NavigationInstruction.Open<*>): NavigationContainer? {
        var reference: Any? = from.contextReference
        while (reference != null) {
            if (reference is ViewModelStoreOwner) {
                createContainersOf(reference)
                containersOf(reference).firstOrNull { it.accept(instruction) }?.let { return it }
            }
            reference = (reference as? Fragment)?.let { it.parentFragment ?: it.activity }
        }
        return null
    }

    // Containers

    internal fun registerContainer(container: NavigationContainer) {
        containers.removeAll { it.get()?.isAlive() != true }
        containers.add(WeakReference(container))
    }

    private fun NavigationContainer.isAlive() =
        (owner as LifecycleOwner).lifecycle.currentState != Lifecycle.State.DESTROYED

    private fun liveContainers() = containers.mapNotNull { it.get() }.filter { it.isAlive() }

    private fun containersOf(owner: Any) = liveContainers().filter { it.owner === owner }

    internal fun containerHolding(instruction: NavigationInstruction.Open<*>): NavigationContainer? =
        liveContainers().lastOrNull { instruction in it.backstack }

    internal fun onContainer(from: NavigationHandleImpl, operation: NavigationInstruction.ContainerOperation) {
        val target = operation.target?.let { key -> liveContainers().lastOrNull { it.key == key } }
            ?: containerHolding(from.instruction) ?: return
        operation.operation(target)
    }

    // Closing

    @Suppress("UNCHECKED_CAST")
    internal fun close(handle: NavigationHandleImpl) {
        val reference = handle.contextReference
        val openedBy = handle.instruction.openedByType?.let {
            runCatching { Class.forName(it, false, reference.javaClass.classLoader) }.getOrNull()
        }
        val executor = overrides.lastOrNull {
            it.opensType.java.isInstance(reference) && openedBy != null && it.fromType.java.isAssignableFrom(openedBy)
        } as NavigationExecutor<Any, Any, NavigationKey>?
        executor?.preClosed?.invoke(handle.context)
        val closed = executor?.closed
        if (closed != null) closed(handle.context) else defaultClose(handle)
    }

    internal fun defaultClose(handle: NavigationHandleImpl) {
        val container = containerHolding(handle.instruction)
        val reference = handle.contextReference
        when {
            container != null -> container.setBackstack(container.backstack.filter { it != handle.instruction }.toBackstack())
            reference is DialogFragment -> {
                deliverClosed(handle.instruction)
                if (reference.isAdded) reference.dismissAllowingStateLoss()
            }
            reference is Fragment -> {
                deliverClosed(handle.instruction)
                if (reference.isAdded) reference.parentFragmentManager.beginTransaction().remove(reference).commitAllowingStateLoss()
            }
            reference is Activity -> {
                deliverClosed(handle.instruction)
                reference.finish()
            }
        }
    }

    /** A screen went away without being closed through its handle (finish(), dismissed dialog). */
    private fun onFinished(handle: NavigationHandleImpl) {
        containerHolding(handle.instruction)?.let { container ->
            container.setBackstack(container.backstack.filter { it != handle.instruction }.toBackstack())
        }
        deliverClosed(handle.instruction)
    }

    // Results

    internal fun deliverResult(instruction: NavigationInstruction.Open<*>, result: Any?) = dispatch(instruction, result, false)

    internal fun deliverClosed(instruction: NavigationInstruction.Open<*>) = dispatch(instruction, null, true)

    private fun dispatch(instruction: NavigationInstruction.Open<*>, result: Any?, closed: Boolean) {
        val id = instruction.resultId ?: return
        if (!completed.add(instruction.instructionId)) return
        val receiver = channels[id]
        if (receiver != null) receiver.receive(instruction, result, closed)
        else pending.getOrPut(id) { mutableListOf() }.add(Triple(instruction, result, closed))
    }

    internal fun registerChannel(id: String, receiver: ResultReceiver) {
        channels[id] = receiver
        pending.remove(id)?.forEach { (instruction, result, closed) -> receiver.receive(instruction, result, closed) }
    }

    internal fun unregisterChannel(id: String, receiver: ResultReceiver) {
        if (channels[id] === receiver) channels.remove(id)
    }

    // Installation into the application's activity and fragment lifecycles

    internal fun install(application: Application) {
        val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                handleOf(f)
            }

            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (f.isRemoving && f.activity?.isChangingConfigurations != true) onFinished(handleOf(f))
            }
        }
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity !is ComponentActivity) return
                handleOf(activity)
                activity.onBackPressedDispatcher.addCallback(activity, BackPressed(activity))
                if (activity is FragmentActivity) {
                    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activity is ComponentActivity && activity.isFinishing) onFinished(handleOf(activity))
            }

            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        })
    }

    /** Back goes to the top-most screen's handle: through containers, else the primary fragment. */
    private inner class BackPressed(private val activity: ComponentActivity) : OnBackPressedCallback(true) {
        private var running = false

        override fun handleOnBackPressed() {
            if (running) {
                isEnabled = false
                activity.onBackPressedDispatcher.onBackPressed()
                isEnabled = true
                return
            }
            running = true
            try {
                activeHandle().requestClose()
            } finally {
                running = false
            }
        }

        private fun activeHandle(): NavigationHandleImpl {
            var handle = handleOf(activity)
            while (true) {
                val reference = handle.contextReference
                val fm = when (reference) {
                    is Fragment -> reference.childFragmentManager
                    is FragmentActivity -> reference.supportFragmentManager
                    else -> return handle
                }
                val tops = containersOf(reference).mapNotNull { container ->
                    container.backstack.lastOrNull()?.let { fm.findFragmentByTag(it.instructionId) }
                }
                val next = tops.firstOrNull { it.isVisible } ?: tops.lastOrNull() ?: fm.primaryNavigationFragment
                handle = handleOf(next ?: return handle)
            }
        }
    }

    internal companion object {
        var active: NavigationController? = null
    }
}
