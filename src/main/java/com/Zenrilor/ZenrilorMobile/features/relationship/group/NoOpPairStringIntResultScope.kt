package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

// Default onClosed handler: does nothing.
private val NoOpPairStringIntResultScope: (
    NavigationResultScope<Pair<String, Int>, NavigationKey.WithResult<Pair<String, Int>>>
) -> Unit = {}
