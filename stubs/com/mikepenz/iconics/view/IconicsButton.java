// Stand-in for iconics-views 5's IconicsButton (on the served iconics-core 5.3.0): a Button whose "{gmd-name}" markup shows icons.
package com.mikepenz.iconics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class IconicsButton extends Button {
    public IconicsButton(Context context) {
        super(context);
    }

    public IconicsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconicsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(IconicsTextView.styled(this, text), type);
    }
}
