/*
 * Lazily yields the fragment's default ViewModelProvider.Factory, reading it from the fragment on
 * each invoke.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class FragmentDefaultFactory6(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.defaultViewModelProviderFactory
    }
}
