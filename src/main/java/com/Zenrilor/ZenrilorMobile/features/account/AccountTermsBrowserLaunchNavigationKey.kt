/*
 * A single parcelable key that can be presented. Its deprecation makes the compiler warn at every
 * use.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Deprecated("Only for use in the account tab terms navigation")
@Parcelize
object AccountTermsBrowserLaunchNavigationKey : NavigationKey.SupportsPresent
