/*
 * Supplies the Fragment's default ViewModelProvider.Factory as a plain function value.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentFactoryProducerSixteen(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    /**
     * The property is read at call time, not at construction.
     */
    override operator fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory

}
