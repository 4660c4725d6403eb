/*
 * Supplies a fragment's default ViewModel factory on demand: each invoke asks the wrapped fragment
 * for defaultViewModelProviderFactory.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

public class DefaultViewModelFactoryProducer(private val fragment: Fragment)
    : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}
