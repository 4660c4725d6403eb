/*
 * Returns the fragment's own default ViewModel factory, read when invoked rather than when this
 * producer is built.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class RecentActivityScreenFragmentFactoryFirst(
    private val fragment: Fragment,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}
