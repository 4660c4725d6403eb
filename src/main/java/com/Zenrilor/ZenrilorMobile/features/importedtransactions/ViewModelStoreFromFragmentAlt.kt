/*
 * Returns the fragment's view model store when invoked, reading it from the fragment again every
 * call.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreFromFragmentAlt(val fragment: Fragment): (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore {
        return fragment.viewModelStore
    }
}
