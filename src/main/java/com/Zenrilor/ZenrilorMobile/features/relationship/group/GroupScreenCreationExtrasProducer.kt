package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

/**
 * Supplies CreationExtras for a view model; a non-null extrasProducer fully replaces the
 * fragment's default extras.
 */
class GroupScreenCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Falls back to the fragment's default extras when no producer is given
        return extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
    }
}
