/*
 * Holds an empty receiver lambda whose type fits the onClosed slot of
 * BooleanResultChannelProvider.
 */
package com.Zenrilor.ZenrilorMobile.views

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

val BooleanResultHandler: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.() -> Unit = {}
