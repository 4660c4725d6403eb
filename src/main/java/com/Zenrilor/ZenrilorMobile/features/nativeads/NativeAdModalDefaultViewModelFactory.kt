/*
 * Returns the fragment's default ViewModelProvider.Factory. It reads the factory on each invoke
 * instead of capturing it at construction.
 */
package com.Zenrilor.ZenrilorMobile.features.nativeads

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class NativeAdModalDefaultViewModelFactory(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.defaultViewModelProviderFactory
    }
}
