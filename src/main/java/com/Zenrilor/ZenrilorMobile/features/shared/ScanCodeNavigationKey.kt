/*
 * Argument-free key that pushes a code-scanning screen without any result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class ScanCodeNavigationKey : NavigationKey.SupportsPush
