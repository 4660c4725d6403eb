/*
 * Function object returning the fragment's view-model store, read on every invocation rather than
 * stored when constructed.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

@PublishedApi
internal class EnroViewModelsViewModelStore3(private val fragment: Fragment):
    () -> ViewModelStore {
    override fun invoke() =
        fragment.viewModelStore
}
