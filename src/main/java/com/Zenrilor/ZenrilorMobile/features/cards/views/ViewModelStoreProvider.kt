/*
 * Returns the fragment's view model store on each call, for lazy view model creation.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.viewModelStore
    }
}
