/*
 * Describes display text as a parcelable tree of nodes (plain strings, string resources with
 * placeholders, lists, styled wrappers and HTML markers) that can be stored and turned into a
 * CharSequence later. The public resolve(context) walks the tree through the private resolve,
 * which turns each node into a StyleUtils.Builder made from one shared StyleUtils and then commits
 * the root builder. withColor and bold wrap the current model in a new StyledText and leave the
 * original unchanged.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.viewmodel

import android.content.Context
import android.content.res.Configuration
import android.os.Parcelable
import androidx.annotation.StringRes
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import kotlinx.parcelize.Parcelize

sealed class TextModel: Parcelable {
    @Parcelize
    data class Text(val text: String) : TextModel()

    @Parcelize
    data class Html(val textModel: TextModel) : TextModel()

    @Parcelize
    data class TextList(val textModels: List<TextModel>) : TextModel() {
        constructor(vararg textModels: TextModel) : this(listOf(*textModels))
    }

    @Parcelize
    data class LocalResource(
        @StringRes val stringId: Int,
        val placeholders: List<TextModel>
    ) : TextModel() {
        /**
         * String placeholders are wrapped as Text nodes, so resolve treats them like any other
         * child model.
         */
        constructor(@StringRes stringId: Int, vararg placeholders: String): this(stringId, listOf(*placeholders).map { Text(it) })
        constructor(@StringRes stringId: Int, vararg placeholders: TextModel): this(stringId, listOf(*placeholders))
        constructor(@StringRes stringId: Int): this(stringId, ArrayList())
    }

    @Parcelize
    data class StyledText(
        val text: TextModel,
        val color: ColorModel? = null,
        val bold: Boolean = false,
    ): TextModel()

    private fun applyColor(colorModel: ColorModel, context: Context, builder: StyleUtils.Builder) {
        when (colorModel) {
            is ColorModel.AttrColor -> builder.colorAttr(colorModel.id)
            is ColorModel.HexColor -> builder.colorHex(colorModel.hexString)
            is ColorModel.DarkModeColor -> {
                val colorDark = colorModel.colorDark
                // Night mode is read from the context's configuration each time resolve runs; if
                // colorDark is null, the light color is used even at night.
                val isDarkMode =
                    context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
                if (isDarkMode && colorDark != null) {
                    applyColor(colorDark, context, builder)
                } else {
                    applyColor(colorModel.color, context, builder)
                }
            }
        }
    }

    private fun resolve(
        context: Context,
        styleUtils: StyleUtils,
        safeHtmlContent: Boolean = false
    ): StyleUtils.Builder {
        return when (this) {
            is Text -> {
                styleUtils.builder(text, safeHtmlContent)
            }
            is LocalResource -> {
                // Placeholders resolve with the default flag, and the parent's safeHtmlContent is
                // appended as the last vararg after the resolved builders.
                styleUtils.builder(stringId, *placeholders.map { it.resolve(context, styleUtils) }.plus(safeHtmlContent).toTypedArray())
            }
            is TextList -> {
                // Every child inherits the flag, so an Html wrapped around a TextList marks each
                // element.
                styleUtils.builder(*textModels.map { it.resolve(context, styleUtils, safeHtmlContent) }.toTypedArray())
            }
            is StyledText -> {
                val builder = styleUtils.builder(
                    text.resolve(context, styleUtils, safeHtmlContent)
                )
                // Color and bold are applied to a builder that wraps the resolved inner text.
                color?.let { applyColor(it, context, builder) }
                if (bold) {
                    builder.bold()
                }
                builder
            }
            is Html -> {
               // Html only turns the flag on for its subtree and adds no styling of its own.
               textModel.resolve(context, styleUtils, true)
            }
        }
    }

    fun resolve(context: Context): CharSequence =
        resolve(context, StyleUtils(context)).commit()

    fun withColor(color: ColorModel?): TextModel =
        StyledText(this, color)

    /**
     * Passes no color, so calling bold() and then withColor(c) nests two StyledText layers instead
     * of merging them.
     */
    fun bold(): TextModel =
        StyledText(this, bold = true)
}
