/*
 * Returns the fragment's own ViewModelStore when invoked, so view models are held in that
 * fragment's scope.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class PrimaryViewModelStoreProvider(
        val fragment: Fragment
    ) : Function0<ViewModelStore> {

        override fun invoke(): ViewModelStore {
            return fragment.viewModelStore
        }
    }
