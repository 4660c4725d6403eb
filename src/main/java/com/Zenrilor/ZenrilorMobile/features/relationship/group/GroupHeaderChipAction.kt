/*
 * Actions a group header chip triggers, each paired as add or edit.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

enum class GroupHeaderChipAction {
    ADD_MEMBERS, EDIT_MEMBERS,
    ADD_SETTLE_UP, EDIT_SETTLE_UP,
    ADD_BALANCE_ALERT, EDIT_BALANCE_ALERT,
    ADD_TRIP_DATES, EDIT_TRIP_DATES
}
