package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.GroupBalancesMoreOptionsModalResult

import dev.zalvator.core.NavigationKey
import dev.zalvator.core.result.NavigationResultScope

/**
 * No-op: a GroupBalancesMoreOptionsModalResult delivered through this handler is ignored.
 */
val MoreOptionsResultHandler: NavigationResultScope<GroupBalancesMoreOptionsModalResult, NavigationKey.WithResult<GroupBalancesMoreOptionsModalResult>>.() -> Unit = {}
