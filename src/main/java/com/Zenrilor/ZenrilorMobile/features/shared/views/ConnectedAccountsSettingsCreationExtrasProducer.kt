/*
 * Yields CreationExtras for view model creation: the supplied producer's value when the producer
 * exists and returns non-null, otherwise the fragment's default extras.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

public class ConnectedAccountsSettingsCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?:
        fragment.defaultViewModelCreationExtras
}
