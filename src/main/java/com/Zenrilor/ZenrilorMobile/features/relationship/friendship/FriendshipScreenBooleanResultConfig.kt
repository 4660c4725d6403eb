/*
 * Supplies an empty result handler for Boolean navigation results, for places where a
 * result-channel callback is required but nothing needs to happen.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.friendship

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

// Default result callback; does nothing
object FriendshipScreenBooleanResultConfig : Function1<NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>, Unit> {
    operator override fun invoke(navigationResultScope: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>) {
    }
}
