/*
 * Suspending store, read-by-key and delete-by-key operations for stored data.
 */
package com.microblink.core.internal

interface WorkerStore {
    suspend fun data(key: String?): String?

    suspend fun store(data: Any): String?

    suspend fun delete(key: String?)
}
