/*
 * Provides the result-channel property for keys that return ScanReceiptOption, passing onClosed,
 * onResult and additionalResultId straight through when Kotlin calls provideDelegate for a
 * `by`-declared property.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.ScanReceiptOption
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

public class ScanReceiptOptionChannelDelegate<T, D : NavigationKey.WithResult<ScanReceiptOption>>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<ScanReceiptOption, D>.() -> Unit,
    private val onResult: NavigationResultScope<ScanReceiptOption, D>.(ScanReceiptOption) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<ScanReceiptOption, D>> {
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<ScanReceiptOption, D> {
        // Passing null as owner makes the declaring object thisRef the owner. The name combines
        // the runtime class and the property, for example MyScreen.option, and does not vary per
        // instance.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            thisRef.javaClass.name + "." + property.name,
            ScanReceiptOption::class,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
