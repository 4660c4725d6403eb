/*
 * Shows a snackbar after people are added. A count of exactly one uses the singular text; any
 * other count, including 0, fills the plural text, so 3 passes the argument "3".
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities

fun GroupScreenFragment.showAddMembersSnackBar(selectPeopleResult: SelectPeopleResult) {
    val message = if (selectPeopleResult.peopleAdded == 1) {
        getString(R.string.member_added_text)
    } else {
        getString(R.string.members_added_text, selectPeopleResult.peopleAdded.toString())
    }
    UIUtilities.showSnackBar(this, message, 0)
}
