// Stand-in for the BlinkReceipt SDK's CoroutineScopeWrapper: the coroutine scope of one scan, cancelled when it ends.
package com.microblink

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class CoroutineScopeWrapper {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun cancelScope() {
        scope.cancel()
    }
}
