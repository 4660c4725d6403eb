package com.microblink.internal.merchant.compat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Wraps a CoroutineScope, defaulting to one running on [Dispatchers.Default].
 */
class CoroutineScopeWrapper(
    coroutineScope: CoroutineScope = CoroutineScope(
        Dispatchers.Default
    )) : CoroutineScope by coroutineScope {

    /**
     * Leaves the delegated scope and its coroutines running.
     */
    fun cancelScope() {}
}
