package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Gives no result. The name and email or phone, when given, prefill the new contact.
 */
@Parcelize
class SelectPeopleWizardAddNewContactNavigationKey(
    val name: String? = null,
    val emailOrPhone: String? = null
) : NavigationKey.SupportsPush
