/*
 * Lazily supplies the fragment's view model store.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreProducer(private val fragment: Fragment) :
    () -> ViewModelStore {
    /**
     * The store is read on each call, not at construction.
     */
    override fun invoke() = fragment.viewModelStore
}
