/*
 * Returns the fragment's own ViewModelStore, so view models created through it are scoped to that
 * fragment.
 */
package com.Zenrilor.ZenrilorMobile.features.nativeads

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class NativeAdModalViewModelStoreProvider(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.viewModelStore
    }
}
