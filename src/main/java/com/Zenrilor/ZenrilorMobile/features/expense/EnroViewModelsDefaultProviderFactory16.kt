/*
 * Function object that hands back the fragment's default view-model provider factory, reading that
 * property again on every call.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

@PublishedApi
internal class EnroViewModelsDefaultProviderFactory16(private val fragment: Fragment):
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.defaultViewModelProviderFactory
}
