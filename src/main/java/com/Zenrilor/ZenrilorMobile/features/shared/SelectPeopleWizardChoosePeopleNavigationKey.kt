/*
 * Parcelable push key with no arguments; navigating to it yields no result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class SelectPeopleWizardChoosePeopleNavigationKey : NavigationKey.SupportsPush
