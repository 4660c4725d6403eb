/*
 * Navigation key that presents the add-to-group modal and expects an AddToGroupMethod back as its
 * result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.data.ABPerson
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Contact and contact info are optional, but groupId and fromScreen have no defaults and must be
 * passed explicitly, even as null.
 */
@Parcelize
data class AddToGroupModalNavigationKey(val contact: ABPerson? = null,
                                        val contactInfo: List<SelectPeopleWizardHelper.ContactInfo> = arrayListOf(),
                                        val groupId: Long?,
                                        val fromScreen: String?): NavigationKey.SupportsPresent.WithResult<AddToGroupMethod>
