/*
 * Gives typed access to the appbar_white_layout layout, whose root is itself the AppBarLayout and
 * whose one required child is the toolbar. inflate builds the tree and passes its root to bind,
 * which casts the root, looks up the toolbar by id and throws a NullPointerException naming it if
 * it is absent.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.appbar.AppBarLayout;

public final class AppbarWhiteLayoutBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    /**
     * Same object as rootView: bind fills both from the cast root rather than by an id lookup.
     */
    @NonNull
    public final AppBarLayout appbarWhite;

    @NonNull
    public final Toolbar toolbar;

    private AppbarWhiteLayoutBinding(@NonNull AppBarLayout rootView,
                                     @NonNull AppBarLayout appbarWhite, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appbarWhite = appbarWhite;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppbarWhiteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppbarWhiteLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the AppBarLayout root is returned; a requested attach happens
        // below and needs a non-null parent.
        View root = inflater.inflate(R.layout.appbar_white_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppbarWhiteLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Cast without a null check; a root of another type throws ClassCastException before
            // the toolbar is looked up.
            AppBarLayout appbarWhite = (AppBarLayout) rootView;

            id = R.id.toolbar;
            // This is the only lookup, so R.id.toolbar is the only id the failure message below
            // can name.
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            return new AppbarWhiteLayoutBinding((AppBarLayout) rootView, appbarWhite,
                    toolbar);
        }
        // Reached only when the toolbar is missing; getResourceName gives its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
