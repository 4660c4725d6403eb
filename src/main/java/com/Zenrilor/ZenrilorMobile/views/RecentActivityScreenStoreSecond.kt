/*
 * Returns the fragment-scoped ViewModelStore, read only when the producer is invoked.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class RecentActivityScreenStoreSecond(
    private val fragment: Fragment,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.viewModelStore
}
