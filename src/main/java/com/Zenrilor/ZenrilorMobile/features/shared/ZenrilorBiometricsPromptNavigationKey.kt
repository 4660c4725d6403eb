/*
 * Presentable Enro navigation key that returns a BiometricsPromptResult; only negativeButtonText
 * is required, and both Boolean options default to false.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZenrilorBiometricsPromptNavigationKey(
    val negativeButtonText: String,
    val confirmationRequired: Boolean = false,
    val allowDeviceCredentials: Boolean = false,
) : NavigationKey.SupportsPresent.WithResult<BiometricsPromptResult>
