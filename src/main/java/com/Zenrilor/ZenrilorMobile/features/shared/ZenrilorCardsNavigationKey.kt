/*
 * Argument-free Enro navigation key; being an object, one parcelable instance serves every
 * navigation to it.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
object ZenrilorCardsNavigationKey : NavigationKey
