/*
 * Hands out the fragment's view model store on demand, reading the property at each call rather
 * than at construction.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class FragmentViewModelStoreProducer<Fragment_t : Fragment>(
    private val fragment: Fragment_t
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.viewModelStore
    }
}
