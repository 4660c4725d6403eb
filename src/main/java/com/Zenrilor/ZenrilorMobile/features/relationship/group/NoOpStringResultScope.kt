package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

// Default onClosed handler: does nothing.
private val NoOpStringResultScope: (
    NavigationResultScope<String, NavigationKey.WithResult<String>>
) -> Unit = {}
