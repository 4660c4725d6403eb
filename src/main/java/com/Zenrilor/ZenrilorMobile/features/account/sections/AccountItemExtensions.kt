/*
 * Sets an ImageView's image from an ImageViewModel, in one of two ways. It either uses a drawable
 * resource as it is, or it builds an IconicsDrawable whose icon, size, padding and tint come from
 * the model's optional fields.
 */
package com.Zenrilor.ZenrilorMobile.features.account.sections

import android.widget.ImageView
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

fun ImageView.setAccountItemImageViewModel(imageViewModel: ImageViewModel) {
    when (imageViewModel) {
        is ImageViewModel.LocalResource -> setImageResource(imageViewModel.resourceId)
        is ImageViewModel.IconicsDrawableConfiguration -> {
            setImageDrawable(IconicsDrawable(context).apply {
                // Outlined and Standard icons are treated the same here, since only their iconId
                // is read.
                this.icon = when (val icon = imageViewModel.icon) {
                            is IconicsIcon.Outlined -> icon.iconId
                            is IconicsIcon.Standard -> icon.iconId
                        }
                // Null sizes and paddings are skipped, so the drawable keeps its own defaults.
                imageViewModel.sizeDp?.toInt()?.let { sizeDp -> this.sizeDp = sizeDp }
                imageViewModel.paddingDp?.toInt()?.let { paddingDp -> this.paddingDp = paddingDp }
                // colorAttr is a theme attribute resolved against this view. The labelled `this`
                // is needed because inside apply `this` is the drawable.
                imageViewModel.colorAttr?.let { colorAttr ->
                    colorInt = MaterialColors.getColor(this@setAccountItemImageViewModel, colorAttr.toInt())
                }
            })
        }
    }
}
