/*
 * Returns the wrapped fragment's default view model factory, read on each call so it reflects the
 * fragment at that moment.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactoryProducer11(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return this@FragmentViewModelFactoryProducer11.fragment.defaultViewModelProviderFactory
    }
}
