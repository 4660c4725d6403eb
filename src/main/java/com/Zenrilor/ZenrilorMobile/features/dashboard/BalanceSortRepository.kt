/*
 * Holds the selected sort for the main balance list and the recents list as one observable value.
 * As an injected singleton, every consumer shares the same state. Both lists start alphabetical,
 * and each change method replaces only its own field.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class BalanceSortRepository @Inject constructor() {
    /**
     * One immutable snapshot, so observers always receive both sorts together.
     */
    data class Sorts(
        val mainList: Sort,
        val recents: Sort,
    )

    enum class Sort {
        JON,
        RYAN,
        CLASSIC_RECENTS,
        ALPHABETICAL,
        MARSHALL,
        ;

        /**
         * These are display labels for each option, computed on each access.
         */
        val title: String
            get() =
                when (this) {
                    JON -> "Avery recently created expense involving you"
                    RYAN -> "Blake group updated at sort (friends sorted all wrong)"
                    CLASSIC_RECENTS -> "Original recently created expense you created"
                    ALPHABETICAL -> "Alphabetical"
                    MARSHALL -> "Casey recently created expense/payment by you"
                }
    }

    /**
     * Only this class writes to the flow; others see the read-only view below.
     */
    private val _sort: MutableStateFlow<Sorts> =
        MutableStateFlow(Sorts(Sort.ALPHABETICAL, Sort.ALPHABETICAL))
    val sort: StateFlow<Sorts> = _sort

    fun changeRecents(newRecents: Sort) {
        // copy keeps mainList unchanged. StateFlow skips the emission when the new Sorts equals
        // the current one.
        _sort.value = _sort.value.copy(recents = newRecents)
    }

    fun changeSort(newSort: Sort) {
        // Mirrors changeRecents; recents is preserved.
        _sort.value = _sort.value.copy(mainList = newSort)
    }
}
