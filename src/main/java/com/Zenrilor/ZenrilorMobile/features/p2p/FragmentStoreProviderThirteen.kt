/*
 * Supplies the Fragment's ViewModelStore on invocation, reading the property each time rather than
 * at construction.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentStoreProviderThirteen(private val fragment: Fragment) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore = fragment.viewModelStore

}
