/*
 * Builds Boolean-typed result channel delegates. The constructor captures the owner, the callbacks
 * and the extra id, and each property declared with this provider gets its own
 * LazyResultChannelProperty.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

internal class SpecialResultChannel14<T : Any, D>(
    owner: T?,
    onClosed: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.() -> Unit,
    onResult: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.(Boolean) -> Unit,
    additionalResultId: String,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<Boolean, NavigationKey.WithResult<Boolean>>> {
    /**
     * Null here means the declaring instance, thisRef, becomes the channel's owner.
     */
    private val owner: T? = owner
    private val onClosed = onClosed
    private val onResult = onResult
    private val additionalResultId = additionalResultId

    /**
     * Called when the delegated property is set up. Two properties with the same name in different
     * classes get different keys, because the class name is part of the key.
     */
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>,
    ): LazyResultChannelProperty<Boolean, NavigationKey.WithResult<Boolean>> = LazyResultChannelProperty(
        owner ?: thisRef,
        "${thisRef::class.java.name}.${property.name}",
        Boolean::class,
        onClosed,
        onResult,
        additionalResultId,
    )
}
