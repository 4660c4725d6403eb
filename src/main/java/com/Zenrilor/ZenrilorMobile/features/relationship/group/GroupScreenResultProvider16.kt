/*
 * Provides the property delegate that receives a SelectPeopleResult from another screen;
 * provideDelegate runs once per delegated property and passes the stored close and result
 * callbacks on with a derived id.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class GroupScreenResultProvider16<T, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>.() -> Unit,
    private val onResult: NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>.(SelectPeopleResult?) -> Unit,
    private val additionalResultId: String
): PropertyDelegateProvider<Any, LazyResultChannelProperty<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>> {

    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>> {
        // Nested classes keep Java's "$" form, so property people in GroupScreen.Inner yields
        // "com.app.GroupScreen$Inner.people".
        val resultId = thisRef::class.java.name + "." + property.name

        // additionalResultId is passed through unchanged, and a null owner is replaced by the
        // object declaring the property.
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
