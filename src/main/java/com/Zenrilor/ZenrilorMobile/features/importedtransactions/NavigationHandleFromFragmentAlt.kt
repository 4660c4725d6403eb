/*
 * Returns the fragment's Enro navigation handle when invoked, reading it again from the fragment
 * on every call rather than caching.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import androidx.fragment.app.Fragment

import dev.enro.core.NavigationHandle
import dev.enro.core.navigationHandle

class NavigationHandleFromFragmentAlt(val fragment: Fragment): () -> NavigationHandle {
    override fun invoke(): NavigationHandle {
        return fragment.navigationHandle
    }
}
