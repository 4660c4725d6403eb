/*
 * Gives type-safe access to the activity_ui_recognizer layout by inflating it or wrapping an
 * existing root. It requires a FragmentContainerView with the nav_host_fragment ID beneath that
 * root and keeps the ConstraintLayout root and that container.
 */
package com.microblink.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.microblink.camera.ui.R;

/**
 * A class used to access views in the activity_ui_recognizer layout file
 * in a type-safe way.
 */
public final class ActivityUiRecognizerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView navHostFragment;

    private ActivityUiRecognizerBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView navHostFragment) {
        this.rootView = rootView;
        this.navHostFragment = navHostFragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout parameters and is not attached.
     */
    @NonNull
    public static ActivityUiRecognizerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUiRecognizerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; the root is added to parent afterwards, so parent
        // must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_ui_recognizer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUiRecognizerBinding bind(@NonNull View rootView) {
        int id;
        // If the container is missing, the break leaves the block and the saved ID is turned into
        // its resource name for the NullPointerException message.
        missingId: {
            id = R.id.nav_host_fragment;
            FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
            if (navHostFragment == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, otherwise this cast throws ClassCastException.
            return new ActivityUiRecognizerBinding((ConstraintLayout) rootView, navHostFragment);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
