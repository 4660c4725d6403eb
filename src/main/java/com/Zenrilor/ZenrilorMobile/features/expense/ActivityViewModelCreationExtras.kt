/*
 * Supplies CreationExtras for an activity-scoped ViewModel: the caller's producer wins when it
 * exists and returns non-null, otherwise the host activity's default extras are used.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class ActivityViewModelCreationExtras(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        return if (extras != null) {
            extras
        } else {
            fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
