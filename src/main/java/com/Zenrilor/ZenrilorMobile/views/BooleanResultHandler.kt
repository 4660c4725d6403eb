package com.Zenrilor.ZenrilorMobile.views

import dev.zalvator.core.NavigationKey
import dev.zalvator.core.result.NavigationResultScope

/**
 * No-op: both true and false results are ignored here.
 */
val BooleanResultHandler: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.() -> Unit = {}
