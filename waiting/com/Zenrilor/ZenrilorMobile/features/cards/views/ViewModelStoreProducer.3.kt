package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {
    /**
     * Reads the store on each call; nothing is cached here.
     */
    override fun invoke(): ViewModelStore {
        return fragment.viewModelStore
    }
}
