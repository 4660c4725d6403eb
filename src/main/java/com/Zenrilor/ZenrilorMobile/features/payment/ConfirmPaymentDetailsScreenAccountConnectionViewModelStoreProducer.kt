/*
 * Yields the fragment's ViewModelStore on demand, so view models are scoped to that fragment.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

public class ConfirmPaymentDetailsScreenAccountConnectionViewModelStoreProducer(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    /**
     * AndroidX throws if the fragment is detached when this runs.
     */
    public override fun invoke(): ViewModelStore = fragment.viewModelStore
}
