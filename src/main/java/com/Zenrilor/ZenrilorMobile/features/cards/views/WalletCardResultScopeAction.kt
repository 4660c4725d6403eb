/*
 * Defines a one-argument function over WalletCard result scopes whose invoke ignores the scope and
 * returns at once; it holds no state.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.data.WalletCard
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object WalletCardResultScopeAction : Function1<NavigationResultScope<WalletCard, NavigationKey.WithResult<WalletCard>>, Unit> {
    override fun invoke(scope: NavigationResultScope<WalletCard, NavigationKey.WithResult<WalletCard>>) {
    }
}
