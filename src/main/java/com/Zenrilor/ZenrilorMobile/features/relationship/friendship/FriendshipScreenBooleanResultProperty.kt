/*
 * Builds a lazy Enro result channel for Boolean results for each delegated property. The owner,
 * the close and result callbacks and an extra result id are all fixed at construction.
 * provideDelegate runs once per property declaration, and that call fixes the channel's id.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.friendship

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class FriendshipScreenBooleanResultProperty<TResult, TResultId> : PropertyDelegateProvider<Any, LazyResultChannelProperty<Boolean, NavigationKey.WithResult<Boolean>>> {
    private final val additionalResultId: String
    private final val onClosed: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.() -> Unit
    private final val onResult: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.(Boolean) -> Unit
    private final val owner: Any?
    override operator fun provideDelegate(thisRef: Any, property: KProperty<*>): LazyResultChannelProperty<Boolean, NavigationKey.WithResult<Boolean>> {
        // A null owner falls back to the object holding the property. The id joins that object's
        // class name and the property name, so a property confirm in FriendshipScreen gives
        // com.Zenrilor.ZenrilorMobile.features.relationship.friendship.FriendshipScreen.confirm.
        return LazyResultChannelProperty(this.owner ?: thisRef, "${thisRef.javaClass.name}.${property.name}", Boolean::class, this.onClosed, this.onResult, this.additionalResultId)
    }

    constructor(owner: Any?, onClosed: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.() -> Unit, onResult: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.(Boolean) -> Unit, additionalResultId: String) {
        this.owner = owner
        this.onClosed = onClosed
        this.onResult = onResult
        this.additionalResultId = additionalResultId
    }
}
