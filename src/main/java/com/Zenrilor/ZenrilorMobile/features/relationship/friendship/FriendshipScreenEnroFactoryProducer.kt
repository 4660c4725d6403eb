/*
 * Produces a ViewModel factory that wraps another factory in Enro's EnroViewModelFactory, together
 * with the screen's navigation handle.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.friendship

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

class FriendshipScreenEnroFactoryProducer : Function0<ViewModelProvider.Factory> {
    private val factoryProducer: Function0<ViewModelProvider.Factory>
    private val navigationHandle: Function0<NavigationHandle>
    override fun invoke(): ViewModelProvider.Factory {
        // Both producers are invoked anew on every call, so the handle and the inner factory are
        // fetched when the factory is requested, not at construction.
        return EnroViewModelFactory(this.navigationHandle.invoke(), this.factoryProducer.invoke())
    }

    constructor(navigationHandle: Function0<NavigationHandle>, factoryProducer: Function0<ViewModelProvider.Factory>) {
        this.navigationHandle = navigationHandle
        this.factoryProducer = factoryProducer
    }
}
