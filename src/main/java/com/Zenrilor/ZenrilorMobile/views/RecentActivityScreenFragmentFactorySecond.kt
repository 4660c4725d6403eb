/*
 * Supplies the fragment-scoped default ViewModel factory, looked up again each time the producer
 * is invoked.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class RecentActivityScreenFragmentFactorySecond(
    private val fragment: Fragment,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}
