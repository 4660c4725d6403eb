/*
 * Defers to the fragment's default view model provider factory, fetching it afresh on each invoke,
 * never at construction.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class FragmentDefaultViewModelProviderFactoryAlt(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}
