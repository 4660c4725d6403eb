/*
 * Holds four guidelines and four edge views from its own layout and moves the guidelines, as
 * fractions of this view's size, to mark out a rectangular viewport. Construction reads up to four
 * edge drawables from XML attributes and inflates the dynamic_view_port layout into itself.
 * onFinishInflate then caches the guidelines and edge views and applies those drawables, so it
 * must run before any public method touches the child fields. setViewPort moves the guidelines,
 * setActivated passes the activated state down to the edge views, and setBackgroundColorViewPort
 * paints all four edges one color.
 */
package com.microblink.camera.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import com.microblink.internal.Validate;

public class DynamicViewPort extends ConstraintLayout {

    private Guideline startGuideline;

    private Guideline endGuideline;

    private Guideline topGuideline;

    private Guideline bottomGuideline;

    private View viewPortTop;

    private View viewPortBottom;

    private View viewPortLeft;

    private View viewPortRight;

    /**
     * Edge drawables read in init and applied in onFinishInflate; each stays null when attrs is
     * null or its attribute is absent.
     */
    private Drawable topBackgroundColor;

    private Drawable startBackgroundColor;

    private Drawable endBackgroundColor;

    private Drawable bottomBackgroundColor;

    private void init(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            // Only the XML attributes and the theme are consulted here; the constructors'
            // defStyleAttr and defStyleRes are not passed on, so both are given as 0.
            TypedArray values = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.DynamicViewPort,
                    0, 0);
            try {
                topBackgroundColor = values.getDrawable(R.styleable.DynamicViewPort_viewportBoundsColorTopSelector);
                startBackgroundColor = values.getDrawable(R.styleable.DynamicViewPort_viewportBoundsColorStartSelector);
                endBackgroundColor = values.getDrawable(R.styleable.DynamicViewPort_viewportBoundsColorEndSelector);
                bottomBackgroundColor = values.getDrawable(R.styleable.DynamicViewPort_viewportBoundsColorBottomSelector);
            } finally {
                // The TypedArray goes back to a shared pool on recycle and must not be read
                // afterwards; the finally block returns it even if a getDrawable call throws.
                values.recycle();
            }
        }
        // Attaching to this view makes the layout's views children of it, so onFinishInflate can
        // find them by ID.
        LayoutInflater.from(context).inflate(R.layout.dynamic_view_port, this, true);
    }

    /**
     * Both values are guideline percentages of this view's height; for example, 0.2 and 0.8 put
     * the guidelines 20% and 80% of the way down.
     */
    private void setHeightViewPort(float top, float bottom) {
        topGuideline.setGuidelinePercent(top);

        bottomGuideline.setGuidelinePercent(bottom);
    }

    private void setWidthViewPort(float start, float end) {
        startGuideline.setGuidelinePercent(start);

        endGuideline.setGuidelinePercent(end);
    }

    /**
     * The framework calls this after XML inflation, and the single-argument constructor calls it
     * directly; it caches the children and applies the drawables, and a null drawable clears that
     * edge's background.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        startGuideline = findViewById(R.id.start_guideline);
        endGuideline = findViewById(R.id.end_guideline);
        topGuideline = findViewById(R.id.top_guideline);
        bottomGuideline = findViewById(R.id.bottom_guideline);

        viewPortTop = findViewById(R.id.view_port_top);
        viewPortBottom = findViewById(R.id.view_port_bottom);
        viewPortLeft = findViewById(R.id.view_port_left);
        viewPortRight = findViewById(R.id.view_port_right);

        viewPortTop.setBackground(topBackgroundColor);
        viewPortLeft.setBackground(startBackgroundColor);
        viewPortRight.setBackground(endBackgroundColor);
        viewPortBottom.setBackground(bottomBackgroundColor);
    }

    /**
     * Forwarding the activated state lets state-dependent edge drawables change appearance; the
     * edge fields must already be set by onFinishInflate, or this throws NullPointerException.
     */
    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        viewPortTop.setActivated(activated);
        viewPortLeft.setActivated(activated);
        viewPortBottom.setActivated(activated);
        viewPortRight.setActivated(activated);
    }

    /**
     * backgroundColor is a color resource ID, not a color value; it is resolved through the
     * current context and replaces the drawables that onFinishInflate applied to the edges.
     */
    public void setBackgroundColorViewPort(int backgroundColor) {
        int color = ContextCompat.getColor(getContext(), backgroundColor);
        viewPortTop.setBackgroundColor(color);
        viewPortLeft.setBackgroundColor(color);
        viewPortBottom.setBackgroundColor(color);
        viewPortRight.setBackgroundColor(color);
    }

    /**
     * The second value of each pair is passed on as the end or bottom guideline position:
     * setViewPort(0.1f, 0.2f, 0.9f, 0.8f) puts start at 10%, end at 90%, top at 20% and bottom at
     * 80%.
     */
    public void setViewPort(float x, float y, float width, float height)
            throws IllegalArgumentException {
        Validate.validateParamValues(x, "X value");
        Validate.validateParamValues(y, "Y value");
        Validate.validateParamValues(width, "Width");
        Validate.validateParamValues(height, "Height");

        // Every check runs before any guideline moves, so if one throws, the viewport is left as
        // it was.
        Validate.validateParamPairs(x, width, "width");
        Validate.validateParamPairs(y, height, "height");

        setHeightViewPort(y, height);
        setWidthViewPort(x, width);

        invalidate();
    }

    /**
     * An instance created in code has no attributes, so all four edge drawables stay null.
     */
    public DynamicViewPort(@NonNull Context context) {
        super(context);
        init(context, null);
        // No inflation follows construction in code, so look up the children here.
        onFinishInflate();
    }

    /**
     * An instance inflated from XML relies on the inflater calling onFinishInflate afterwards to
     * cache the children.
     */
    public DynamicViewPort(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DynamicViewPort(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DynamicViewPort(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }
}
