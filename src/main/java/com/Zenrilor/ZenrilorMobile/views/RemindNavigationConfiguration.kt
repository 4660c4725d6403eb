/*
 * Supplies an empty configuration block for SendReminderNavigationKey navigation handles, leaving
 * defaults unchanged.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.SendReminderNavigationKey
import dev.enro.core.NavigationHandleConfiguration

internal val RemindNavigationConfiguration: NavigationHandleConfiguration<SendReminderNavigationKey>.() -> Unit =
  {}
