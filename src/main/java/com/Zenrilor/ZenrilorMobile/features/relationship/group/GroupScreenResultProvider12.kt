/*
 * Supplies the delegate for a property that receives a SpeedBumpResultState from another screen;
 * Kotlin calls provideDelegate once when the property is set up, pairing the stored callbacks with
 * an id tied to the declaring class and property name.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class GroupScreenResultProvider12<T, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<SpeedBumpResultState, NavigationKey.WithResult<SpeedBumpResultState>>.() -> Unit,
    private val onResult: NavigationResultScope<SpeedBumpResultState, NavigationKey.WithResult<SpeedBumpResultState>>.(SpeedBumpResultState?) -> Unit,
    private val additionalResultId: String
): PropertyDelegateProvider<Any, LazyResultChannelProperty<SpeedBumpResultState, NavigationKey.WithResult<SpeedBumpResultState>>> {

    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<SpeedBumpResultState, NavigationKey.WithResult<SpeedBumpResultState>> {
        // For property bump on com.app.GroupScreen this gives "com.app.GroupScreen.bump"; a
        // subclass instance uses its own runtime class name instead.
        val resultId = thisRef::class.java.name + "." + property.name

        // Owner defaults to the declaring object when null.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            resultId,
            SpeedBumpResultState::class,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
