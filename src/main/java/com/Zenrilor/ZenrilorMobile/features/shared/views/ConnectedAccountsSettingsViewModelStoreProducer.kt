/*
 * Returns the given fragment's ViewModelStore on each call, so view models are scoped to that
 * fragment.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

public class ConnectedAccountsSettingsViewModelStoreProducer(
    private val fragment: Fragment,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.viewModelStore
}
