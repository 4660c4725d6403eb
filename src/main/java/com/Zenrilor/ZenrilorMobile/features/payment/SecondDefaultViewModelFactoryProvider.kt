/*
 * Returns the fragment's default ViewModel factory, read when invoked rather than when
 * constructed, so it can serve as the base factory that another factory wraps.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class SecondDefaultViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.defaultViewModelProviderFactory
    }
}
