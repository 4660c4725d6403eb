/*
 * Each invocation calls both producers and wraps the new navigation handle and delegate factory in
 * an Enro view-model factory.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

class FriendshipScreenViewModelFactory(
    private val navigationHandleProducer: () -> NavigationHandle,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The producers run here rather than at construction, so the handle is fetched only when a
        // factory is requested.
        return EnroViewModelFactory(
            navigationHandleProducer(),
            factoryProducer()
        )
    }
}
