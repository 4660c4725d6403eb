// Stand-in for the navigation library's fragment containers (dev.enro.core.fragment.container), written from the app's callers.
package dev.enro.core.fragment.container

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistryOwner
import dev.enro.core.NavigationInstruction
import dev.enro.core.NavigationKey
import dev.enro.core.addOpenInstruction
import dev.enro.core.container.EmptyBehavior
import dev.enro.core.container.NavigationBackstack
import dev.enro.core.container.NavigationContainer
import dev.enro.core.container.NavigationContainerFilter
import dev.enro.core.container.NavigationContainerKey
import dev.enro.core.container.acceptAll
import dev.enro.core.container.toBackstack
import dev.enro.core.controller.controllerFor
import dev.enro.core.controller.handleOf
import dev.enro.core.fragment.FragmentNavigationBinding
import java.util.WeakHashMap
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Shows the top entry of its backstack in the view [containerId]; dialog fragments are shown as dialogs. */
class FragmentNavigationContainer internal constructor(
    @IdRes val containerId: Int,
    owner: Any,
    emptyBehavior: EmptyBehavior,
    filter: NavigationContainerFilter,
) : NavigationContainer(
    NavigationContainerKey("${handleOf(owner).id}/$containerId"),
    owner, controllerFor(owner), emptyBehavior, filter,
) {
    private val fragmentManager: FragmentManager
        get() = when (owner) {
            is Fragment -> owner.childFragmentManager
            else -> (owner as FragmentActivity).supportFragmentManager
        }

    override fun accept(instruction: NavigationInstruction.Open<*>): Boolean =
        controller.bindingFor(instruction.navigationKey) is FragmentNavigationBinding<*, *> && super.accept(instruction)

    private fun isDialog(instruction: NavigationInstruction.Open<*>) =
        (controller.bindingFor(instruction.navigationKey) as? FragmentNavigationBinding<*, *>)
            ?.destinationType?.java?.let { DialogFragment::class.java.isAssignableFrom(it) } == true

    /** Fragments created by a transaction that may not have run yet, by instruction id. */
    private val pending = mutableMapOf<String, Fragment>()

    override fun render(previous: NavigationBackstack) {
        val fm = fragmentManager
        if (fm.isDestroyed) return
        if (fm.isStateSaved) {
            build(fm, previous).commitAllowingStateLoss()
            return
        }
        val before = pending.toMap()
        try {
            build(fm, previous).commitNow()
        } catch (e: IllegalStateException) {
            // Already inside a transaction of this FragmentManager: run after it.
            pending.clear()
            pending.putAll(before)
            build(fm, previous).commit()
        }
    }

    private fun build(fm: FragmentManager, previous: NavigationBackstack): FragmentTransaction {
        val transaction = fm.beginTransaction().setReorderingAllowed(true)
        val entries = backstack
        val ids = entries.map { it.instructionId }.toSet()
        fun find(id: String) = fm.findFragmentByTag(id)?.also { pending.remove(id) } ?: pending[id]
        previous.filter { it.instructionId !in ids }.forEach { gone ->
            // A shown dialog fragment leaves by dismissing itself (nothing more while it already is,
            // e.g. when its own dismiss() sent the result that closed it); its dismissal removes it.
            find(gone.instructionId)?.let { if (it is DialogFragment && it.isAdded) it.dismissAllowingStateLoss() else transaction.remove(it) }
            pending.remove(gone.instructionId)
        }
        val top = entries.lastOrNull { !isDialog(it) }
        entries.forEach { entry ->
            val existing = find(entry.instructionId)
            when {
                isDialog(entry) -> if (existing == null) transaction.add(create(fm, entry), entry.instructionId)
                entry == top -> {
                    val fragment = existing ?: create(fm, entry).also {
                        transaction.add(containerId, it, entry.instructionId)
                    }
                    if (fragment.isDetached) transaction.attach(fragment)
                    transaction.setPrimaryNavigationFragment(fragment)
                }
                existing != null && !existing.isDetached -> transaction.detach(existing)
            }
        }
        return transaction
    }

    private fun create(fm: FragmentManager, instruction: NavigationInstruction.Open<*>): Fragment {
        val type = controller.bindingFor(instruction.navigationKey)!!.destinationType.java
        return fm.fragmentFactory.instantiate(type.classLoader!!, type.name).addOpenInstruction(instruction)
            .also { pending[instruction.instructionId] = it }
    }

    internal fun restore(saved: Bundle?, root: () -> NavigationKey?) {
        @Suppress("DEPRECATION")
        val restored = saved?.apply { classLoader = NavigationInstruction.Open::class.java.classLoader }
            ?.getParcelableArrayList<NavigationInstruction.Open<*>>("backstack")
        if (restored != null) {
            setBackstack(restored.toBackstack())
        } else if (backstack.isEmpty()) {
            root()?.let { key ->
                setBackstack(listOf(NavigationInstruction.Push(key).also { it.openedByType = owner.javaClass.name }).toBackstack())
            }
        }
    }

    internal fun saveState(): Bundle = Bundle().apply { putParcelableArrayList("backstack", ArrayList(backstack)) }
}

