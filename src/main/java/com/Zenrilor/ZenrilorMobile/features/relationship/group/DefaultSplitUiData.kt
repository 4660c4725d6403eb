/*
 * Bundles a default expense split for display: its type and choices plus text describing and
 * explaining it.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesValue
import com.Zenrilor.ZenrilorMobile.views.AddExpenseSplitFragment

data class DefaultSplitUiData(
    val splitType: AddExpenseSplitFragment.SplitType,
    val splitChoices: SplitChoicesValue,
    val splitDescription: String,
    val explanation: String
)
