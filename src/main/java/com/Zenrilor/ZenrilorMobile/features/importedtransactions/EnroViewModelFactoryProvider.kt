/*
 * Builds a new EnroViewModelFactory on each call. Kotlin evaluates the arguments left to right, so
 * it resolves the navigation handle first and then the wrapped factory, and neither is needed
 * before then.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

private class EnroViewModelFactoryProvider internal constructor(
    private val navigationHandle: () -> NavigationHandle,
    private val factoryProducer: () -> ViewModelProvider.Factory,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = EnroViewModelFactory(navigationHandle(), factoryProducer())
}
