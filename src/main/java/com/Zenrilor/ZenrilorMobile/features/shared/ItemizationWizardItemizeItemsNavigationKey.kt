package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * The screen of the Itemization wizard
 * where the user itemizes the items.
 */
@Parcelize
class ItemizationWizardItemizeItemsNavigationKey : NavigationKey.SupportsPush
