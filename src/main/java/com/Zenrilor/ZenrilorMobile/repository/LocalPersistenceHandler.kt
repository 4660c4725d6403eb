/*
 * Contract for a store that saves models of one type, identified by modelType.
 */
package com.Zenrilor.ZenrilorMobile.repository

import kotlin.reflect.KClass

interface LocalPersistenceHandler<T : Any> {
    fun saveModels(models: List<T>, completeSet: Boolean)
    val modelType: KClass<T>
}
