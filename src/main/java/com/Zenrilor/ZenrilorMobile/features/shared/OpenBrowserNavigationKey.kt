/*
 * A navigation key that is presented rather than pushed, carrying one URL.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenBrowserNavigationKey(val url: String) : NavigationKey.SupportsPresent
