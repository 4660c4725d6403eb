/*
 * Navigation request that wraps an Android Intent, parcelable so it can travel inside a Bundle.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import android.content.Intent
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IntentRequest(
    val intent: Intent
) : NavigationRequest(), Parcelable
