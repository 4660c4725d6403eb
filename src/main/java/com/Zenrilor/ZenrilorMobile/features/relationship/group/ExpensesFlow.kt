/*
 * Extension that takes a flag from the view model and emits every value of the view model's
 * relationship expenses flow.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<RelationshipScreenViewModel.ExpensesState>.emitRelationshipExpenses(
    viewModel: RelationshipScreenViewModel,
    value: Any?,
) {
    // The cast throws if value is null or not a Boolean.
    val pagingData = viewModel.calculateRelationshipExpensesData(value as Boolean)

    emitAll(pagingData)
}
