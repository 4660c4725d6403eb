/*
 * Gives creation extras from the optional producer, falling back to the activity's default extras
 * when the producer is null or returns null.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class DashboardActivityEnroViewModelsDefault14(private val extrasProducer: (() -> CreationExtras?)?, private val activity: ComponentActivity) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
