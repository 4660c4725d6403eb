/*
 * Gives out result channel delegates typed to Any, built for each delegated property from the
 * stored owner, the two callbacks and the extra id.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

internal class SpecialResultChannel8<T : Any, D>(
    owner: T?,
    onClosed: NavigationResultScope<Any, NavigationKey.WithResult<Any>>.() -> Unit,
    onResult: NavigationResultScope<Any, NavigationKey.WithResult<Any>>.(Any) -> Unit,
    additionalResultId: String,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<Any, NavigationKey.WithResult<Any>>> {
    /**
     * If null, the declaring instance is used as the owner.
     */
    private val owner: T? = owner
    private val onClosed = onClosed
    private val onResult = onResult
    private val additionalResultId = additionalResultId

    /**
     * Any::class as the result class matches onResult taking Any, so handlers receive an untyped
     * value that they must check themselves.
     */
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>,
    ): LazyResultChannelProperty<Any, NavigationKey.WithResult<Any>> = LazyResultChannelProperty(
        owner ?: thisRef,
        "${thisRef::class.java.name}.${property.name}",
        Any::class,
        onClosed,
        onResult,
        additionalResultId,
    )
}
