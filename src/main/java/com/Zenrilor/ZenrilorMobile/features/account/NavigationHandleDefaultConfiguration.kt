/*
 * A no-op configuration for a lazily created navigation handle keyed by AccountNavigationKey;
 * invoking it changes nothing.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import com.Zenrilor.ZenrilorMobile.features.shared.AccountNavigationKey
import dev.enro.core.LazyNavigationHandleConfiguration

internal object NavigationHandleDefaultConfiguration : (LazyNavigationHandleConfiguration<AccountNavigationKey>) -> Unit {
    override fun invoke(configuration: LazyNavigationHandleConfiguration<AccountNavigationKey>) = Unit
}
