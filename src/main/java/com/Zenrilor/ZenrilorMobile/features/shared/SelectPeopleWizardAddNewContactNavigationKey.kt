package com.Zenrilor.ZenrilorMobile.features.shared

import dev.zalvator.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Carries no arguments and gives no result, so any two instances carry the same data.
 */
@Parcelize
class SelectPeopleWizardAddNewContactNavigationKey : NavigationKey.SupportsPush
