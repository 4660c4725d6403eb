/*
 * References an expense by id, with an optional notification action code.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import kotlinx.parcelize.Parcelize

@Parcelize
data class LoadableExpense(val expenseId: Long, val actionCode: NotificationActionType?) : LoadableData()
