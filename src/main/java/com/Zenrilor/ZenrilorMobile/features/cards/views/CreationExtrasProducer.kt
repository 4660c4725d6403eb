/*
 * Supplies CreationExtras for a view model lookup, taking them from a producer the caller gives
 * and otherwise from the fragment's defaults.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.fragment.app.Fragment

// Class used to produce the CreationExtras
class CreationExtrasProducer(
    private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras)?,
    private val fragment: Fragment
) : kotlin.jvm.functions.Function0<androidx.lifecycle.viewmodel.CreationExtras> {
    /**
     * The producer's result is non-null, so the fragment default is used only when no producer was
     * given.
     */
    override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
}
