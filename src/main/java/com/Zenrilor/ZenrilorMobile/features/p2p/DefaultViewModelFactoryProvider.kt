/*
 * Defers reading the fragment's default view model factory until invoked, so it fits wherever a
 * factory-producing function is expected.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelFactoryProvider(
    private val fragment: Fragment,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.defaultViewModelProviderFactory
}
