/*
 * A material button that displays a country: assigning one loads its flag image from assets, sets
 * the text to the formatted country code and centers it. The flag is drawn at the start and a
 * drop-down arrow at the end as compound drawables.
 */
package com.Zenrilor.ZenrilorMobile.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Country
import com.Zenrilor.ZenrilorMobile.features.shared.icon.IconicsShim
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial

class CountryPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr) {

    init {
        isFocusable = false
    }

    var country: Country? = null
        set(country) {
            field = country

            // A null country is stored, but the previous text and drawables are left in place.
            if (country != null) {
                val countryFlagName = country.getCountryFlagAssetPath(context)
                setFlagAssetPath(countryFlagName)
                text = country.formattedCountryCode

                // Center the text
                gravity = Gravity.CENTER
            }
        }

    private fun setFlagAssetPath(assetPath: String) {
        val arrowIcon = IconicsShim.build(
            context,
            GoogleMaterial.Icon.gmd_arrow_drop_down,
            MaterialColors.getColor(this, R.attr.colorOnBackground),
            16
        )
        val flagDrawable = UIUtilities.loadDrawableFromAssets(context, assetPath)

        // The flag is sized to 24dp square in pixels, so at a density of 2 it becomes 48 by 48
        // pixels.
        val drawableSize = UIUtilities.getDimensionInPxForValueInDp(24F, context).toInt()
        // If the flag asset fails to load, no drawables are set, so the arrow is not shown either.
        flagDrawable?.let {
            flagDrawable.setBounds(0, 0, drawableSize, drawableSize)
            setCompoundDrawables(flagDrawable, null, arrowIcon, null)
            compoundDrawablePadding = UIUtilities.getDimensionInPxForValueInDp(8F, context).toInt()
        }
    }

}
