/*
 * Carries optional add-expense prefill values as a parcelable Enro key whose pushed destination
 * hands back an AddExpenseResult.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import java.util.Date
import java.util.UUID
import kotlinx.parcelize.Parcelize

/**
 * Equality includes guid, which defaults to a new random UUID per construction, so two keys built
 * from the same other arguments differ.
 */
@Parcelize
data class AddExpenseNavigationKey(
    val guid: String? = UUID.randomUUID().toString(),
    val localExpenseId: Long? = null,
    val localGroupId: Long? = null,
    val localPersonId: Long? = null,
    val openType: String? = null,
    val currencyCode: String? = null,
    val amount: String? = null,
    val description: String? = null,
    val categoryId: Long? = null,
    val shouldReturnExternalResult: Boolean = false,
    val transactionId: String? = null,
    val transactionMethod: String? = null,
    val date: Date? = null,
    val importedTransactionId: String? = null,
    val importedTransactionStatus: String? = null,
    val scannedReceiptData: AddExpenseScannedReceiptData? = null,
) : NavigationKey.SupportsPush.WithResult<AddExpenseResult>
