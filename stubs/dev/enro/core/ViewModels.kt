// Stand-in for the navigation library's enroViewModels in dev.enro.core, as one caller imports it from there.
package dev.enro.core

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import dev.enro.viewmodel.enroViewModels as enroViewModelsOfFragment

inline fun <reified VM : ViewModel> Fragment.enroViewModels(
    noinline extrasProducer: (() -> CreationExtras)? = null,
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null,
): Lazy<VM> = enroViewModelsOfFragment(extrasProducer, factoryProducer)
