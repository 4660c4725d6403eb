/*
 * Lazily supplies a fragment's ViewModelStore, which is fetched at invocation time.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStore(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.viewModelStore
    }
}
