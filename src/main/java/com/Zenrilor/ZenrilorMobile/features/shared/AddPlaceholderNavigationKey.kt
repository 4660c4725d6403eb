package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * This navigation key lets us add a Placeholder.
 *
 * Because we don't need/have any data for adding a placeholder, this
 * is as bare as possible.
 */
@Parcelize
class AddPlaceholderNavigationKey: NavigationKey.SupportsPush
