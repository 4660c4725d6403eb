/*
 * Builds String-typed Enro result channels as property delegates. Each channel id joins the
 * declaring class name and the property name with a dot. The lifecycle owner is the given owner,
 * or else the object holding the property. The close and result callbacks and the extra result id
 * go to the LazyResultChannelProperty unchanged.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty

import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class StringResultChannelProvider<T : Any, D : Any>(
    private val owner: Any?,
    private val onClosed: ((result: NavigationResultScope<String, NavigationKey.WithResult<String>>) -> Unit),
    private val onResult: (NavigationResultScope<String, NavigationKey.WithResult<String>>.(String) -> Unit),
    private val additionalResultId: String,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<String, NavigationKey.WithResult<String>>> {
    override fun provideDelegate(thisRef: Any, property: KProperty<*>): LazyResultChannelProperty<String, NavigationKey.WithResult<String>> {
        val identifier: String = thisRef::class.java.name + "." + property.name
        val lifecycleOwner = owner ?: thisRef
        return LazyResultChannelProperty<String, NavigationKey.WithResult<String>>(
            lifecycleOwner,
            identifier,
            String::class,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
