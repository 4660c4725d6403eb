/*
 * Returns the fragment's default view model provider factory on demand, not at construction.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelProviderFactory2(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke() =
        fragment.defaultViewModelProviderFactory
}
