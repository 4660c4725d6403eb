package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * This navigation key lets us add a friend.
 *
 * An optional add-friend token and / or additional applink parameters can be passed.
 */
@Parcelize
data class AddFriendHandlingNavigationKey(
    val addFriendToken: String? = null,
    val applinkParams: HashMap<String, String>? = null
): NavigationKey.SupportsPush
