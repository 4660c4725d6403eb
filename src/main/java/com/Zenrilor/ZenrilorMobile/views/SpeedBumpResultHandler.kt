/*
 * Empty receiver lambda with no result argument, matching the onClosed slot of
 * SpeedBumpResultChannelProvider.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.relationship.group.SpeedBumpResultState

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

val SpeedBumpResultHandler: NavigationResultScope<SpeedBumpResultState, NavigationKey.WithResult<SpeedBumpResultState>>.() -> Unit = {}
