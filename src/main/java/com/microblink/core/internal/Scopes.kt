package com.microblink.core.internal

import androidx.annotation.Keep

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Application-wide coroutine scope on the main dispatcher.
 */
@Keep
object Scopes {
    /**
     * MainScope uses a SupervisorJob, so one failed child doesn't cancel its siblings.
     */
    val applicationScope: CoroutineScope = MainScope()
}
