/*
 * Reads the fragment's default view-model factory only when invoked, so the lookup is deferred
 * rather than done at construction.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class DefaultViewModelFactoryProvider internal constructor(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}
