/*
 * Login push key; created with no arguments, email is null and showTour is true.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginNavigationKey(
    val email: String? = null,
    val showTour: Boolean = true
) : NavigationKey.SupportsPush, Parcelable
