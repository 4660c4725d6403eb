/*
 * Enro push navigation key that carries an animation URL, which may be null.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class AnimationPreviewKey(
    val animationUrl: String?,
) : NavigationKey.SupportsPush
