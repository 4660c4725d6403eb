/*
 * Parcelable Enro key that is pushed, carries no fields and declares no result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class SimplifyDebtsNavigationKey: NavigationKey.SupportsPush
