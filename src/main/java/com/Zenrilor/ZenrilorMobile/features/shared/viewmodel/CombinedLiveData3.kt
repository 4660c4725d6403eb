/*
 * Caches the latest value of each of three LiveData sources and, whenever any source emits, sets
 * its own value to combine over all three caches. combine gets null for a source until that source
 * has emitted.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class CombinedLiveData3<FIRST, SECOND, THIRD, RESULT>(
    firstSource: LiveData<FIRST>,
    secondSource: LiveData<SECOND>,
    thirdSource: LiveData<THIRD>,
    combine: (first: FIRST?, second: SECOND?, third: THIRD?) -> RESULT
) : MediatorLiveData<RESULT>() {
    private var first: FIRST? = null
    private var second: SECOND? = null
    private var third: THIRD? = null

    init {
        super.addSource(firstSource) {
            first = it
            value = combine(first, second, third)
        }
        super.addSource(secondSource) {
            second = it
            value = combine(first, second, third)
        }
        super.addSource(thirdSource) {
            third = it
            value = combine(first, second, third)
        }
    }

    /**
     * Throws so no source can be added or removed after init, which calls super directly to bypass
     * this override.
     */
    override fun <S : Any> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
        throw UnsupportedOperationException()
    }

    override fun <S : Any> removeSource(toRemote: LiveData<S>) {
        throw UnsupportedOperationException()
    }
}
