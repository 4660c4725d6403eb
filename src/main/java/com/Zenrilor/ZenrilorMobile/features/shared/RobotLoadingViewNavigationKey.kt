package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Navigation key for showing the Robot Loading View.
 *
 * @property loadingText Optional loading text
 * @property timeoutMs Optional timeout in milliseconds
 */
@Parcelize
data class RobotLoadingViewNavigationKey(
  val loadingText: String? = null,
  val timeoutMs: Long? = null
) : NavigationKey.SupportsPresent
