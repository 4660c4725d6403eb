/*
 * Returns the hosting activity's default view model factory, looked up on every call, so the
 * fragment must be attached then.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return this@ActivityViewModelFactoryProducer.fragment.requireActivity().defaultViewModelProviderFactory
    }
}
