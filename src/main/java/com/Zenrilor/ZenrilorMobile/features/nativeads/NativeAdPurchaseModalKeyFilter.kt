/*
 * Predicate that accepts only keys of type NativeAdPurchaseModalNavigationKey, including subtypes,
 * and returns false for every other NavigationKey.
 */
package com.Zenrilor.ZenrilorMobile.features.nativeads

import com.Zenrilor.ZenrilorMobile.features.shared.NativeAdPurchaseModalNavigationKey
import dev.enro.core.NavigationKey

class NativeAdPurchaseModalKeyFilter : ((NavigationKey) -> Boolean) {
    override fun invoke(navigationKey: NavigationKey): Boolean {
        return navigationKey is NativeAdPurchaseModalNavigationKey
    }
}
