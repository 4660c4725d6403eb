/*
 * Key with no fields that is presented rather than pushed; as a plain class, its instances compare
 * by identity.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class BunnyNavigationKey : NavigationKey.SupportsPresent
