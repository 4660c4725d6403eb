/*
 * Empty receiver lambda whose type takes no PaymentResultData argument, so it fits the providers'
 * onClosed slot rather than onResult.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

val PaymentResultResultHandler: NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>.() -> Unit = {}
