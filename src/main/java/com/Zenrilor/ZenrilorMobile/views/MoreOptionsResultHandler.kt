/*
 * Empty receiver lambda that takes no result value, so its type fits the onClosed slot of
 * MoreOptionsResultChannelProvider, not onResult.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.GroupBalancesMoreOptionsModalResult

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

val MoreOptionsResultHandler: NavigationResultScope<GroupBalancesMoreOptionsModalResult, NavigationKey.WithResult<GroupBalancesMoreOptionsModalResult>>.() -> Unit = {}
