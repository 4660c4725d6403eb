/*
 * Lazily supplies the fragment's default view model factory.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentDefaultFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    /**
     * The factory is read on each call, not when the object is built.
     */
    override fun invoke() = fragment.defaultViewModelProviderFactory
}
