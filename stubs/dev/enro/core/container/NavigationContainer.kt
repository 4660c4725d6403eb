// Stand-in for the navigation library's containers and backstacks (dev.enro.core.container), written from the app's callers.
package dev.enro.core.container

import dev.enro.core.NavigationInstruction
import dev.enro.core.NavigationKey
import dev.enro.core.close
import dev.enro.core.controller.NavigationController
import dev.enro.core.controller.handleOf

/**
 * The stub keeps only a name string. The library's container key is a sealed type with separate
 * id, name and dynamic kinds.
 */
data class NavigationContainerKey(val name: String)

/** The open instructions of a container, oldest first; the last one is shown. */
class NavigationBackstack internal constructor(
    private val entries: List<NavigationInstruction.Open<*>>,
) : List<NavigationInstruction.Open<*>> by entries {
    override fun equals(other: Any?) = other is List<*> && entries == other
    override fun hashCode() = entries.hashCode()
}

fun emptyBackstack(): NavigationBackstack = NavigationBackstack(emptyList())

fun List<NavigationInstruction.Open<*>>.toBackstack(): NavigationBackstack = NavigationBackstack(toList())

fun NavigationBackstack.push(vararg instructions: NavigationInstruction.Open<*>): NavigationBackstack =
    (this + instructions).toBackstack()

fun NavigationBackstack.push(key: NavigationKey.SupportsPush): NavigationBackstack =
    push(NavigationInstruction.Push(key))

fun NavigationBackstack.pop(): NavigationBackstack = dropLast(1).toBackstack()

sealed class EmptyBehavior {
    /** The container may stay empty. */
    data object AllowEmpty : EmptyBehavior()

    /** The screen that owns the container closes when the container empties. */
    data object CloseParent : EmptyBehavior()

    /** Runs [onEmpty] once the container has emptied. */
    class Action(internal val onEmpty: () -> Boolean) : EmptyBehavior()
}

class NavigationContainerFilter internal constructor(
    private val predicates: List<(NavigationInstruction.Open<*>) -> Boolean>,
) {
    internal fun test(instruction: NavigationInstruction.Open<*>) = predicates.any { it(instruction) }
}

class NavigationContainerFilterBuilder internal constructor() {
    internal val predicates = mutableListOf<(NavigationInstruction.Open<*>) -> Boolean>()

    fun key(predicate: (NavigationKey) -> Boolean) {
        predicates.add { predicate(it.navigationKey) }
    }

    inline fun <reified T : NavigationKey> key() = key { it is T }
}

fun accept(block: NavigationContainerFilterBuilder.() -> Unit): NavigationContainerFilter =
    NavigationContainerFilter(NavigationContainerFilterBuilder().apply(block).predicates)

internal fun acceptAll() = NavigationContainerFilter(listOf { true })

abstract class NavigationContainer internal constructor(
    val key: NavigationContainerKey,
    internal val owner: Any,
    internal val controller: NavigationController,
    private val emptyBehavior: EmptyBehavior,
    private val filter: NavigationContainerFilter,
) {
    private var current: NavigationBackstack = emptyBackstack()

    var backstack: NavigationBackstack
        get() = current
        @JvmName("updateBackstack") set(value) = setBackstack(value)

    fun setBackstack(backstack: NavigationBackstack) {
        val old = current
        if (old == backstack) return
        current = backstack
        render(old)
        old.filter { it !in backstack }.forEach { controller.deliverClosed(it) }
        if (backstack.isEmpty() && old.isNotEmpty()) when (emptyBehavior) {
            EmptyBehavior.AllowEmpty -> Unit
            EmptyBehavior.CloseParent -> handleOf(owner).close()
            is EmptyBehavior.Action -> emptyBehavior.onEmpty()
        }
    }

    /** Whether this container can show [instruction]. */
    open fun accept(instruction: NavigationInstruction.Open<*>): Boolean = filter.test(instruction)

    internal abstract fun render(previous: NavigationBackstack)
}
