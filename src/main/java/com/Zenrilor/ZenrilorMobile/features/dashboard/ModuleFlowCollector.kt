/*
 * Collects each emitted list of module types and hands it to the fragment, which updates its
 * sections to match.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import kotlinx.coroutines.flow.FlowCollector

class ModuleFlowCollector(
    private val fragment: ActivityFragment,
) : FlowCollector<ArrayList<ActivityViewModel.ModuleType>> {
    override suspend fun emit(value: ArrayList<ActivityViewModel.ModuleType>) {
        fragment.updateSectionsForModules(value)
    }
}
