/*
 * A deferred lookup of the fragment's Enro navigation handle. Each invoke queries the fragment
 * again, so callers get whatever handle it reports at that moment.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

// Returns the current NavigationHandle from the fragment
internal class SelectPaymentFundingSourceNavigationHandleProducer(private val fragment: Fragment) : Function0<NavigationHandle> {
    override fun invoke(): NavigationHandle {
        return fragment.getNavigationHandle()
    }
}
