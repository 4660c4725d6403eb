/*
 * Pushable key with no arguments; as a plain class, instances compare by identity.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize class LogFileViewerNavigationKey : NavigationKey.SupportsPush
