/*
 * Defers reading the fragment's default view model factory until invoked, so the value comes from
 * the fragment at call time.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class FragmentDefaultViewModelFactoryProducer<Fragment_t : Fragment>(
    private val fragment: Fragment_t
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.defaultViewModelProviderFactory
    }
}
