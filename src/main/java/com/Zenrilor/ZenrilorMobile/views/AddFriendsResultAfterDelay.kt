/*
 * Posts each selected person's id, all stamped with one shared timestamp, to the friend balances
 * view model as new relationships, then after a short pause shows a snackbar with the number
 * added.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.lifecycle.MutableLiveData
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.views.BalancesOverviewFragment.FriendBalancesViewModel
import kotlinx.coroutines.delay

internal suspend fun addFriendsResultAfterDelay(
    result: SelectPeopleResult,
    fragment: BalancesOverviewFragment,
) {
    val idsMap =
        LinkedHashMap<Long, Long>()
    val currentTime = System.currentTimeMillis()

    for (id in result.selectedPeople) {
        idsMap[id] = currentTime
    }

    ((fragment.balancesViewModel as FriendBalancesViewModel).newRelationshipIds as MutableLiveData<HashMap<Long, Long>>).postValue(
        idsMap,
    )

    delay(250)

    val message =
        fragment.context?.let {
            // Exactly one addition uses the singular text; any other count uses the plural text
            // with the number, so 3 gives it "3".
            if (result.peopleAdded == 1) {
                it.getString(R.string.friend_added_text)
            } else {
                it.getString(R.string.friends_added_text, result.peopleAdded.toString())
            }
        }
    message?.let {
        UIUtilities.showSnackBar(fragment, it)
    }
}
