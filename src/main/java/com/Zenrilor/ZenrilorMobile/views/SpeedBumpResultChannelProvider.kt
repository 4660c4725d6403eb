/*
 * Creates a SpeedBumpResultState result channel for any property delegated to this provider,
 * passing the stored close and result callbacks and the optional extra id to
 * LazyResultChannelProperty.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.relationship.group.SpeedBumpResultState

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty

import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class SpeedBumpResultChannelProvider<T, D>(
    
    private val owner: Any?,
    private val onClosed: NavigationResultScope<SpeedBumpResultState, NavigationKey.WithResult<SpeedBumpResultState>>.() -> Unit,
    private val onResult: NavigationResultScope<SpeedBumpResultState, NavigationKey.WithResult<SpeedBumpResultState>>.(SpeedBumpResultState) -> Unit,
    private val additionalResultId: String?
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<SpeedBumpResultState, NavigationKey.WithResult<SpeedBumpResultState>>> {
    /**
     * Kotlin calls this while initialising each delegated property, so each such property gets its
     * own channel object.
     */
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<SpeedBumpResultState, NavigationKey.WithResult<SpeedBumpResultState>> {
        // Owner defaults to thisRef, and the id joins thisRef's class name and the property name,
        // so com.a.Group plus bump gives com.a.Group.bump.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            thisRef.javaClass.name + "." + property.name,
            SpeedBumpResultState::class,
            onClosed,
            onResult,
            additionalResultId,
        )
    }
}
