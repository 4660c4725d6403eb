/*
 * Parcelable Enro key for pushing a support-contact screen; only content and data may be null, and
 * data defaults to null.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import java.util.HashMap
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContactSupportNavigationKey(
    val recipientEmailAddress: String,
    val content: String?,
    val title: String,
    val data: HashMap<String, String>? = null
) : NavigationKey.SupportsPush
