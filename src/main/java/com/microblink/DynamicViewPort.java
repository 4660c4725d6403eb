/*
 * Hosts a window of adjustable position and size inside its own vertical layout by placing four
 * surrounding views around a central area. Each constructor runs the same init step, which
 * inflates the layout into this view and looks up the child views. setViewPort checks its four
 * fractions and then rewrites layout weights in two passes. The vertical pass sets the top,
 * central band and bottom against the root's weight sum. The horizontal pass sets left, centre and
 * right against the central band's weight sum. setBackgroundColorViewPort paints only the four
 * surrounding views, so the central area keeps its own look.
 */
package com.microblink;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;

import com.microblink.internal.Validate;
import com.microblink.library.R;

/**
 * Class that represents Dynamic View Port
 */
public class DynamicViewPort extends LinearLayout {

    /**
     * References from the inflated layout. init and onFinishInflate fill them, and they must be
     * set before any setter runs, or the setters fail on null.
     */
    private LinearLayout rootView;
    private View viewPortTop;
    private LinearLayout viewPortHeight;
    private View viewPortBottom;
    private View viewPortLeft;
    private View viewPortRight;
    private FrameLayout viewPortWidth;

    public DynamicViewPort(@NonNull Context context) {
        super(context);

        init(context);
    }

    public DynamicViewPort(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public DynamicViewPort(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, so this overload must
     * not be called on older devices.
     */
    @TargetApi(21)
    public DynamicViewPort(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init(context);
    }

    private void init(Context context) {
        // The layout is attached to this view. The child fields are looked up right after
        // inflating, and the setters below depend on them.
        LayoutInflater.from(context).inflate(R.layout.dynamic_view_port, this, true);
        bindChildViews();
        // Stacks the inflated content top to bottom inside this view.
        setOrientation(VERTICAL);
    }

    private void setHeightViewPort(float topWeight, float heightWeight) {
        // The bottom weight takes whatever the top and central band leave of the root's weight
        // sum. For a weight sum of 1 with top 0.2 and height 0.5, the bottom gets 1 - 0.5 - 0.2 =
        // 0.3.
        float bottomWeight = rootView.getWeightSum() - heightWeight - topWeight;

        // LayoutParams here is LinearLayout.LayoutParams, so the cast holds only while each child
        // sits in a LinearLayout. Setting the params again is what makes the new weight take
        // effect.
        LayoutParams topViewPortLayoutParams = (LayoutParams) viewPortTop.getLayoutParams();
        topViewPortLayoutParams.weight = topWeight;
        viewPortTop.setLayoutParams(topViewPortLayoutParams);

        LayoutParams centralViewPortLayoutParams = (LayoutParams) viewPortHeight.getLayoutParams();
        centralViewPortLayoutParams.weight = heightWeight;
        viewPortHeight.setLayoutParams(centralViewPortLayoutParams);

        LayoutParams bottomViewPortLayoutParams = (LayoutParams) viewPortBottom.getLayoutParams();
        bottomViewPortLayoutParams.weight = bottomWeight;
        viewPortBottom.setLayoutParams(bottomViewPortLayoutParams);
    }

    private void setWidthViewPort(float leftWeight, float widthWeight) {
        // The right weight is the central band's weight sum minus the width and left weights. For
        // a sum of 1 with left 0.1 and width 0.8, the right gets 0.1.
        float rightWeight = viewPortHeight.getWeightSum() - widthWeight - leftWeight;

        LayoutParams leftViewPortLayoutParams = (LayoutParams) viewPortLeft.getLayoutParams();
        leftViewPortLayoutParams.weight = leftWeight;
        viewPortLeft.setLayoutParams(leftViewPortLayoutParams);

        LayoutParams centralViewPortLayoutParams = (LayoutParams) viewPortWidth.getLayoutParams();
        centralViewPortLayoutParams.weight = widthWeight;
        viewPortWidth.setLayoutParams(centralViewPortLayoutParams);

        LayoutParams rightViewPortLayoutParams = (LayoutParams) viewPortRight.getLayoutParams();
        rightViewPortLayoutParams.weight = rightWeight;
        viewPortRight.setLayoutParams(rightViewPortLayoutParams);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Looks the children up again once inflation from XML has finished, so the fields point at
        // the final views.
        bindChildViews();
    }

    private void bindChildViews() {
        rootView = findViewById(R.id.parent_view);
        viewPortTop = findViewById(R.id.view_port_top);
        viewPortHeight = findViewById(R.id.view_port_height);
        viewPortBottom = findViewById(R.id.view_port_bottom);
        viewPortLeft = findViewById(R.id.view_port_left);
        viewPortRight = findViewById(R.id.view_port_right);
        viewPortWidth = findViewById(R.id.view_port_width);
    }

    /**
     * Sets the background color of the dynamic view parts.
     * @param id resource id of the color to be set.
     */
    public void setBackgroundColorViewPort(@ColorRes int id) {
        // Converts the color resource to a resolved color int for the current theme before
        // applying it.
        @ColorInt int color = ContextCompat.getColor(getContext(), id);
        viewPortTop.setBackgroundColor(color);
        viewPortLeft.setBackgroundColor(color);
        viewPortBottom.setBackgroundColor(color);
        viewPortRight.setBackgroundColor(color);
    }

    /**
     * Dynamically generate view port with given parameters.
     * @param xParam x param for view port[0.0 - 1.0]
     * @param yParam y param for view port[0.0 - 1.0]
     * @param widthParam width for view port[0.0 - 1.0]
     * @param heightParam height for view port[0.0 - 1.0]
     */
    public void setViewPort(float xParam, float yParam, float widthParam, float heightParam) {
        // All checks run before any weight is changed. Each value is tested alone, and then each
        // offset is tested together with its size.
        Validate.validateParamValues(xParam, "X value");
        Validate.validateParamValues(yParam, "Y value");
        Validate.validateParamValues(widthParam, "Width");
        Validate.validateParamValues(heightParam, "Height");

        Validate.validateParamPairs(xParam, widthParam, "width");
        Validate.validateParamPairs(yParam, heightParam, "height");

        setHeightViewPort(yParam, heightParam);
        setWidthViewPort(xParam, widthParam);

        // Requests a redraw after the weights change.
        invalidate();
    }
}
