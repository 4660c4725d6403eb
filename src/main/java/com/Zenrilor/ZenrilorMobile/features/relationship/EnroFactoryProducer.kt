/*
 * Builds an EnroViewModelFactory from a navigation handle and a base ViewModelProvider.Factory.
 * Both producers are called only when invoke runs, not when this object is constructed.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import androidx.lifecycle.ViewModelProvider

import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

class EnroFactoryProducer(private val navigationHandleProducer: Function0<NavigationHandle>, private val factoryProducer: Function0<ViewModelProvider.Factory>) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return EnroViewModelFactory(this.navigationHandleProducer.invoke(), factoryProducer.invoke())
    }
}
