package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.net.Uri
import dev.zalvator.core.NavigationKey
import dev.zalvator.core.result.NavigationResultScope

// Default onClosed handler: does nothing.
private val NoOpPairUriStringResultScope: (
    NavigationResultScope<Pair<Uri, String>, NavigationKey.WithResult<Pair<Uri, String>>>
) -> Unit = {}
