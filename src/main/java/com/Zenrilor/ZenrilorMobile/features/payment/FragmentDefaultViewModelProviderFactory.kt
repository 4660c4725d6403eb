/*
 * Lazily supplies a fragment's default ViewModelProvider factory.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentDefaultViewModelProviderFactory(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The factory is read at invocation time, not when this wrapper is built.
        return fragment.defaultViewModelProviderFactory
    }
}
