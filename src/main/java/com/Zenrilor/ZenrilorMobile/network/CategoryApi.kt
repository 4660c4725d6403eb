/*
 * Fetches the category list through CoreApi and turns the JSON-mapped response classes into
 * CategoryModel objects for the category repository. fetchCategories reads the "categories" entry
 * from a successful response and converts each CategoryResponse, nested subcategories included. A
 * failed call gives null instead of an empty list. The nested data classes mirror the JSON fields
 * by their JsonProperty names, and only CategoryResponse holds conversion logic.
 */
package com.Zenrilor.ZenrilorMobile.network

import com.Zenrilor.ZenrilorMobile.model.CategoryModel
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRemoteDataSource
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.fasterxml.jackson.annotation.JsonProperty
import javax.inject.Inject

class CategoryApi @Inject constructor(
    private val coreApi: CoreApi
): CategoryRemoteDataSource {
    /**
     * Returns null when the call fails, or when the "categories" entry is missing or is not an
     * ArrayList; otherwise it returns one model per element, in the response's order.
     */
    override suspend fun fetchCategories(): List<CategoryModel>? {
        return when (val response = coreApi.getCategories()) {
            is CoreApi.ApiResponse.Success -> {
                val data = response.responseData
                (data["categories"] as? ArrayList<CategoryApi.CategoryResponse>)?.map { it.toCategoryModel() }
            }
            is CoreApi.ApiResponse.Failure -> {
                null
            }
        }
    }

    data class CategoryResponse(
        @JsonProperty("id") val id: Long,
        @JsonProperty("name") val name: String,
        @JsonProperty("icon") val icon: String?,
        @JsonProperty("subcategories") val subcategories: List<CategoryResponse>?,
        @JsonProperty("icon_types") val iconTypes: CategoryIconTypesResponse,
        @JsonProperty("colors") val colors: CategoryColorsResponse?
    ) {
        /**
         * Copies the large and xlarge URLs into the model icon, so either may be null.
         */
        private fun toCategoryModelIcon(categoryIconResponse: CategoryIconResponse): CategoryModel.Icon {
            return CategoryModel.Icon(
                largeUrl = categoryIconResponse.large,
                extraLargeUrl = categoryIconResponse.xlarge
            )
        }
        /**
         * Converts subcategories recursively, so the whole tree becomes models; null subcategories
         * stay null rather than becoming an empty list. Both IconSets are always built, even when
         * both icons are null, and a missing colors object leaves both colors null.
         */
        fun toCategoryModel(): CategoryModel {
            return CategoryModel(
                categoryId = this.id,
                name = this.name,
                subcategories = this.subcategories?.map { it.toCategoryModel() }?.let { ArrayList(it) },
                squareIcon = this.iconTypes.square?.let { toCategoryModelIcon(it) },
                transparentIcon = this.iconTypes.transparent?.let { toCategoryModelIcon(it) },
                outlineIconSet = CategoryModel.IconSet(
                    icon = this.iconTypes.outlineLight?.let { toCategoryModelIcon(it) },
                    darkIcon = this.iconTypes.outlineDark?.let { toCategoryModelIcon(it) }
                ),
                filledIconSet = CategoryModel.IconSet(
                    icon = this.iconTypes.filledColorLight?.let { toCategoryModelIcon(it) },
                    darkIcon = this.iconTypes.filledColorDark?.let { toCategoryModelIcon(it) }
                ),
                color = this.colors?.light,
                colorDark = this.colors?.dark,
            )
        }
    }

    /**
     * Any icon type absent from the JSON is null here, and the matching model icon is then null.
     */
    data class CategoryIconTypesResponse(
        @JsonProperty("slim") val slim: CategoryIconResponse?,
        @JsonProperty("square") val square: CategoryIconResponse?,
        @JsonProperty("transparent") val transparent: CategoryIconResponse?,
        @JsonProperty("outline_light") val outlineLight: CategoryIconResponse?,
        @JsonProperty("outline_dark") val outlineDark: CategoryIconResponse?,
        @JsonProperty("filled_color_light") val filledColorLight: CategoryIconResponse?,
        @JsonProperty("filled_color_dark") val filledColorDark: CategoryIconResponse?
    )

    data class CategoryIconResponse(
        @JsonProperty("small") val small: String?,
        @JsonProperty("large") val large: String?,
        @JsonProperty("xlarge") val xlarge: String?
    )

    /**
     * light becomes the model's color and dark becomes colorDark.
     */
    data class CategoryColorsResponse(
        @JsonProperty("light") val light: String?,
        @JsonProperty("dark") val dark: String?
    )

}
