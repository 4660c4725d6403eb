/*
 * Enro navigation key for the imported-transaction upsell screen, made Parcelable by @Parcelize so
 * it can travel in a Bundle.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * expenseId may be omitted (null), and launchAccountDetailsAfterConnection is true unless the
 * caller passes false.
 */
@Parcelize
class ImportedTransactionUpsellNavigationKey(
    val expenseId: Long? = null,
    val launchAccountDetailsAfterConnection: Boolean = true,
) : NavigationKey.SupportsPush
