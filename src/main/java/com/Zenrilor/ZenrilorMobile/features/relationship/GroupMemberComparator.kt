/*
 * Orders group members alphabetically by full name and breaks ties by member id, so members who
 * share a name still sort in a fixed order.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import com.Zenrilor.ZenrilorMobile.data.GroupMember

class GroupMemberComparator : Comparator<GroupMember> {
    override fun compare(first: GroupMember, second: GroupMember): Int {
        val nameComparison = first.person.fullName.compareTo(second.person.fullName)

        return if (nameComparison == 0) first.id.compareTo(second.id) else nameComparison
    }
}
