/*
 * Lists the actions a group carousel chip can trigger; each chip holds one.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

enum class GroupCarouselAction {
    SETTLE_UP,
    REQUEST,
    BALANCES,
    WHITEBOARD,
    TOTALS,
    CURRENCY_CONVERSION,
    EXPORT,
    CHARTS,
    TRIP_PASS,
    DUO
}
