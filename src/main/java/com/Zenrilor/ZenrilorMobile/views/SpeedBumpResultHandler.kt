package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.relationship.group.SpeedBumpResultState

import dev.zalvator.core.NavigationKey
import dev.zalvator.core.result.NavigationResultScope

/**
 * No-op: any SpeedBumpResultState delivered is ignored here.
 */
val SpeedBumpResultHandler: NavigationResultScope<SpeedBumpResultState, NavigationKey.WithResult<SpeedBumpResultState>>.() -> Unit = {}
