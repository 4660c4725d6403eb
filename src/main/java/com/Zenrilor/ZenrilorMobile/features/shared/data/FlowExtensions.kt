package com.Zenrilor.ZenrilorMobile.features.shared.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.runningFold

/**
 * Provides some idea of previous state to a flow
 */
fun <T> Flow<T>.withPreviousValue(): Flow<History<T>> = this
    .runningFold(null) { previousHistory: History<T>?, current: T -> History(previousHistory?.current, current) }
    .filterNotNull()
