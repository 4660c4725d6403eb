/*
 * Works the same way as the Boolean delegate, but is typed for SelectPeopleResult. Kotlin calls
 * provideDelegate once for each holder instance. It pairs the stored onClosed and onResult
 * callbacks and additionalResultId with a name built from the holder and the property, and returns
 * a LazyResultChannelProperty.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class ExpenseListSelectPeopleResultDelegate<T : Any, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>.() -> Unit,
    private val onResult: NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>.(SelectPeopleResult) -> Unit,
    private val additionalResultId: String,
) : PropertyDelegateProvider<T, LazyResultChannelProperty<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>> {

    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): LazyResultChannelProperty<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>> = LazyResultChannelProperty(
        owner ?: thisRef,
        "${thisRef.javaClass.name}.${property.name}",
        SelectPeopleResult::class,
        onClosed,
        onResult,
        additionalResultId,
    )
}
