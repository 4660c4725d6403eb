/*
 * Returns the fragment's ViewModelStore when invoked, so view models are kept in that fragment's
 * store.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.viewModelStore
}
