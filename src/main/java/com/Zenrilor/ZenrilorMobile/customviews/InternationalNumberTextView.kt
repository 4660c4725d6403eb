/*
 * Shows a country's flag as a left compound drawable beside a phone number. Setting country loads
 * the flag from an asset path, or clears it when null, and setting phoneNumber updates the text
 * only when the number is non-empty.
 */
package com.Zenrilor.ZenrilorMobile.customviews

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.Zenrilor.ZenrilorMobile.data.Country
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.google.android.material.textview.MaterialTextView

/**
 * The non-null assertion on context throws if a null context is passed.
 */
class InternationalNumberTextView(context: Context?, attrs: AttributeSet?): MaterialTextView(context!!, attrs) {
    var country: Country? = null
        get() {
            return field
        }
        set(value) {
            field = value
            value?.let {
                setFlagAssetPath(value.getCountryFlagAssetPath(this.context))
            } ?: run {
                hideFlagAsset()
            }
        }

    var phoneNumber: String? = null
        set(number) {
            field = number
            number?.let {
                // A null or empty number is stored but leaves the text already shown unchanged.
                if(!TextUtils.isEmpty(number)) {
                    this.text = number
                }
            }
        }

    private fun hideFlagAsset() {
        // All drawables are cleared, but the compound padding is still reset.
        this.setCompoundDrawables(null, null, null, null)
        val padding = UIUtilities.getDimensionInPxForValueInDp(8f,context).toInt()
        this.compoundDrawablePadding = padding
    }

    private fun setFlagAssetPath(assetPath: String) {
        val unwrappedDrawable = UIUtilities.loadDrawableFromAssets(context, assetPath)
        // If the drawable cannot be loaded, the previous flag and padding stay as they were.
        unwrappedDrawable?.let {
            val drawingSize = UIUtilities.getDimensionInPxForValueInDp(24f,context).toInt()
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set
            // first as a square.
            it.setBounds(0, 0, drawingSize, drawingSize)
            this.setCompoundDrawables(unwrappedDrawable, null, null, null)
            val padding = UIUtilities.getDimensionInPxForValueInDp(8f,context).toInt()
            this.setCompoundDrawablePadding(padding)
        }
    }
}
