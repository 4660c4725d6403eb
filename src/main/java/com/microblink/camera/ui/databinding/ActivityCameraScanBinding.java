/*
 * Gives type-safe access to the activity_camera_scan layout by inflating it or wrapping an
 * existing root. It checks that the recognizer view is present and keeps the FrameLayout root and
 * that RecognizerView. Both inflate overloads end in bind, which is the only place the
 * required-view check happens.
 */
package com.microblink.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.microblink.RecognizerView;
import com.microblink.camera.ui.R;

/**
 * A class used to access views in the activity_camera_scan layout file
 * in a type-safe way.
 */
public final class ActivityCameraScanBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecognizerView recognizer;

    private ActivityCameraScanBinding(@NonNull FrameLayout rootView,
            @NonNull RecognizerView recognizer) {
        this.rootView = rootView;
        this.recognizer = recognizer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCameraScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated without attaching, so the root takes layout parameters from parent
     * without being added, and is then added by hand; parent must be non-null when attachToParent
     * is true.
     */
    @NonNull
    public static ActivityCameraScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_camera_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCameraScanBinding bind(@NonNull View rootView) {
        int id;
        // id is set before the lookup so that, after the break, it names the view that was not
        // found.
        missingId: {
            id = R.id.recognizer;
            RecognizerView recognizer = ViewBindings.findChildViewById(rootView, id);
            if (recognizer == null) {
                break missingId;
            }

            // rootView must be a FrameLayout, or this cast throws ClassCastException.
            return new ActivityCameraScanBinding((FrameLayout) rootView, recognizer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
