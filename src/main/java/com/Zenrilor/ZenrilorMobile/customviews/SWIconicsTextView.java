/*
 * Text view with icon support that replaces every typeface request outside edit mode with one of
 * two Lato fonts loaded from assets. The fonts are cached in static fields shared by all
 * instances. Bold is chosen either by a textStyle attribute read in the two-argument constructor
 * or by the style passed to setTypeface. Only that constructor reads textStyle, so views built
 * with the other constructors start non-bold.
 */
package com.Zenrilor.ZenrilorMobile.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.mikepenz.iconics.view.IconicsTextView;

public class SWIconicsTextView extends IconicsTextView {

    /**
     * Each font is loaded on first use and reused by every instance afterwards; nothing in this
     * class clears these fields.
     */
    private static Typeface cachedNormalFont;
    private static Typeface cachedBoldFont;

    /**
     * Set only by the attribute-reading constructor and read by the one-argument setTypeface to
     * pick the style.
     */
    boolean isBold = false;

    public SWIconicsTextView(Context context) {
        super(context);
    }

    public SWIconicsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute reading is skipped in edit mode, matching the setTypeface overrides, which
        // also defer to the default behaviour there.
        if (!isInEditMode()) {
            int[] attrArray = { android.R.attr.textStyle };
            TypedArray values = context.obtainStyledAttributes(attrs, attrArray);
            int textStyleValue = values.getInt(0, 0);
            values.recycle();
            // Masking the bit treats BOLD_ITALIC as bold too.
            if ((textStyleValue & Typeface.BOLD) == Typeface.BOLD) {
                isBold = true;
                // Calls the two-argument override below, which loads the bold asset font instead
                // of using getTypeface.
                setTypeface(getTypeface(), Typeface.BOLD);
            }
        }
    }

    public SWIconicsTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setTypeface(Typeface tf) {
        if (isInEditMode()) {
            super.setTypeface(tf);
        } else {
            // Routing through the two-argument method lets the stored boldness decide the style.
            // Outside edit mode the passed typeface itself is ignored.
            if (isBold) {
                setTypeface(tf, Typeface.BOLD);
            } else {
                setTypeface(tf, Typeface.NORMAL);
            }
        }
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        if (isInEditMode()) {
            super.setTypeface(tf, style);
        } else {
            // Only an exact BOLD style picks the bold font, so ITALIC or BOLD_ITALIC passed here
            // gets the normal font.
            if (style == Typeface.BOLD) {
                super.setTypeface(cachedBoldTypeface(getContext()));
            } else {
                super.setTypeface(cachedNormalTypeface(getContext()));
            }
        }
    }

    static private Typeface cachedNormalTypeface(Context context) {
        // The asset is read only on the first call; later calls return the same Typeface object.
        if (cachedNormalFont == null) {
            cachedNormalFont = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Reg.ttf");
        }
        return cachedNormalFont;
    }

    static private Typeface cachedBoldTypeface(Context context) {
        if (cachedBoldFont == null) {
            cachedBoldFont = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bol.ttf");
        }
        return cachedBoldFont;
    }
}
