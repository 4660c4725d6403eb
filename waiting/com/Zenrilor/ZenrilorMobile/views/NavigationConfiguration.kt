/*
 * Tells Enro which of the select-people wizard's child destinations open inside its
 * fragment_frame_layout container.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardAddNewContactNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardEditContactNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardVerifyContactsNavigationKey
import dev.enro.core.NavigationHandleConfiguration

internal object NavigationConfiguration: (NavigationHandleConfiguration<SelectPeopleWizardNavigationKey>) -> Unit {
    override fun invoke(config: NavigationHandleConfiguration<SelectPeopleWizardNavigationKey>) {
        // The lambda returns true only for the add-contact, edit-contact and verify-contacts keys;
        // every other key is refused by this container and is not placed in fragment_frame_layout.
        config.container(R.id.fragment_frame_layout) { key ->
            when (key) {
                is SelectPeopleWizardAddNewContactNavigationKey,
                is SelectPeopleWizardEditContactNavigationKey,
                is SelectPeopleWizardVerifyContactsNavigationKey,
                -> true
                else -> false
            }
        }
    }
}
