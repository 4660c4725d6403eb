package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.zalvator.core.NavigationKey
import dev.zalvator.core.result.NavigationResultScope

// Default onClosed handler: does nothing.
private val NoOpPairStringIntResultScope: (
    NavigationResultScope<Pair<String, Int>, NavigationKey.WithResult<Pair<String, Int>>>
) -> Unit = {}
