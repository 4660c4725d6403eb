/*
 * Argument-free push navigation key; it is not a data class, so instances compare by identity.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class ExpiredSessionNavigationKey: NavigationKey.SupportsPush
