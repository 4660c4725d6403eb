/*
 * Hands out the fragment's default ViewModelProvider.Factory, fetched afresh whenever invoked.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class FragmentViewModelFactory(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.defaultViewModelProviderFactory
}
