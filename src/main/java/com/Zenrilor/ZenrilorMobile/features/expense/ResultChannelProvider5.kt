/*
 * Builds the lazy result-channel property that ParentResultDelegate5 reads. The channel is always
 * typed for ImageCaptureResult, whatever T and D are, and it is keyed by the delegating object's
 * class name and the property name.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import com.Zenrilor.ZenrilorMobile.features.shared.ImageCaptureResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class ResultChannelProvider5<T, D: Any?>(
    private val owner: Any? = null,
    private val onClosed: (scope:  NavigationResultScope<*, *>) -> Unit = { },
    private val onResult: (scope:NavigationResultScope<*, *>, data: D) -> Unit,
    private val additionalResultId: String = "",
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<ImageCaptureResult, NavigationKey.WithResult<ImageCaptureResult>>> {
    // A fragment of class a.b.HomeFragment with the property photo gives the resultId
    // a.b.HomeFragment.photo. A null owner falls back to thisRef.
    override fun provideDelegate(thisRef: Any, prop: KProperty<*>): LazyResultChannelProperty<ImageCaptureResult, NavigationKey.WithResult<ImageCaptureResult>> {
        // The cast is unchecked because of erasure, so nothing here verifies that D matches
        // ImageCaptureResult.
        @Suppress("UNCHECKED_CAST")
        return LazyResultChannelProperty(
            owner = owner ?: thisRef,
            resultId = "${thisRef.javaClass.name}.${prop.name}",
            resultType = ImageCaptureResult::class,
            onClosed = onClosed,
            onResult = onResult as (NavigationResultScope<*, *>, ImageCaptureResult) -> Unit,
            additionalResultId = additionalResultId
        )
    }
}
