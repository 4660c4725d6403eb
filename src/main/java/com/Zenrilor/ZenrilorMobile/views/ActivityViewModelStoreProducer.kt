/*
 * Returns the host activity's ViewModelStore on each invoke, so view models stored through it are
 * shared across that activity's fragments.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(
    val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
