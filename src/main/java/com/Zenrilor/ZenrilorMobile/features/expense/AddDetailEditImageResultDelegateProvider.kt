/*
 * Supplies the delegate for a property that receives image-edit results: when a property is
 * declared with `by` and this provider, Kotlin calls provideDelegate once, and that builds an Enro
 * LazyResultChannelProperty typed to AddDetailEditImageResult, passing along the stored close and
 * result callbacks and the optional extra id.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

/**
 * Builds a result channel for the image-edit result, keyed by the owning class and property name.
 */
class AddDetailEditImageResultDelegateProvider<T : Any, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageResult, NavigationKey.WithResult<com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageResult>>.() -> Unit,
    private val onResult: NavigationResultScope<com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageResult, NavigationKey.WithResult<com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageResult>>.(com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageResult) -> Unit,
    private val additionalResultId: String?,
) : PropertyDelegateProvider<Any?, LazyResultChannelProperty<com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageResult, NavigationKey.WithResult<com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageResult>>> {
    /**
     * Runs once per delegated property declaration; thisRef must be non-null, because its runtime
     * class forms part of the name.
     */
    override fun provideDelegate(thisRef: Any?, property: KProperty<*>): LazyResultChannelProperty<com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageResult, NavigationKey.WithResult<com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageResult>> {
        // For a property named editResult in class com.example.Foo, this yields
        // com.example.Foo.editResult.
        val ownerName = "${thisRef!!::class.java.name}.${property.name}"
        // An explicitly given owner takes precedence; when owner is null, the object holding the
        // property becomes the owner.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            ownerName,
            com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageResult::class,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
