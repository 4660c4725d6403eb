/*
 * Argument-less parcelable push key; unlike the wizard key, it declares no result type.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class SelectPeopleWizardEditContactNavigationKey : NavigationKey.SupportsPush
