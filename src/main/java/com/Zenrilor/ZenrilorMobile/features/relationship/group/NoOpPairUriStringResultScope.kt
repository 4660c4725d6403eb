package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.net.Uri
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

// Default onClosed handler: does nothing.
private val NoOpPairUriStringResultScope: (
    NavigationResultScope<Pair<Uri, String>, NavigationKey.WithResult<Pair<Uri, String>>>
) -> Unit = {}
