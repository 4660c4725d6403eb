// Stand-in for iconics-views 5's IconicsTextView (on the served iconics-core 5.3.0): a TextView whose "{gmd-name}" markup shows icons.
package com.mikepenz.iconics.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;
import com.mikepenz.iconics.Iconics;

public class IconicsTextView extends TextView {
    public IconicsTextView(Context context) {
        super(context);
    }

    /**
     * Attributes reach only TextView here; the library's view also reads its icon attributes from
     * them into compound-drawable icons.
     */
    public IconicsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconicsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(styled(this, text), type);
    }

    static CharSequence styled(TextView view, CharSequence text) {
        if (view.isInEditMode() || text == null || text.length() == 0) return text;
        if (!Iconics.isInitDone()) Iconics.init(view.getContext().getApplicationContext());
        return Iconics.style(new SpannableString(text));
    }
}
