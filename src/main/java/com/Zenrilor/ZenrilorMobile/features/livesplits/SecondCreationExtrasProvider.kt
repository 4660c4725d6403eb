/*
 * Supplies CreationExtras for a view model, using the given producer when present and the
 * activity's defaults otherwise.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class SecondCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The fallback applies only when the producer is null, because a present producer returns
        // non-null extras.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
