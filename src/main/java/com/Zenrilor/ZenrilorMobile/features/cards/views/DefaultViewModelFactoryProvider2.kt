/*
 * Supplies the fragment's default view model factory each time it is invoked, as a zero-argument
 * function object.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider2(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.defaultViewModelProviderFactory
    }
}
