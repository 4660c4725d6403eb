/*
 * Shows a snackbar confirming how many members were just added to the group, with singular wording
 * for exactly one.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities

internal fun GroupScreen.addMembersResultMessage(result: SelectPeopleResult) {
    if (result.peopleAdded == 1) {
        UIUtilities.showSnackBar(
            this, getString(R.string.member_added_text), 0
        )
    } else {
        // Every other count, zero included, uses the plural text with the count inserted.
        UIUtilities.showSnackBar(
            this, getString(R.string.members_added_text, java.lang.String.valueOf(result.peopleAdded)), 0
        )
    }
}
