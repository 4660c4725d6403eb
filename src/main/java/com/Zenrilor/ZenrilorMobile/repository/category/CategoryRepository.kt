/*
 * Serves category reads straight from the local source, so reads never touch the network. Updates
 * fetch the list remotely and hand it to the persistence adapter to store.
 */
package com.Zenrilor.ZenrilorMobile.repository.category

import com.Zenrilor.ZenrilorMobile.model.CategoryModel
import com.Zenrilor.ZenrilorMobile.repository.LocalPersistenceAdapter
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CategoryRepository @Inject constructor(
    private val localDataSource: CategoryLocalDataSource,
    private val remoteDataSource: CategoryRemoteDataSource,
    private val persistenceAdapter: LocalPersistenceAdapter
) {
    fun getCategoryForId(id: Long): CategoryModel? {
        return localDataSource.getCategory(id)
    }

    fun getParentCategoryForId(id: Long): CategoryModel? {
        return localDataSource.getParentCategoryForId(id)
    }

    fun getCategories(): List<CategoryModel> {
        return localDataSource.getCategories()
    }

    suspend fun updateCategories() {
        // A null or empty fetch skips saveModels, so the stored categories are left untouched
        // rather than being cleared.
        remoteDataSource.fetchCategories()?.takeIf { it.isNotEmpty() }
            ?.let { persistenceAdapter.saveModels(it, CategoryModel::class) }
    }
}
