package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** Function to get the [ViewModelStore] from the fragment. */
class ViewModelStoreProducer(
    private val fragment: Fragment
) : Function0<ViewModelStore> {
    /**
     * The store is looked up on each call, so construction needs no store.
     */
    override fun invoke(): ViewModelStore {
        return fragment.viewModelStore
    }
}