private val pendingContainers = WeakHashMap<Any, MutableList<() -> Unit>>()

/** Creates the containers of [owner] that are declared but not yet created (before its ON_CREATE). */
internal fun createContainersOf(owner: Any) {
    pendingContainers.remove(owner)?.forEach { it() }
}

/** Delegate creating a fragment container once its owner is created. */
class NavigationContainerProperty internal constructor(
    private val owner: LifecycleOwner,
    private val containerId: Int,
    private val root: () -> NavigationKey?,
    private val emptyBehavior: EmptyBehavior,
    private val filter: NavigationContainerFilter,
) : ReadOnlyProperty<Any, FragmentNavigationContainer> {
    private var container: FragmentNavigationContainer? = null

    init {
        pendingContainers.getOrPut(owner) { mutableListOf() }.add { get() }
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_CREATE) {
                get()
                pendingContainers.remove(owner)
            }
        })
    }

    private fun get(): FragmentNavigationContainer = container ?: run {
        val created = FragmentNavigationContainer(containerId, owner, emptyBehavior, filter)
        container = created
        created.controller.registerContainer(created)
        val registry = (owner as SavedStateRegistryOwner).savedStateRegistry
        val stateKey = "dev.enro.container.$containerId"
        val saved = if (registry.isRestored) registry.consumeRestoredStateForKey(stateKey) else null
        registry.registerSavedStateProvider(stateKey) { created.saveState() }
        created.restore(saved, root)
        created
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): FragmentNavigationContainer = get()
}

fun Fragment.navigationContainer(
    @IdRes containerId: Int,
    root: () -> NavigationKey? = { null },
    emptyBehavior: EmptyBehavior = EmptyBehavior.AllowEmpty,
    filter: NavigationContainerFilter = acceptAll(),
): NavigationContainerProperty = NavigationContainerProperty(this, containerId, root, emptyBehavior, filter)

fun FragmentActivity.navigationContainer(
    @IdRes containerId: Int,
    root: () -> NavigationKey? = { null },
    emptyBehavior: EmptyBehavior = EmptyBehavior.AllowEmpty,
    filter: NavigationContainerFilter = acceptAll(),
): NavigationContainerProperty = NavigationContainerProperty(this, containerId, root, emptyBehavior, filter)

/** The same, for callers naming the container's view `id` (all arguments named; a root is given). */
fun Fragment.navigationContainer(
    root: () -> NavigationKey?,
    @IdRes id: Int,
    emptyBehavior: EmptyBehavior = EmptyBehavior.AllowEmpty,
    filter: NavigationContainerFilter = acceptAll(),
): NavigationContainerProperty = NavigationContainerProperty(this, id, root, emptyBehavior, filter)
