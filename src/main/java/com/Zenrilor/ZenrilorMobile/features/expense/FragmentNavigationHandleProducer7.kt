/*
 * Returns the wrapped fragment's navigation handle, fetched anew on each call rather than stored
 * at construction.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

class FragmentNavigationHandleProducer7(
    private val fragment: Fragment
) : Function0<NavigationHandle> {
    override fun invoke(): NavigationHandle {
        return fragment.getNavigationHandle()
    }
}
