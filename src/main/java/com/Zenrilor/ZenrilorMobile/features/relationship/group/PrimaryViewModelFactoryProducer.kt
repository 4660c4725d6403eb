/*
 * Returns the fragment's default ViewModelProvider.Factory when invoked, reading it at call time
 * rather than when this object is built.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class PrimaryViewModelFactoryProducer(
        val fragment: Fragment
    ) : Function0<ViewModelProvider.Factory> {

        override fun invoke(): ViewModelProvider.Factory {
            return fragment.defaultViewModelProviderFactory
        }
    }
