/*
 * Returns the fragment's ViewModelStore when invoked, reading it at call time rather than at
 * construction.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class FragmentViewModelStore13(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.viewModelStore
    }
}
