/*
 * Hands a lazy navigation result channel for Pair<String, Int> results to any property delegated
 * to it, built from the stored callbacks and an id taken from the property's declaring class and
 * name.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

private class PairStringIntResultChannelDelegate<T, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<Pair<String, Int>, NavigationKey.WithResult<Pair<String, Int>>>.() -> Unit,
    private val onResult: NavigationResultScope<Pair<String, Int>, NavigationKey.WithResult<Pair<String, Int>>>.(Pair<String, Int>) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<Pair<String, Int>, NavigationKey.WithResult<Pair<String, Int>>>> {
    /**
     * Runs when the delegated property is set up; a property pick in class com.example.Foo gets
     * the id com.example.Foo.pick, so each property in a class gets its own id.
     */
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<Pair<String, Int>, NavigationKey.WithResult<Pair<String, Int>>> {
        // Result id is the declaring class name plus the property name.
        val resultId = thisRef.javaClass.name + "." + property.name
        // Pair::class is typed KClass<Pair<*, *>>, and generic arguments are erased at runtime, so
        // this cast checks nothing beyond Pair itself.
        @Suppress("UNCHECKED_CAST")
        val resultType = Pair::class as KClass<Pair<String, Int>>
        return LazyResultChannelProperty(
            owner ?: thisRef,
            resultId,
            resultType,
            onClosed,
            onResult,
            additionalResultId,
        )
    }
}
