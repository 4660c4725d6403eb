/*
 * Suspends while collecting the view model's module flow, sending every emission through a
 * ModuleFlowCollector.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

class ModuleSectionsObserver(
    private val fragment: ActivityFragment,
) {
    suspend fun handle() {
        fragment.activityTabViewModel.moduleFlow.collect(ModuleFlowCollector(fragment))
    }
}
