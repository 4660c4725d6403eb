/*
 * Returns the fragment's Enro navigation handle through a no-argument producer.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

public class ConfirmPaymentDetailsScreenNavigationHandleProducer(
    private val fragment: Fragment,
) : () -> NavigationHandle {
    /**
     * Each invocation fetches the handle from the fragment again.
     */
    public override fun invoke(): NavigationHandle =
        fragment.getNavigationHandle()
}
