/*
 * Reads the fragment's ViewModelStore only when invoked, so the lookup waits until a view model is
 * actually requested.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ViewModelStoreProvider internal constructor(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.viewModelStore
}
