/*
 * Singleton pushable key whose opened screen returns an Int result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize object LiveSplitsParticipantsNavigationKey : NavigationKey.SupportsPush.WithResult<Int>
