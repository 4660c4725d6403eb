// Stand-in for the navigation library's synthetic destinations (dev.enro.core.synthetic), written from the app's callers.
package dev.enro.core.synthetic

import dev.enro.core.NavigationBinding
import dev.enro.core.NavigationContext
import dev.enro.core.NavigationInstruction
import dev.enro.core.NavigationKey
import kotlin.reflect.KClass

/** A destination that is no screen: [process] runs in the context that opened [key]. */
abstract class SyntheticDestination<T : NavigationKey> {
    lateinit var key: T
        private set
    lateinit var navigationContext: NavigationContext<out Any>
        private set
    lateinit var instruction: NavigationInstruction.Open<*>
        private set

    @Suppress("UNCHECKED_CAST")
    internal fun bind(context: NavigationContext<out Any>, instruction: NavigationInstruction.Open<*>) {
        this.navigationContext = context
        this.instruction = instruction
        this.key = instruction.navigationKey as T
    }

    abstract fun process()
}

class SyntheticNavigationBinding<KeyType : NavigationKey>(
    override val keyType: KClass<KeyType>,
    internal val destination: () -> SyntheticDestination<KeyType>,
) : NavigationBinding<KeyType, SyntheticDestination<*>> {
    override val destinationType: KClass<SyntheticDestination<*>> get() = SyntheticDestination::class
}
