/*
 * A shared callback for configuring a friendship detail navigation handle; its body is empty, so
 * invoking it changes no settings.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipDetailNavigationKey
import dev.enro.core.NavigationHandleConfiguration

object FriendshipScreenNavigationHandleConfiguration : (NavigationHandleConfiguration<FriendshipDetailNavigationKey>) -> Unit {
    override fun invoke(configuration: NavigationHandleConfiguration<FriendshipDetailNavigationKey>) {}
}
