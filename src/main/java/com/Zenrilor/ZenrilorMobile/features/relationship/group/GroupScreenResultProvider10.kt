/*
 * Supplies the delegate for a property that receives a SelectPeopleResult from another screen.
 * Kotlin calls provideDelegate once as the property is set up, joining the stored close and result
 * callbacks with an id built from where the property lives.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class GroupScreenResultProvider10<T, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>.() -> Unit,
    private val onResult: NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>.(SelectPeopleResult?) -> Unit,
    private val additionalResultId: String
): PropertyDelegateProvider<Any, LazyResultChannelProperty<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>> {

    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>> {
        // Runtime JVM class name plus property name, e.g. property picker on com.app.GroupScreen
        // gives "com.app.GroupScreen.picker".
        val resultId = thisRef::class.java.name + "." + property.name

        // A null owner falls back to the declaring object.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            resultId,
            SelectPeopleResult::class,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
