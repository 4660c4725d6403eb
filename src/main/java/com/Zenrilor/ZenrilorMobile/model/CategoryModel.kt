/*
 * Holds a category's id, name, optional subcategories, colour strings and icon URLs, and works out
 * which of these the UI shows. resolveIcon picks an icon slot by type; for outline and filled
 * slots it first chooses a dark or light variant through IconSet.resolve, then a size through
 * Icon.resolve. resolveName swaps the given name for a localized string resource when the id is
 * small enough, and resolveSortedCategories sorts subcategories by those names. All fields are
 * immutable, and Parcelize lets instances travel in Android bundles.
 */
package com.Zenrilor.ZenrilorMobile.model

import android.content.Context
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.R
import java.text.Collator
import kotlinx.parcelize.Parcelize

/**
 * Data object describing a category and associated metadata that can be reflected in the UI
 */
@Parcelize @StabilityInferred(parameters = 0)
data class CategoryModel(
    val categoryId: Long,
    val name: String,
    private val subcategories: ArrayList<CategoryModel>?,
    private val squareIcon: Icon?, private val transparentIcon: Icon?,
    private val outlineIconSet: IconSet?, private val filledIconSet: IconSet?,
    val color: String?, val colorDark: String?
) : Parcelable {
    @Parcelize @StabilityInferred(parameters = 0)
    data class Icon(val largeUrl: String?, val extraLargeUrl: String?) : Parcelable {
        /**
         * When a large URL is requested but missing, the extra large URL is used. A missing extra
         * large URL has no fallback and gives null.
         */
        fun resolve(size: IconSize): String? {
            return when (size) {
                IconSize.ExtraLarge -> extraLargeUrl
                IconSize.Large -> largeUrl
            } ?: extraLargeUrl
        }
    }

    @Parcelize @StabilityInferred(parameters = 1)
    data class IconSet(val icon: Icon?, val darkIcon: Icon?) : Parcelable {
        /**
         * The dark icon is used only when requested and present; otherwise the light icon is used,
         * which may itself be null.
         */
        fun resolve(darkIfAvailable: Boolean): Icon? = if (darkIfAvailable) darkIcon ?: icon else icon
    }

    enum class IconType {
        Square,
        Transparent,
        Outline,
        Filled
    }

    enum class IconSize {
        Large,
        ExtraLarge
    }

    /**
     * Get a list of all raw icon values
     */
    fun getRawIconValues(): List<String?> {
        // Always returns twelve entries in this fixed order, keeping nulls in place, so a position
        // always refers to the same slot and size.
        return listOf(
            squareIcon?.largeUrl, squareIcon?.extraLargeUrl,
            transparentIcon?.largeUrl, transparentIcon?.extraLargeUrl,
            outlineIconSet?.icon?.largeUrl, outlineIconSet?.icon?.extraLargeUrl,
            outlineIconSet?.darkIcon?.largeUrl, outlineIconSet?.darkIcon?.extraLargeUrl,
            filledIconSet?.icon?.largeUrl, filledIconSet?.icon?.extraLargeUrl,
            filledIconSet?.darkIcon?.largeUrl, filledIconSet?.darkIcon?.extraLargeUrl
        )
    }

    /**
     * Resolve an icon as per the specified parameters, falling back to the extra large URL and the light icon
     */
    fun resolveIcon(type: IconType = IconType.Square, size: IconSize = IconSize.ExtraLarge, darkIfAvailable: Boolean = true): String? {
        // The branches yield either an Icon or an IconSet, so the type checks below choose how to
        // resolve. A missing slot gives null.
        return when (type) {
            IconType.Square -> squareIcon
            IconType.Transparent -> transparentIcon
            IconType.Outline -> outlineIconSet
            IconType.Filled -> filledIconSet
        }?.let {
            if (it is Icon) {
                it.resolve(size)
            } else if (it is IconSet) {
                // For example, Outline with Large and a null dark icon falls back to the light
                // icon's large URL, then to its extra large URL.
                it.resolve(darkIfAvailable)?.resolve(size)
            } else {
                null
            }
        }
    }

    /**
     * Resolve the category name from the server against a string resource, if a predefined category
     */
    fun resolveName(context: Context): String {
        // Ids below the table size, which is 49, index the resource table; for example, id 5 reads
        // R.string.category_5, while id 60 keeps the given name.
        return if (categoryId < categoryNameResources.size) {
            context.getString(categoryNameResources[categoryId.toInt()])
        } else name
    }

    /**
     * Get the subcategories sorted by [resolved name][resolveName]
     */
    fun resolveSortedCategories(context: Context): List<CategoryModel>? {
        val collator = Collator.getInstance()
        // SECONDARY strength still tells accented letters apart, but it ignores case differences.
        collator.strength = Collator.SECONDARY
        // sortedWith returns a new list and leaves subcategories unchanged. A null subcategories
        // list gives null.
        return subcategories?.sortedWith { a, b -> collator.compare(a.resolveName(context), b.resolveName(context)) }
    }

    companion object {
        // 0 isn't actually a category, but needs to be here for correct indices
        private val categoryNameResources = intArrayOf(
            0, R.string.category_1, R.string.category_2,
            R.string.category_3, R.string.category_4, R.string.category_5, R.string.category_6,
            R.string.category_7, R.string.category_8, R.string.category_9, R.string.category_10,
            R.string.category_11, R.string.category_12, R.string.category_13,
            R.string.category_14, R.string.category_15, R.string.category_16,
            R.string.category_17, R.string.category_18, R.string.category_19,
            R.string.category_20, R.string.category_21, R.string.category_22, R.string.category_23,
            R.string.category_24, R.string.category_25, R.string.category_26,
            R.string.category_27, R.string.category_28, R.string.category_29,
            R.string.category_30, R.string.category_31, R.string.category_32,
            R.string.category_33, R.string.category_34, R.string.category_35,
            R.string.category_36, R.string.category_37, R.string.category_38,
            R.string.category_39, R.string.category_40, R.string.category_41,
            R.string.category_42, R.string.category_43, R.string.category_44,
            R.string.category_45, R.string.category_46, R.string.category_47,
            R.string.category_48,
        )
    }
}
