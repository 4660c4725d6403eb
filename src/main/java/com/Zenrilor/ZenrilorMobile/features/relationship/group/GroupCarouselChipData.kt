/*
 * Describes one chip in the group carousel: its text, icon, colours, stroke, style and the action
 * it triggers.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel

/**
 * Both title fields are optional. The text and background colours are theme attributes with
 * defaults. The stroke colour is a colour resource and has no default, so every caller must supply
 * it along with chipAction.
 */
data class GroupCarouselChipData(
    val titleRes: TextModel.LocalResource? = null,
    val titleStr: String? = null,
    val chipIcon: Int? = null,
    val chipAction: GroupCarouselAction,
    @AttrRes val chipTextColorAttr: Int = R.attr.colorOnBackground,
    @AttrRes val chipBackgroundColorAttr: Int = R.attr.colorBackground,
    @ColorRes val chipStrokeColorRes : Int,
    val chipStrokeWidth : Int = 3,
    @StyleRes val chipTextAppearance: Int = R.style.TextStyle_Zenrilor_Subtitle2,
    val chipEnabled: Boolean = true,
    val chipStyle : GroupCarouselChipFactory.ChipStyle? = null
)
