/*
 * Returns the fragment's view-model store when called, so the store is not read until it is
 * needed.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke() = fragment.viewModelStore
}
