package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.zalvator.core.NavigationKey
import dev.zalvator.core.result.NavigationResultScope

// Default onClosed handler: does nothing.
private val NoOpStringResultScope: (
    NavigationResultScope<String, NavigationKey.WithResult<String>>
) -> Unit = {}
