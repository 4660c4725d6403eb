package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.mikepenz.iconics.typeface.IIcon

/**
 * @param title The display text
 * @param chipIcon The leading icon of the chip
 * @param chipAction The action performed when the chip is clicked
 * @param chipTextColorRes The text color of the chip
 * @param chipBackgroundColorRes The background color of the chip
 * @param chipEndIcon The optional trailing icon of the chip
 */
data class GroupHeaderChipData(
    val title: TextModel.LocalResource?,
    @DrawableRes val chipIcon: Int,
    val chipAction: GroupHeaderChipAction,
    @ColorRes val chipTextColorRes: Int = R.color.white,
    @ColorRes val chipBackgroundColorRes: Int = R.color.gray_black_65,
    @AttrRes val chipStrokeColorRes: Int,
    val chipStrokeWidth: Int = 3,
    @StyleRes val chipTextAppearance: Int = R.style.TextStyle_Zenrilor_Subtitle2,
    val chipEndIcon: IIcon? = null
)
