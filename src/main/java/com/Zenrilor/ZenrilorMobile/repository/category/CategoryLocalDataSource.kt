/*
 * Synchronous reads of stored categories: one by id, the parent of an id, or all of them.
 */
package com.Zenrilor.ZenrilorMobile.repository.category

import com.Zenrilor.ZenrilorMobile.model.CategoryModel

interface CategoryLocalDataSource {
    fun getCategory(categoryId: Long): CategoryModel?
    fun getParentCategoryForId(categoryId: Long): CategoryModel?
    fun getCategories(): List<CategoryModel>
}
