/*
 * Gives type-safe access to the dynamic_view_port layout. bind looks up four guidelines, four edge
 * views and a window view beneath a root and fails on the first one that is missing; the two
 * inflate overloads inflate the layout and then call bind. The resulting object keeps the
 * ConstraintLayout root and all nine children as public final fields. DynamicViewPort looks up
 * eight of the same IDs itself with findViewById instead of going through this class.
 */
package com.microblink.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.microblink.camera.ui.R;

/**
 * A class used to access views in the dynamic_view_port layout file
 * in a type-safe way.
 */
public final class DynamicViewPortBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline bottomGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline topGuideline;

    @NonNull
    public final View viewPortBottom;

    @NonNull
    public final View viewPortLeft;

    @NonNull
    public final View viewPortRight;

    @NonNull
    public final View viewPortTop;

    /**
     * The window view has no counterpart among the guidelines or edge views, yet it is still
     * required, so bind fails without it.
     */
    @NonNull
    public final View window;

    /**
     * Private; instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private DynamicViewPortBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline bottomGuideline, @NonNull Guideline endGuideline,
            @NonNull Guideline startGuideline, @NonNull Guideline topGuideline,
            @NonNull View viewPortBottom, @NonNull View viewPortLeft, @NonNull View viewPortRight,
            @NonNull View viewPortTop, @NonNull View window) {
        this.rootView = rootView;
        this.bottomGuideline = bottomGuideline;
        this.endGuideline = endGuideline;
        this.startGuideline = startGuideline;
        this.topGuideline = topGuideline;
        this.viewPortBottom = viewPortBottom;
        this.viewPortLeft = viewPortLeft;
        this.viewPortRight = viewPortRight;
        this.viewPortTop = viewPortTop;
        this.window = window;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no parent layout parameters.
     */
    @NonNull
    public static DynamicViewPortBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DynamicViewPortBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done afterwards with addView, which needs a non-null parent; inflating with
        // attach set to true would return parent instead of the layout root and break the cast in
        // bind.
        View root = inflater.inflate(R.layout.dynamic_view_port, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DynamicViewPortBinding bind(@NonNull View rootView) {
        // id tracks the ID currently being looked up, so the exception below can name it.
        int id;
        missingId: {
            // Lookups run in a fixed order and stop at the first miss: if both top_guideline and
            // window are absent, only top_guideline is reported, because the window check is never
            // reached.
            id = R.id.bottom_guideline;
            Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline == null) {
                break missingId;
            }

            id = R.id.end_guideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.start_guideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.top_guideline;
            Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            id = R.id.view_port_bottom;
            View viewPortBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewPortBottom == null) {
                break missingId;
            }

            id = R.id.view_port_left;
            View viewPortLeft = ViewBindings.findChildViewById(rootView, id);
            if (viewPortLeft == null) {
                break missingId;
            }

            id = R.id.view_port_right;
            View viewPortRight = ViewBindings.findChildViewById(rootView, id);
            if (viewPortRight == null) {
                break missingId;
            }

            id = R.id.view_port_top;
            View viewPortTop = ViewBindings.findChildViewById(rootView, id);
            if (viewPortTop == null) {
                break missingId;
            }

            id = R.id.window;
            View window = ViewBindings.findChildViewById(rootView, id);
            if (window == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
            return new DynamicViewPortBinding((ConstraintLayout) rootView, bottomGuideline,
                    endGuideline, startGuideline, topGuideline, viewPortBottom, viewPortLeft,
                    viewPortRight, viewPortTop, window);
        }
        // getResourceName gives the full package:type/entry name, so the message identifies the
        // missing view by name rather than by its numeric ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
