/*
 * Routes a mixed list of models to per-type storage handlers. saveModels sorts the list into
 * category, currency and notification buckets through ModelsCollection. It then hands each
 * non-empty bucket to the handler that LocalPersistenceLookup returns for that class, along with a
 * flag saying whether the class was named as a complete data set.
 */
package com.Zenrilor.ZenrilorMobile.repository

import com.Zenrilor.ZenrilorMobile.model.CategoryModel
import com.Zenrilor.ZenrilorMobile.model.CurrencyModel
import com.Zenrilor.ZenrilorMobile.model.NotificationModel
import javax.inject.Inject
import kotlin.reflect.KClass

class LocalPersistenceAdapter @Inject internal constructor(
        private val persistenceDbs: LocalPersistenceLookup
) {

    private class ModelsCollection {
        val currencies = mutableListOf<CurrencyModel>()
        val categories = mutableListOf<CategoryModel>()
        val notifications = mutableListOf<NotificationModel>()

        /**
         * Anything that is not a category, currency or notification model matches no branch and is
         * dropped without error.
         */
        fun addModel(model: Any) {
            when (model) {
                is CategoryModel -> categories.add(model)
                is CurrencyModel -> currencies.add(model)
                is NotificationModel -> notifications.add(model)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun saveModels(
            models: List<Any>?,
            vararg completeDataSets: KClass<*>
    ) {
        // A null list does nothing; an empty list builds empty buckets, so no handler is called.
        models?.let {
            val modelsCollection =
                    ModelsCollection()
                            .apply {
                                it.forEach { model ->
                                    addModel(model)
                                }
                            }

            with(modelsCollection) {

                // True only when the caller passed CategoryModel::class. For example,
                // saveModels(list, CategoryModel::class) saves categories with completeSet = true,
                // while currencies from the same list get false.
                val isCompleteDataSet = completeDataSets.contains(CategoryModel::class)
                if (this@with.categories.isNotEmpty()) {
                    // If no handler is registered for the class, getDb returns null and the bucket
                    // is skipped; the cast lets the typed bucket be passed in.
                    persistenceDbs.getDb(CategoryModel::class)?.apply {
                        (this as LocalPersistenceHandler<Any>)
                                .saveModels(this@with.categories, isCompleteDataSet)
                    }
                }

                val isCompleteCurrencies = completeDataSets.contains(CurrencyModel::class)
                if (this@with.currencies.isNotEmpty()) {
                    persistenceDbs.getDb(CurrencyModel::class)?.apply {
                        (this as LocalPersistenceHandler<Any>)
                                .saveModels(this@with.currencies, isCompleteCurrencies)
                    }
                }

                val isCompleteNotifications = completeDataSets.contains(NotificationModel::class)
                if (this@with.notifications.isNotEmpty()) {
                    persistenceDbs.getDb(NotificationModel::class)?.apply {
                        (this as LocalPersistenceHandler<Any>)
                                .saveModels(this@with.notifications, isCompleteNotifications)
                    }
                }
            }
        }
    }

    private inline fun <reified T : Any> saveModels(
            models: List<T>,
            completeDataSet: Boolean
    ) {
        if (models.isNotEmpty()) {
            persistenceDbs.getDb(T::class)?.apply {
                this.saveModels(models, completeDataSet)
            }
        }
    }

    /**
     * Saves any models whichever supported.
     *
     * @param models models to be saved.
     */
    inline fun <reified T : Any> saveCompleteModelList(models: List<T>) {
        // T::class is the only complete data set here. With T = CurrencyModel, the currency
        // handler receives the list with completeSet = true.
        saveModels(models, T::class)
    }
}
