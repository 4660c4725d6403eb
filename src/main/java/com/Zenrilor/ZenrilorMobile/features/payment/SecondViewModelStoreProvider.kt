/*
 * Returns the fragment's ViewModelStore when invoked, so ViewModels created through it are kept in
 * that fragment's store.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class SecondViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.viewModelStore
    }
}
