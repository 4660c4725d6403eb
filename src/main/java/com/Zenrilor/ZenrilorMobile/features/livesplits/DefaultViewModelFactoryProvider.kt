package com.Zenrilor.ZenrilorMobile.features.livesplits

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.functions.Function0

/**
 * Custom Function0 implementation for defaultViewModelProviderFactory.
 * Used by Enro's viewModels extension to access Activity's default ViewModel factory.
 */
class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    /**
     * The factory is read on each call rather than captured at construction, so it reflects the
     * activity when invoked.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
