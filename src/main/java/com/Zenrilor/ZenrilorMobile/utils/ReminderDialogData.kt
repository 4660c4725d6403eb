/*
 * Holds the person, optional group repayment, recipient ids and optional group id for a reminder
 * dialog.
 */
package com.Zenrilor.ZenrilorMobile.utils

import com.Zenrilor.ZenrilorMobile.data.GroupRepayment
import com.Zenrilor.ZenrilorMobile.data.Person

data class ReminderDialogData(
    val person: Person,
    val repayment: GroupRepayment?,
    val recipientIds: ArrayList<Long>,
    val groupId: Long?
)
