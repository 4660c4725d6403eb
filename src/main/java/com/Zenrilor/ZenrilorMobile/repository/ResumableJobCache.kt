package com.Zenrilor.ZenrilorMobile.repository

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * This cache will run asynchronous jobs with provided
 * coroutine scope.
 *
 * In case of multiple requests for the same, job coroutine
 * will not be started again until current call has been completed.
 */
class ResumableJobCache<KEY, RESULT>(
        private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) {

    private val runningJobs = ConcurrentHashMap<KEY, Deferred<RESULT>>()
    /**
     * The lock makes lookup and insert atomic, so concurrent callers with one key share one
     * Deferred.
     */
    private val mutex = Mutex()
    /**
     * As a supervisor parent, one failed job does not cancel the others.
     */
    private val job: CompletableJob = SupervisorJob()

    suspend fun startOrResumeJob(jobKey: KEY, backgroundJob: suspend () -> RESULT): RESULT {
        return mutex.withLock {
            // LAZY: the coroutine starts on the first await, after the lock is released.
            runningJobs[jobKey] ?: coroutineScope.async(job, CoroutineStart.LAZY) {
                backgroundJob()
            }.also {
                // The entry is removed on any completion, so results are not cached. The next call
                // with the key starts a fresh job.
                it.invokeOnCompletion {
                    runningJobs.remove(jobKey)
                }
                runningJobs[jobKey] = it
            }
        }.await()
    }
}
