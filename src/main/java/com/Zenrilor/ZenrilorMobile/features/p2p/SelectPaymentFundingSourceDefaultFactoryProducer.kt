/*
 * Supplies the fragment's default ViewModelProvider.Factory on demand. The factory is read from
 * the fragment on each invoke rather than captured at construction.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class SelectPaymentFundingSourceDefaultFactoryProducer(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Returns default ViewModelProvider.Factory of the fragment
        return fragment.defaultViewModelProviderFactory
    }
}
