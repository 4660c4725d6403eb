/*
 * Supplies an Enro LazyResultChannelProperty to a delegated property that receives
 * AddToGroupMethod results. The channel id is built from the class and property names when the
 * delegate is created, and a non-null owner replaces the object that holds the property.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople

import com.Zenrilor.ZenrilorMobile.features.shared.AddToGroupMethod
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

internal class ResultChannelDelegateProvider(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<AddToGroupMethod, NavigationKey.WithResult<AddToGroupMethod>>.() -> Unit,
    private val onResult: NavigationResultScope<AddToGroupMethod, NavigationKey.WithResult<AddToGroupMethod>>.(AddToGroupMethod) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<AddToGroupMethod, NavigationKey.WithResult<AddToGroupMethod>>> {
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<AddToGroupMethod, NavigationKey.WithResult<AddToGroupMethod>> {
        // For a property named picker in class com.x.Foo, the id becomes com.x.Foo.picker, so each
        // delegated property in a class gets its own id.
        val id = "${thisRef::class.java.name}.${property.name}"
        return LazyResultChannelProperty(
            owner ?: thisRef,
            id,
            AddToGroupMethod::class,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
