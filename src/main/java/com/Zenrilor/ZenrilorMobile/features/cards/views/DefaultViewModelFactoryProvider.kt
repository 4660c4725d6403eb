/*
 * Yields the fragment's default view model factory, read at each call rather than captured at
 * construction.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.defaultViewModelProviderFactory
    }
}
