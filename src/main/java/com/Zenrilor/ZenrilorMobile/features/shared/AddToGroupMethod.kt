/*
 * Sealed, parcelable choice of how someone joins a group: adding a known person, sending an
 * invite, or creating a placeholder.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.data.ABPerson
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardViewModel
import kotlinx.parcelize.Parcelize

sealed class AddToGroupMethod: Parcelable {
    @Parcelize
    data class Add(val person: ABPerson): AddToGroupMethod()
    @Parcelize
    data class Invite(val contactData: SelectPeopleWizardViewModel.NewContactData? = null): AddToGroupMethod()
    @Parcelize
    data class Placeholder(val name: String? = null): AddToGroupMethod()
}
