/*
 * Argument-free Enro key for pushing the screen that lists all payment requests.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable

import dev.enro.core.NavigationKey

import kotlinx.parcelize.Parcelize

/**
 * As an object, every push uses the same key instance.
 */
@Parcelize
object ViewAllPaymentRequestsNavigationKey : NavigationKey.SupportsPush, Parcelable
