package com.Zenrilor.ZenrilorMobile.features.expense

import com.Zenrilor.ZenrilorMobile.features.itemization.data.ItemizedExpenseData
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

/**
 * Default no-op close handler for ItemizedExpenseData results.
 */
val ItemizedExpenseDataResultHandler: NavigationResultScope<ItemizedExpenseData, NavigationKey.WithResult<ItemizedExpenseData>>.() -> Unit = {
}
