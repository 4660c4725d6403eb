// Stand-in for iconics-views 5's IconicsImageView (on the served iconics-core 5.3.0): an ImageView showing an IconicsDrawable.
package com.mikepenz.iconics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import com.mikepenz.iconics.IconicsDrawable;

public class IconicsImageView extends ImageView {
    public IconicsImageView(Context context) {
        super(context);
    }

    public IconicsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconicsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IconicsDrawable getIcon() {
        return getDrawable() instanceof IconicsDrawable ? (IconicsDrawable) getDrawable() : null;
    }

    public void setIcon(IconicsDrawable icon) {
        setImageDrawable(icon);
    }

    /** Shows the icon of the given key, e.g. "gmd_add" or "gmd-add". */
    public void setIcon(String icon) {
        setIcon(new IconicsDrawable(getContext(), icon));
    }
}
