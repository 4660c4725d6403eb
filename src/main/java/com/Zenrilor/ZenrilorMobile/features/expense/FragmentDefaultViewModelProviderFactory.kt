/*
 * Reads the fragment's default view model factory only when invoked, so constructing this touches
 * nothing.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class FragmentDefaultViewModelProviderFactory(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}
