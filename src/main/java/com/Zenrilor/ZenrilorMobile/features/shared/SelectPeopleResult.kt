/*
 * Parcelable wizard result: selected people as Long values, an added count defaulting to 1, and
 * optional added-person data.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectPeopleResult(
    val selectedPeople: ArrayList<Long>,
    val peopleAdded: Int = 1,
    val addedPersonData: AddedPersonData? = null,
) : Parcelable
