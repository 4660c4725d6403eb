package com.Zenrilor.ZenrilorMobile.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

// Runs the block, then cancels the outer launching scope once it completes.
suspend fun CoroutineScope.runBlockThenCancel(outer: CoroutineScope, block: suspend CoroutineScope.() -> Unit) {
    block(this)
    // Reached only if block returns normally; an exception skips cancelling outer.
    outer.cancel()
}
