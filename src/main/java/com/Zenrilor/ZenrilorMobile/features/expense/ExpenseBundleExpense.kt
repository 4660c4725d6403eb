/*
 * Holds one expense record with its cost, dates, recurrence, transaction fields and a list of
 * repayments. Only the nested Repayment is Parcelable, so it alone can travel in an Android Bundle
 * or Parcel.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.os.Parcelable
import java.util.ArrayList
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * expenseId defaults to id because a Kotlin default can read an earlier parameter, so passing only
 * id = 7 also gives expenseId 7. id, cost, createdAt and repayments have no defaults and must
 * always be given.
 */
data class ExpenseBundleExpense(
    val id: Long,
    val expenseId: Long = id,
    val groupId: Long? = null,
    val description: String? = null,
    val payment: Boolean = false,
    val cost: Double,
    val date: Date? = null,
    val updatedAt: Date? = null,
    val createdAt: Date,
    val deletedAt: Date? = null,
    val currencyCode: String? = "USD",
    val createdById: Long? = null,
    val categoryId: Long? = null,
    val notes: String? = null,
    val receiptPath: String? = null,
    val originalReceiptPath: String? = null,
    val commentsCount: Long? = 0,
    val errorBit: Boolean? = false,
    val transactionId: String? = null,
    val transactionMethod: String? = "manual",
    val transactionConfirmed: Boolean? = false,
    val creationMethod: String? = "manual",
    val repeatInterval: String? = "never",
    val emailReminderDaysInAdvance: Long? = null,
    val nextRepeatTimestamp: Date? = null,
    val guid: String? = null,
    val updatedById: Long? = null,
    val deletedById: Long? = null,
    val transactionStatus: String? = null,
    val repayments: ArrayList<Repayment>
) {
    @Parcelize
    data class Repayment(
        val amount: Double,
        val from: Long,
        val to: Long
    ) : Parcelable
}
