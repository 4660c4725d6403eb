/*
 * Turns a `by` property delegation into a Pair result channel. When the property is declared,
 * provideDelegate builds an id from the declaring class and property name. It passes that id and
 * the stored callbacks and extra id to LazyResultChannelProperty, with the owner defaulting to the
 * declaring object.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class PairResultChannelProvider<T, D>(
        val owner: Any?,
        val onClosed: NavigationResultScope<Pair<*, *>, NavigationKey.WithResult<Pair<*, *>>>.() -> Unit,
        val onResult: NavigationResultScope<Pair<*, *>, NavigationKey.WithResult<Pair<*, *>>>.(Pair<*, *>) -> Unit,
        val additionalResultId: String?,
        ) : PropertyDelegateProvider<Any, LazyResultChannelProperty<Pair<*, *>, NavigationKey.WithResult<Pair<*, *>>>> {

        override operator fun provideDelegate(
            thisRef: Any,
            property: KProperty<*>
        ): LazyResultChannelProperty<Pair<*, *>, NavigationKey.WithResult<Pair<*, *>>> {
            // For example, property split in class com.x.GroupFragment gives the id
            // com.x.GroupFragment.split, so each property of a class gets its own id.
            val resultId = "${thisRef::class.java.name}.${property.name}"
            return LazyResultChannelProperty(
                owner ?: thisRef,
                resultId,
                Pair::class,
                onClosed,
                onResult,
                additionalResultId
            )
        }
    }
