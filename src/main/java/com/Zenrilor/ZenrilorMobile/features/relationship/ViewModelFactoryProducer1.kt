/*
 * Returns the fragment's default ViewModel factory, reading it from the fragment at each call.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProducer1(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
	override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}
