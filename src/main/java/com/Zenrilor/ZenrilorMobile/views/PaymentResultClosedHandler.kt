/*
 * Empty receiver lambda whose no-argument type fits the onClosed slot of the PaymentResultData
 * channel providers.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

val PaymentResultClosedHandler: NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>.() -> Unit = {}
