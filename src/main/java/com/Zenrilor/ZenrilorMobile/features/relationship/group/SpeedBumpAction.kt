/*
 * Actions a speed bump reports: three for expenses, two for settling up.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

enum class SpeedBumpAction {

    EXPENSE_ADD_EXPENSES,
    EXPENSE_EDIT_MEMBERS,
    EXPENSE_ADD_MEMBERS,

    SETTLE_UP_CONTINUE,
    SETTLE_UP_DISMISS,
}
