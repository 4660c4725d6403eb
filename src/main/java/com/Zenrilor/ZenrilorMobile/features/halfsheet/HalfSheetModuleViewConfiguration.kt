/*
 * Turns a HalfSheetModule into the values a half sheet view binds directly: themed buttons, a
 * resolved text color, the asset source and its visibility, the title and its visibility, and
 * styled content text. fromHalfSheetModule needs the parent ViewGroup, because its context themes
 * the buttons and resolves the color attribute, and the asset chooses its source from it. Every
 * call creates new button views.
 */
package com.Zenrilor.ZenrilorMobile.features.halfsheet

import android.text.Spanned
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors

/**
 * Visibility fields hold View.VISIBLE or View.GONE. A button field is null when the module defines
 * no such button, and each action string is copied from the module unchanged, so it may also be
 * null.
 */
data class HalfSheetModuleViewConfiguration(
    val contentText: Spanned,
    val assetVisibility: Int,
    val assetUri: String?,
    val title: String?,
    val titleVisibility: Int,
    val backgroundResId: Int,
    val textColor: Int,
    val primaryButton: android.widget.Button?,
    val primaryButtonAction: String?,
    val secondaryButton: android.widget.Button?,
    val secondaryButtonAction: String?
) {

    companion object {
        fun fromHalfSheetModule(
            halfSheetModule: HalfSheetModule,
            parent: ViewGroup
        ): HalfSheetModuleViewConfiguration {
            val context = parent.context
            var buttonPrimary: android.widget.Button? = null

            if (halfSheetModule.primaryButton != null) {
                // The module's button style is applied three times: through the
                // ContextThemeWrapper, as the default style attribute, and again by
                // setTextAppearance for the text. The 16 in the margin is in dp and is converted
                // to pixels.
                buttonPrimary = MaterialButton(
                    ContextThemeWrapper(context, halfSheetModule.buttonStyle),
                    null,
                    halfSheetModule.buttonStyleAttr
                ).apply {
                    setTextAppearance(halfSheetModule.buttonStyle)
                    val margin = 16f.getDPValue(context)
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // The primary button has 16dp above and below it, while the secondary has
                        // only a bottom margin. When the two are stacked in that order, a single
                        // 16dp gap separates them.
                        setMargins(0, margin, 0, margin)
                    }
                    text = halfSheetModule.primaryButton?.title
                }
            }

            val buttonPrimaryAction = halfSheetModule.primaryButton?.action
            var buttonSecondary: android.widget.Button? = null
            if (halfSheetModule.secondaryButton != null) {
                val buttonText = halfSheetModule.secondaryButton?.title
                buttonSecondary = MaterialButton(
                    ContextThemeWrapper(context, halfSheetModule.secondaryButtonStyle),
                    null,
                    halfSheetModule.secondaryButtonStyleAttr
                ).apply {
                    setTextAppearance(halfSheetModule.secondaryButtonStyle)
                    val margin = 16f.getDPValue(context)
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(0, 0, 0, margin)
                    }
                    text = buttonText
                }
            }
            val buttonSecondaryAction = halfSheetModule.secondaryButton?.action
            val backgroundResId = halfSheetModule.backgroundDrawableResId
            // Resolves the module's theme color attribute against the parent's theme.
            // MaterialColors.getColor throws if that attribute cannot be resolved.
            val color = MaterialColors.getColor(parent, halfSheetModule.textColorAttr)
            var assetUri: String? = null
            // With no asset, the URI stays null and the asset view is GONE. Otherwise, the asset
            // picks its source using the parent view.
            var assetVisibility = View.GONE
            halfSheetModule.asset?.let {
                assetUri = it.getSourceForView(parent)
                assetVisibility = View.VISIBLE
            }

            val title = halfSheetModule.headerText
            // A title made only of whitespace, such as " ", is hidden just as a null or empty
            // title is.
            val titleVisibility = if (title.isNullOrBlank()) View.GONE else View.VISIBLE
            // The content is parsed as HTML.
            val contentText = StyleUtils(context)
                .builder(halfSheetModule.content, safeHtmlContent = true)
                .commit()

            return HalfSheetModuleViewConfiguration(
                contentText,
                assetVisibility,
                assetUri,
                title,
                titleVisibility,
                backgroundResId,
                color,
                buttonPrimary,
                buttonPrimaryAction,
                buttonSecondary,
                buttonSecondaryAction
            )
        }
    }
}
