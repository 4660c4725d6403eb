/*
 * Supplies a no-op configuration block for the navigation handle of a screen keyed by
 * FriendshipDetailNavigationKey, for APIs that require such a block.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.friendship

import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipDetailNavigationKey
import dev.enro.core.NavigationHandleConfiguration

// Default navigation handle configuration; nothing is configured
object FriendshipScreenNavigationHandleConfig : Function1<NavigationHandleConfiguration<FriendshipDetailNavigationKey>, Unit> {
    operator override fun invoke(navigationHandleConfiguration: NavigationHandleConfiguration<FriendshipDetailNavigationKey>) {
    }
}
