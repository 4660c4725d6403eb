/*
 * Holds a pair of sort choices as observable state. Each setter replaces one half of the pair and
 * keeps the other half.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class BalanceSortViewModel : ViewModel() {
  enum class Sort {
    JON, RYAN, CLASSIC_RECENTS, ALPHABETICAL, MARSHALL
  }

  /**
   * Both halves start as ALPHABETICAL. If the value were ever null, each setter falls back to
   * ALPHABETICAL for the half it keeps.
   */
  val sort: LiveData<Pair<Sort, Sort>> = MutableLiveData<Pair<Sort, Sort>>(Pair(Sort.ALPHABETICAL, Sort.ALPHABETICAL))

  fun changeRecents(newRecents: Sort) {
    (sort as MutableLiveData).value = Pair(sort.value?.first ?: Sort.ALPHABETICAL, newRecents)
  }

  fun changeSort(newSort: Sort) {
    (sort as MutableLiveData).value = Pair(newSort, sort.value?.second ?: Sort.ALPHABETICAL)
  }
}
