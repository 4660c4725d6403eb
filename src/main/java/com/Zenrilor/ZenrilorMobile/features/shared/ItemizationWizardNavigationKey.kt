/*
 * Enro key that pushes the itemization wizard for a receipt and the IDs of the involved people,
 * and returns the resulting ItemizationData.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.ocr.ItemizationData
import com.Zenrilor.ZenrilorMobile.ocr.Receipt
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * currentItemizationData defaults to null, so no earlier itemization is passed in.
 */
@Parcelize
data class ItemizationWizardNavigationKey(
    val receiptData: Receipt,
    val involvedPeopleIds: ArrayList<Long>,
    val currentItemizationData: ItemizationData? = null
) : NavigationKey.SupportsPush.WithResult<ItemizationData>
