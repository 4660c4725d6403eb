/*
 * Suspending remote fetch of the category list, which may return null.
 */
package com.Zenrilor.ZenrilorMobile.repository.category

import com.Zenrilor.ZenrilorMobile.model.CategoryModel

interface CategoryRemoteDataSource {
    suspend fun fetchCategories(): List<CategoryModel>?
}
