/*
 * Stores categories in the local greenDAO database and converts between Category rows and
 * CategoryModel objects. Lookups by id go through getRawCategory, lists go through a top-level
 * query whose rows carry their subcategories, and writes go through saveCategories, which stores
 * parents and then children in one transaction. An empty table is seeded from a bundled raw
 * resource on the first getCategories call.
 */
package com.Zenrilor.ZenrilorMobile.data.greendao

import android.content.Context

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Category
import com.Zenrilor.ZenrilorMobile.db.CategoryDao
import com.Zenrilor.ZenrilorMobile.db.DaoSession
import com.Zenrilor.ZenrilorMobile.model.CategoryModel
import com.Zenrilor.ZenrilorMobile.network.CategoryApi
import com.Zenrilor.ZenrilorMobile.repository.LocalPersistenceHandler
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryLocalDataSource
import com.Zenrilor.ZenrilorMobile.web.LegacyResponseParser

import java.io.IOException
import java.text.Collator

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CategoryDb @Inject constructor(
    private val daoSession: DaoSession, private val context: Context,
) : CategoryLocalDataSource, LocalPersistenceHandler<CategoryModel> {

    override val modelType = CategoryModel::class

    /**
     * The completeSet flag is ignored, so rows that are missing from models are never deleted;
     * rows are only inserted or replaced.
     */
    override fun saveModels(models: List<CategoryModel>, completeSet: Boolean) =
        saveCategories(models)

    private fun getParentCategories(): List<CategoryModel> {
        // Top-level rows are those with a null parent id. They are ordered by the Name column in
        // the database, not by the Collator used when saving.
        return daoSession.categoryDao.queryBuilder()
            .where(CategoryDao.Properties.ParentCategoryId.isNull)
            .orderAsc(CategoryDao.Properties.Name)
            .list()
            .map {
                it.toCategoryModel()
            }
    }

    // Unknown ids fall back to the general category.
    private fun getRawCategory(categoryId: Long): Category? {
        // This still returns null when neither categoryId nor Category.ID_GENERAL has a row.
        return daoSession.categoryDao.let { categoryDao ->
            categoryDao.load(categoryId) ?: categoryDao.load(Category.ID_GENERAL)
        }
    }

    override fun getCategory(categoryId: Long): CategoryModel? =
        getRawCategory(categoryId)?.toCategoryModel()

    override fun getParentCategoryForId(categoryId: Long): CategoryModel? {
        val rawCategory = getRawCategory(categoryId)
        // A subcategory resolves to its parent and a top-level category resolves to itself. An
        // unknown id resolves through the general category, and a missing parent row falls back to
        // the general category inside getCategory.
        return if (rawCategory?.parentCategoryId != null) {
            getCategory(rawCategory.parentCategoryId)
        } else {
            rawCategory?.toCategoryModel()
        }
    }

    override fun getCategories(): List<CategoryModel> {
        // The first call finds an empty table, so the bundled categories are parsed, saved and
        // returned in the resource's order. Later calls return the database's name order.
        return getParentCategories().ifEmpty {
            val categoryResponses = loadInitialCategories()
            categoryResponses.map { it.toCategoryModel() }
                .also { categories ->
                    saveCategories(categories)
                }
        }
    }

    private fun loadInitialCategories(): List<CategoryApi.CategoryResponse> {
        try {
            return LegacyResponseParser.mapper.readValue(
                Utils.loadFile(context, R.raw.initial_categories),
                CategoriesResponse::class.java
            ).categories
        } catch (e: IOException) {
            // The IOException is rethrown unchecked, so an unreadable bundled resource makes
            // getCategories throw.
            throw RuntimeException(e)
        }
    }

    private data class CategoriesResponse(
        val categories: ArrayList<CategoryApi.CategoryResponse>,
    )

    private fun saveCategories(categories: List<CategoryModel>?) {
        categories ?: return

        daoSession.runInTx {
            // SECONDARY strength weighs letters and accents but ignores case, so "apple" and
            // "Apple" tie. This sort only sets the insertion order.
            val collator = Collator.getInstance().apply {
                strength = Collator.SECONDARY
            }
            with(daoSession.categoryDao) {
                insertOrReplaceInTx(categories.sortedWith(compareBy(collator) { it.resolveName(context) })
                    .map { it.toCategory() },
                    true)
                // Subcategories are stored after their parents, each with parentCategoryId set to
                // the owning category's id. A null result from resolveSortedCategories skips that
                // category.
                categories.forEach { category ->
                    category.resolveSortedCategories(context)?.let { subcategories ->
                        insertOrReplaceInTx(subcategories.map { it.toCategory(category.categoryId) },
                            true)
                    }
                }
            }
        }
    }

    /**
     * The icon values fill the Category constructor slots by position from index 1 to 11, so
     * reordering either side misassigns columns. Index 0 is not used here.
     */
    private fun CategoryModel.toCategory(parentCategoryId: Long? = null): Category =
        getRawIconValues().let { iconValues ->
            Category(
                categoryId,
                parentCategoryId,
                iconValues[1],
                name,
                iconValues[2],
                iconValues[3],
                iconValues[4],
                iconValues[5],
                iconValues[6],
                iconValues[7],
                iconValues[8],
                iconValues[9],
                iconValues[10],
                iconValues[11],
                color,
                colorDark
            )
        }

    /**
     * Subcategories are converted recursively and copied into an ArrayList, and a null relation
     * stays null. The single stored icon goes into the second slot of the first Icon, with the
     * first slot left null.
     */
    private fun Category.toCategoryModel(): CategoryModel = with(receiver = this) {
        CategoryModel(categoryId.toLong(),
            name,
            subcategories?.map { it.toCategoryModel() }?.let { ArrayList(it) },
            CategoryModel.Icon(null, this.icon),
            CategoryModel.Icon(
                transparentIconLarge,
                transparentIconExtraLarge
            ),
            CategoryModel.IconSet(
                CategoryModel.Icon(
                    outlineLightIconLarge,
                    outlineLightIconExtraLarge,
                ),
                CategoryModel.Icon(
                    outlineDarkIconLarge,
                    outlineDarkIconExtraLarge,
                ),
            ),
            CategoryModel.IconSet(
                CategoryModel.Icon(
                    filledColorLightIconLarge,
                    filledColorLightIconExtraLarge,
                ),
                CategoryModel.Icon(
                    filledColorDarkIconLarge,
                    filledColorDarkIconExtraLarge,
                ),
            ),
            color,
            colorDark)
    }
}
