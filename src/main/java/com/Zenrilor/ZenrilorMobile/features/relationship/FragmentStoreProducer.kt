/*
 * Returns the fragment's own ViewModelStore, which scopes the ViewModels it holds to that
 * fragment.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentStoreProducer(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.viewModelStore
    }
}
