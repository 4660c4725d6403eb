/*
 * Wraps a fragment as a function that returns its default view-model factory each time it is
 * invoked.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelFactoryProducer(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}
