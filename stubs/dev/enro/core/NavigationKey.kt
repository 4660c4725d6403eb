// Stand-in for the navigation library's keys and instructions (dev.enro.core), written from the app's callers.
package dev.enro.core

import android.os.Parcelable
import dev.enro.core.container.NavigationContainer
import dev.enro.core.container.NavigationContainerKey
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import java.util.UUID

interface NavigationKey : Parcelable {
    interface WithResult<out T> : NavigationKey

    interface SupportsPush : NavigationKey {
        interface WithResult<out T> : SupportsPush, NavigationKey.WithResult<T>
    }

    interface SupportsPresent : NavigationKey {
        interface WithResult<out T> : SupportsPresent, NavigationKey.WithResult<T>
    }

    /** A key with extras that are copied into the instruction that opens it. */
    class WithExtras<T : NavigationKey> internal constructor(val navigationKey: T, val extras: Map<String, Any?>)
}

fun <T : NavigationKey> T.withExtra(key: String, value: Any?): NavigationKey.WithExtras<T> =
    NavigationKey.WithExtras(this, mapOf(key to value))

fun <T : NavigationKey> NavigationKey.WithExtras<T>.withExtra(key: String, value: Any?): NavigationKey.WithExtras<T> =
    NavigationKey.WithExtras(navigationKey, extras + (key to value))

sealed class NavigationDirection : Parcelable {
    @Parcelize data object Push : NavigationDirection()
    @Parcelize data object Present : NavigationDirection()
    @Parcelize data object Forward : NavigationDirection()
    @Parcelize data object Replace : NavigationDirection()
    @Parcelize data object ReplaceRoot : NavigationDirection()
}

/**
 * Only opening and container operations are instructions in this stub, while the library also has
 * Close and RequestClose instructions that pass through executeInstruction.
 */
sealed class NavigationInstruction {
    /** Opens [navigationKey]; parcelled into the destination's intent or arguments. */
    @Parcelize
    class Open<T : NavigationDirection> internal constructor(
        val navigationDirection: T,
        val navigationKey: NavigationKey,
        val extras: @RawValue MutableMap<String, Any?> = mutableMapOf(),
        val instructionId: String = UUID.randomUUID().toString(),
        internal var resultId: String? = null,
        internal var openedByType: String? = null,
    ) : NavigationInstruction(), Parcelable {
        override fun equals(other: Any?) = other is Open<*> && other.instructionId == instructionId
        override fun hashCode() = instructionId.hashCode()
    }

    class ContainerOperation internal constructor(
        internal val target: NavigationContainerKey?,
        internal val operation: NavigationContainer.() -> Unit,
    ) : NavigationInstruction()

    @Suppress("FunctionName")
    companion object {
        fun Push(navigationKey: NavigationKey): Open<NavigationDirection.Push> = Open(NavigationDirection.Push, navigationKey)
        fun Present(navigationKey: NavigationKey): Open<NavigationDirection.Present> = Open(NavigationDirection.Present, navigationKey)
        fun Forward(navigationKey: NavigationKey): Open<NavigationDirection.Forward> = Open(NavigationDirection.Forward, navigationKey)
        fun Replace(navigationKey: NavigationKey): Open<NavigationDirection.Replace> = Open(NavigationDirection.Replace, navigationKey)
        fun ReplaceRoot(navigationKey: NavigationKey): Open<NavigationDirection.ReplaceRoot> = Open(NavigationDirection.ReplaceRoot, navigationKey)
        fun OnContainer(key: NavigationContainerKey, block: NavigationContainer.() -> Unit): NavigationInstruction = ContainerOperation(key, block)
        fun OnParentContainer(block: NavigationContainer.() -> Unit): NavigationInstruction = ContainerOperation(null, block)
    }
}
