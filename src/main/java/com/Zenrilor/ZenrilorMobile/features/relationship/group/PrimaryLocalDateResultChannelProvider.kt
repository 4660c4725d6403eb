/*
 * Makes a LocalDate result channel for a delegated property. provideDelegate derives the result id
 * from the declaring class name and property name, then creates a LazyResultChannelProperty with
 * the given callbacks and extra id. The owner falls back to the declaring object when none is
 * given.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import java.time.LocalDate
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class PrimaryLocalDateResultChannelProvider<T, D>(
        val owner: Any?,
        val onClosed: NavigationResultScope<LocalDate, NavigationKey.WithResult<LocalDate>>.() -> Unit,
        val onResult: NavigationResultScope<LocalDate, NavigationKey.WithResult<LocalDate>>.(LocalDate) -> Unit,
        val additionalResultId: String?,
        ) : PropertyDelegateProvider<Any, LazyResultChannelProperty<LocalDate, NavigationKey.WithResult<LocalDate>>> {

        override operator fun provideDelegate(
            thisRef: Any,
            property: KProperty<*>
        ): LazyResultChannelProperty<LocalDate, NavigationKey.WithResult<LocalDate>> {
            // For example, property startDate in class com.x.SetUpFragment yields
            // com.x.SetUpFragment.startDate, which keeps two date properties of one class on
            // separate ids.
            val resultId = "${thisRef::class.java.name}.${property.name}"
            return LazyResultChannelProperty(
                owner ?: thisRef,
                resultId,
                LocalDate::class,
                onClosed,
                onResult,
                additionalResultId
            )
        }
    }
