/*
 * Lists the kinds of reminder a group can be given.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.data

enum class GroupReminderType {
    TRIP_DATES,
    BALANCE_THRESHOLD,
    SETTLE_UP_FREQUENCY
}
