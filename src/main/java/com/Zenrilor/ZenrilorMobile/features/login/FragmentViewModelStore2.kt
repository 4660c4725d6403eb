/*
 * Reads the fragment's view model store lazily, on each invocation.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStore2(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke() =
        fragment.viewModelStore
}
