/*
 * Inflates one Material chip for the group header from a GroupHeaderChipData. It resolves the
 * title against the stored context, then applies colors, stroke, leading icon and an optional
 * trailing Iconics icon. A throttled click sends the chip's action to the caller's handler. The
 * result pairs the inflated root view with that action, or is null when there is no title.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.Zenrilor.ZenrilorMobile.databinding.GroupHeaderChipBinding
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.chip.Chip
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.utils.colorRes
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

class GroupHeaderChip(
    val context: Context,
) {
    fun createHeaderChip(
        data: GroupHeaderChipData,
        parent: ViewGroup,
        actionHandler: (GroupHeaderChipAction) -> Unit,
    ): GroupHeaderChipResult? {
        val text = data.title?.resolve(context)

        // A null or empty title means no view is inflated and the caller gets null.
        if (text.isNullOrEmpty()) return null

        val group: GroupHeaderChipBinding = GroupHeaderChipBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false,
        )
        val chip: Chip = group.chip

        // The text color is read as a color resource. The stroke color, by contrast, goes through
        // MaterialColors.getColor, which resolves a theme attribute against the chip.
        val textColor: Int = ContextCompat.getColor(context, data.chipTextColorRes)
        chip.text = text
        chip.setTextColor(textColor)

        // Set up chip styling
        chip.chipStrokeColor = ColorStateList.valueOf(MaterialColors.getColor(chip, data.chipStrokeColorRes))
        chip.chipStrokeWidth = data.chipStrokeWidth.toFloat()
        chip.setChipBackgroundColorResource(data.chipBackgroundColorRes)
        chip.chipIcon = AppCompatResources.getDrawable(context, data.chipIcon)
        chip.isClickable = true

        // Set up trailing icon if available
        val hasTrailingIcon = data.chipEndIcon != null
        if (hasTrailingIcon) {
            // The trailing icon uses the chip's close icon slot. It is drawn 24dp with 3dp padding
            // and tinted to the same color as the text.
            chip.closeIcon = IconicsDrawable(context).apply {
                icon = data.chipEndIcon
                colorRes = data.chipTextColorRes
                sizeDp = 24
                paddingDp = 3
            }
            chip.closeIconEndPadding = 8.0F
            chip.closeIconTint = ColorStateList.valueOf(textColor)
        }

        // The close icon shows only when a trailing icon was supplied.
        chip.isCloseIconVisible = hasTrailingIcon

        // The throttled listener limits how often rapid taps reach actionHandler.
        chip.setOnClickListenerWithThrottle {
            actionHandler(data.chipAction)
        }

        // The root of the inflated binding is returned, not the chip alone, so the caller adds the
        // whole layout to the parent.
        return GroupHeaderChipResult(chip = group.root, action = data.chipAction)
    }
}
