/*
 * Pushable key whose session data defaults to null, so callers may open it without a session.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitSessionData
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class LiveSplitsHandlingNavigationKey(val sessionData: LiveSplitSessionData? = null) :
  NavigationKey.SupportsPush
