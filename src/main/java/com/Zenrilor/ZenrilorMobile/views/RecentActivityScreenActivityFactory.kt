/*
 * Returns the host activity's default ViewModel factory, read at call time; requireActivity throws
 * if the fragment is detached.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class RecentActivityScreenActivityFactory(
    private val fragment: Fragment,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
