package com.Zenrilor.ZenrilorMobile.features.shared.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

public class `ConnectedAccountsSettings$special$$inlined$enroViewModels$default$9`(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val enroViewModels: Fragment,
) : Function0<CreationExtras> {
    /**
     * A caller-supplied producer wins; a null producer or null result falls back to the fragment's
     * default extras.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?:
        enroViewModels.defaultViewModelCreationExtras
}
