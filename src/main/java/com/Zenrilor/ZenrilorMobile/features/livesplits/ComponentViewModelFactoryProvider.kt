package com.Zenrilor.ZenrilorMobile.features.livesplits

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.functions.Function0

/**
 * Custom Function0 implementation that supplies the activity's default ViewModel factory.
 * Used by Enro's viewModels extension.
 */
class ComponentViewModelFactoryProvider(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    /**
     * Returns the same factory as DefaultViewModelFactoryProvider, read on each invoke rather than
     * at construction.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
