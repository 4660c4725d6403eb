/*
 * Enro key that pushes the itemization screen and expects an ItemizedExpenseData back from it as
 * the navigation result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.itemization.data.ItemizedExpenseData
import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ReceiptScanResultValidation
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * involvedPeopleIds is required and typed as a concrete ArrayList; the current itemization data
 * and the receipt-scan validation result are optional and null when absent, and as a plain class
 * the key compares by identity.
 */
@Parcelize
class ItemizationFragmentNavigationKey(
    val involvedPeopleIds: ArrayList<Long>,
    val currentItemizationData: ItemizedExpenseData? = null,
    val validationResult: ReceiptScanResultValidation? = null,
) : NavigationKey.SupportsPush.WithResult<ItemizedExpenseData>
