/*
 * Non-focusable text field that shows a country's flag and formatted code. setCountry stores the
 * country, loads the flag from assets through UIUtilities, sizes it in device pixels, and places
 * it as the left compound drawable. A null country or a missing flag asset leaves the current text
 * or drawable in place.
 */
package com.Zenrilor.ZenrilorMobile.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.Zenrilor.ZenrilorMobile.data.Country;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities;

public class CountryPickerButton extends AppCompatEditText
{
    private Country country;

    public CountryPickerButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initializeButton();
    }

    private void initializeButton()
    {
        // Not focusable, so tapping it does not raise a keyboard; the field behaves like a button.
        this.setFocusable(false);
    }

    private void setFlagAssetPath(String countryFlagAssetPath)
    {
        Drawable flag = UIUtilities.loadDrawableFromAssets(getContext(), countryFlagAssetPath);
        // The 24dp size is converted to pixels for the current display density.
        final int flagDimensions = (int)UIUtilities.getDimensionInPxForValueInDp(24, this.getContext());
        // When the asset cannot be loaded, the previous compound drawables stay unchanged.
        if (flag != null) {
            // Width is 24dp in pixels; height adds 6 raw pixels to that, not 6dp.
            flag.setBounds(0, 0, flagDimensions, flagDimensions + 6);

            // The flag goes on the left, and the top, right and bottom drawables are cleared.
            setCompoundDrawables(flag, null, null, null);
            setCompoundDrawablePadding((int) UIUtilities.getDimensionInPxForValueInDp(6, this.getContext()));
        }
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;

        // A null country is stored, but the previous flag and text stay visible.
        if(country != null) {
            String countryFlagAssetPath = country.getCountryFlagAssetPath(getContext());
            setFlagAssetPath(countryFlagAssetPath);
            setText(country.getFormattedCountryCode());
        }
    }
}
