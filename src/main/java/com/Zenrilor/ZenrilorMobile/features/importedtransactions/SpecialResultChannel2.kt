/*
 * Creates SplitChoicesResult result channel delegates. It carries an optional owner, two callbacks
 * and an extra id into a new LazyResultChannelProperty for each delegated property.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

internal class SpecialResultChannel2<T : Any, D>(
    owner: T?,
    onClosed: NavigationResultScope<SplitChoicesResult, NavigationKey.WithResult<SplitChoicesResult>>.() -> Unit,
    onResult: NavigationResultScope<SplitChoicesResult, NavigationKey.WithResult<SplitChoicesResult>>.(SplitChoicesResult) -> Unit,
    additionalResultId: String,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<SplitChoicesResult, NavigationKey.WithResult<SplitChoicesResult>>> {
    /**
     * When null, the delegated property's enclosing object is the owner instead.
     */
    private val owner: T? = owner
    private val onClosed = onClosed
    private val onResult = onResult
    private val additionalResultId = additionalResultId

    /**
     * The second argument is the property's key: the declaring class's JVM name, a dot, then the
     * property name. For example, splitChoices in a.b.Screen gives a.b.Screen.splitChoices.
     */
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>,
    ): LazyResultChannelProperty<SplitChoicesResult, NavigationKey.WithResult<SplitChoicesResult>> = LazyResultChannelProperty(
        owner ?: thisRef,
        "${thisRef::class.java.name}.${property.name}",
        SplitChoicesResult::class,
        onClosed,
        onResult,
        additionalResultId,
    )
}
