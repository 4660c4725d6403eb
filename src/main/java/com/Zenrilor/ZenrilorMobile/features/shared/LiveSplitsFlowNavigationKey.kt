/*
 * Pushable Enro key that carries a scanned receipt and its add-expense data to the screen it
 * opens.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScannedReceipt
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class LiveSplitsFlowNavigationKey(
  val sl2Result: ScannedReceipt,
  val addExpenseScannedReceiptData: AddExpenseScannedReceiptData,
) : NavigationKey.SupportsPush
