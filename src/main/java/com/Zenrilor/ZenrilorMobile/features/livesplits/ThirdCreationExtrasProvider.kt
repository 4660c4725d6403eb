/*
 * Supplies CreationExtras for view model creation: the producer's result if a producer exists,
 * else the activity's default extras.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ThirdCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A null producer selects the default, because a present producer always yields non-null
        // extras.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
