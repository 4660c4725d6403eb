package com.Zenrilor.ZenrilorMobile.features.shared.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Scopes view models to this fragment's own store, not its activity's.
 */
public class `ConnectedAccountsSettings$special$$inlined$enroViewModels$default$8`(
    private val enroViewModels: Fragment,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = enroViewModels.viewModelStore
}
