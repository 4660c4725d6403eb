/*
 * Follows the person chooser's flow. On each emission it saves the chooser state in the view
 * model, pushes the ids of all people, then loads default split data if needed.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

internal class PersonChooserTokenCollector(
    private val fragment: AddExpenseRootFragment
) {
    suspend fun start() {
        // collect suspends, so start returns only when the flow completes or the coroutine is
        // cancelled.
        fragment.personChooser
            .objectFlow
            .collect {
                // ArrayList(it) copies the emitted list, so the view model holds its own list.
                fragment.viewModel.personChooserSavedState = ArrayList(it)
                fragment.viewModel.updateInvolvedPeople(fragment.getAllPeople().map { person ->
                    person.id
                })
                fragment.loadDefaultSplitDataIfNecessary()
            }
    }
}
