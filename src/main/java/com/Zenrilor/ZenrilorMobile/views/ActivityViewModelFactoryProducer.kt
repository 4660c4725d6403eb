/*
 * Hands out the host activity's default ViewModelProvider.Factory, read on each invoke, so the
 * fragment must be attached by then.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
