/*
 * Creates an Enro result channel, when a property is delegated with by, that receives
 * ImageCaptureResult values from a key of type T. Kotlin calls provideDelegate once for each
 * delegated property, and the returned LazyResultChannelProperty carries the handlers for a
 * delivered result and for closing without one.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import com.Zenrilor.ZenrilorMobile.features.shared.ImageCaptureResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

internal class ImageCaptureResultChannelDelegateProvider<T : NavigationKey.WithResult<ImageCaptureResult>, D : Any>(
    private val owner: Any?,
    private val onClosed: (NavigationResultScope<ImageCaptureResult, T>) -> Unit,
    private val onResult: (NavigationResultScope<ImageCaptureResult, T>, ImageCaptureResult) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<D, LazyResultChannelProperty<ImageCaptureResult, T>> {

    override fun provideDelegate(
        thisRef: D,
        property: KProperty<*>
    ): LazyResultChannelProperty<ImageCaptureResult, T> {
        // Result id is built from the owning class and the property name.
        val key = "${thisRef::class.java.name}.${property.name}"
        // A null owner falls back to the object holding the property; for example, property photo
        // in class x.Screen gets key x.Screen.photo, so two properties in one class get different
        // keys.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            key,
            ImageCaptureResult::class,
            onClosed,
            onResult,
            additionalResultId,
        )
    }
}
