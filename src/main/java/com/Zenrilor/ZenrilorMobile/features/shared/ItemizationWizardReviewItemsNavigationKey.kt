package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * The screen of the Itemization wizard
 * where the user reviews the items.
 */
@Parcelize
class ItemizationWizardReviewItemsNavigationKey : NavigationKey.SupportsPush
