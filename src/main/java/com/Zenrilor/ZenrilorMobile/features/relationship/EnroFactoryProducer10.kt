/*
 * Builds an Enro ViewModel factory on demand, wrapping the supplied base factory together with the
 * navigation handle resolved at that moment.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

internal class EnroFactoryProducer10(private val navigationHandle: () -> NavigationHandle, private val factoryProducer: () -> ViewModelProvider.Factory) : () -> ViewModelProvider.Factory {
	/**
	 * Each call invokes both producers afresh and returns a new factory.
	 */
	override fun invoke(): ViewModelProvider.Factory = EnroViewModelFactory(navigationHandle(), factoryProducer())
}
