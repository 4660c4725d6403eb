/*
 * Maps each model class to the handler that stores it, so callers can fetch a typed handler by
 * class. The injected constructor registers the currency, category and notification databases.
 */
package com.Zenrilor.ZenrilorMobile.repository

import com.Zenrilor.ZenrilorMobile.data.greendao.CategoryDb
import com.Zenrilor.ZenrilorMobile.data.greendao.CurrencyDb
import com.Zenrilor.ZenrilorMobile.data.greendao.NotificationDb
import javax.inject.Inject
import kotlin.reflect.KClass

class LocalPersistenceLookup(
        vararg persistenceDbs: LocalPersistenceHandler<*>
) {

    @Inject
    constructor(
            currencyDb: CurrencyDb,
            categoryDb: CategoryDb,
            notificationDb: NotificationDb)
            : this(*arrayOf<LocalPersistenceHandler<*>>(currencyDb, categoryDb, notificationDb))

    @Suppress("UNCHECKED_CAST")
    internal fun <T : Any> getDb(cls: KClass<T>)
            : LocalPersistenceHandler<T>? = lookup[cls] as? LocalPersistenceHandler<T>

    /**
     * Keys come from each handler's modelType; if two handlers report the same type, associateBy
     * keeps the last one.
     */
    val lookup = persistenceDbs
            .associateBy {
                it.modelType
            }
}
