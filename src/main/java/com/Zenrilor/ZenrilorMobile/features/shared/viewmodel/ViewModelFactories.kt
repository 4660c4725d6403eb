package com.Zenrilor.ZenrilorMobile.features.shared.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.activity.ComponentActivity
import androidx.savedstate.SavedStateRegistryOwner
import dev.enro.core.getNavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory
import dev.enro.viewmodel.enroViewModels as enroViewModelsWithFactory

/**
 * A factory that builds one view model with [create], handing it a SavedStateHandle kept in
 * [owner]'s saved state, and, on a screen, the screen's navigation handle.
 */
fun <VM : ViewModel> SavedStateRegistryOwner.createWithFactory(
    owner: SavedStateRegistryOwner = this,
    create: (SavedStateHandle) -> VM
): ViewModelProvider.Factory {
    val factory = object : AbstractSavedStateViewModelFactory(owner, null) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            create(handle) as T
    }
    return when (this) {
        is Fragment -> EnroViewModelFactory(getNavigationHandle(), factory)
        is ComponentActivity -> EnroViewModelFactory(getNavigationHandle(), factory)
        else -> factory
    }
}

/** The navigation library's view models, built by [create] with their SavedStateHandle. */
inline fun <reified VM : ViewModel> Fragment.enroViewModels(noinline create: (SavedStateHandle) -> VM): Lazy<VM> =
    enroViewModelsWithFactory(factoryProducer = { createWithFactory(create = create) })
