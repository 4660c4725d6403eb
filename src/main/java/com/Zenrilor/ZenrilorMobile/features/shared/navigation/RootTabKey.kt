/*
 * Pairs each of the four root tabs with its Android resource id.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import com.Zenrilor.ZenrilorMobile.R

enum class RootTabKey(val tab: Int) {
    GROUPS(R.id.groups),
    FRIENDS(R.id.friends),
    ACTIVITY(R.id.activity),
    ACCOUNT(R.id.account),
}
