/*
 * Supplies ViewModel creation extras from the given producer when one exists, and otherwise from
 * the fragment's own defaults rather than the activity's.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class RecentActivityScreenCreationExtras(
    private val extrasProducer: kotlin.jvm.functions.Function0<CreationExtras>?,
    private val fragment: Fragment,
) : kotlin.jvm.functions.Function0<CreationExtras> {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
}
