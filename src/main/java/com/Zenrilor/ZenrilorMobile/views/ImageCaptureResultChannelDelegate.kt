/*
 * Creates the result-channel property for navigation keys whose result is ImageCaptureResult.
 * Kotlin calls provideDelegate when a property declared with `by` an instance is initialised, so
 * each such property gets its own channel.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.ImageCaptureResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

public class ImageCaptureResultChannelDelegate<T, D : NavigationKey.WithResult<ImageCaptureResult>>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<ImageCaptureResult, D>.() -> Unit,
    private val onResult: NavigationResultScope<ImageCaptureResult, D>.(ImageCaptureResult) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<ImageCaptureResult, D>> {
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<ImageCaptureResult, D> {
        // thisRef becomes the owner when owner is null. The channel name is the runtime class
        // name, a dot, then the property name.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            thisRef.javaClass.name + "." + property.name,
            ImageCaptureResult::class,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
