/*
 * Caches the latest value of each of four LiveData sources and, whenever any one emits, sets its
 * own value to combine over all four caches. combine gets null for any source that has not emitted
 * yet, so early results are built from partial input.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class CombinedLiveData4<FIRST, SECOND, THIRD, FOURTH, RESULT>(
    firstSource: LiveData<FIRST>,
    secondSource: LiveData<SECOND>,
    thirdSource: LiveData<THIRD>,
    fourthSource: LiveData<FOURTH>,
    combine: (first: FIRST?, second: SECOND?, third: THIRD?, fourth: FOURTH?) -> RESULT
) : MediatorLiveData<RESULT>() {
    private var first: FIRST? = null
    private var second: SECOND? = null
    private var third: THIRD? = null
    private var fourth: FOURTH? = null

    init {
        // super is called directly, since the overridden addSource below throws.
        super.addSource(firstSource) {
            first = it
            value = combine(first, second, third, fourth)
        }
        super.addSource(secondSource) {
            second = it
            value = combine(first, second, third, fourth)
        }
        super.addSource(thirdSource) {
            third = it
            value = combine(first, second, third, fourth)
        }
        super.addSource(fourthSource) {
            fourth = it
            value = combine(first, second, third, fourth)
        }
    }

    /**
     * Both overrides throw, so the four sources wired in init are the only ones.
     */
    override fun <S : Any> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
        throw UnsupportedOperationException()
    }

    override fun <S : Any> removeSource(toRemote: LiveData<S>) {
        throw UnsupportedOperationException()
    }
}
