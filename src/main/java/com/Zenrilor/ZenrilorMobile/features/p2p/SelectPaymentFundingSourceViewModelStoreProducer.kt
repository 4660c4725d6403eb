/*
 * Supplies the fragment's own ViewModelStore on demand, so ViewModels created through it are
 * scoped to that fragment.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class SelectPaymentFundingSourceViewModelStoreProducer(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.viewModelStore
    }
}
