/*
 * Persists arbitrary objects as JSON strings under freshly generated ids, and reads or removes
 * them by id, all on the IO dispatcher. The preferences instance is opened once, asynchronously,
 * when the store is constructed. Every operation awaits that same deferred, so the first call
 * waits for opening to finish, and a failure to open is rethrown by each await and logged there.
 */
package com.microblink.core.internal

import android.content.Context
import androidx.annotation.Keep
import com.microblink.core.IdGenerator
import com.microblink.core.Timberland
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Stores data as JSON in shared preferences obtained from [SecureStorage].
 * Errors are logged and reported as a null result.
 */
@Keep
class WorkerStoreImpl constructor(
    private val context: Context,
    private val preferences: SecureStorage,
    private val name: String,
    private val encrypted: Boolean = true,
    coroutineScope: CoroutineScope = Scopes.applicationScope
) : WorkerStore {

    /**
     * Opening starts at construction on IO, and the deferred then holds the same preferences for
     * the lifetime of this object.
     */
    private val sharedPreferences = coroutineScope.async(Dispatchers.IO) {
        preferences.storage(context.applicationContext, name, encrypted)
    }

    override suspend fun store(data: Any): String? = withContext(Dispatchers.IO) {
        try {
            // A null JSON result returns null before an id is generated or anything is written.
            val json = SerializationUtils.gson.toJson(data) ?: return@withContext null
            val id = IdGenerator().id()
            val preferencesAwaited = sharedPreferences.await()
            val editor = preferencesAwaited.edit()
            editor.putString(id, json)
            // commit writes synchronously before the id is returned, so a later data call with
            // that id can read the value.
            editor.commit()
            id
        } catch (throwable: Throwable) {
            Timberland.e(throwable)
            null
        }
    }

    override suspend fun data(key: String?): String? = withContext(Dispatchers.IO) {
        try {
            // A key with no stored value gives null, which callers cannot tell apart from an
            // error.
            sharedPreferences.await().getString(key, null)
        } catch (throwable: Throwable) {
            Timberland.e(throwable)
            null
        }
    }

    override suspend fun delete(key: String?) {
        withContext(Dispatchers.IO) {
            try {
                // Removing an absent key changes nothing, and any error is logged and swallowed,
                // so the caller gets no signal.
                sharedPreferences.await().edit().run {
                    remove(key)
                    commit()
                }
            } catch (throwable: Throwable) {
                Timberland.e(throwable)
            }
        }
    }
}
