/*
 * Defines a one-argument function over CardMenuActionItem result scopes; invoke ignores the scope
 * and returns at once, and it keeps no state, so one shared object serves every caller.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.features.cards.data.CardMenuActionItem
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object CardMenuActionItemScopeAction : Function1<NavigationResultScope<CardMenuActionItem, NavigationKey.WithResult<CardMenuActionItem>>, Unit> {
    override fun invoke(scope: NavigationResultScope<CardMenuActionItem, NavigationKey.WithResult<CardMenuActionItem>>) {
    }
}
