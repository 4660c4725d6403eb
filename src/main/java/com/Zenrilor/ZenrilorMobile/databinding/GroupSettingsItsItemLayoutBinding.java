/*
 * Binds the five required children of the group_settings_its_item_layout resource, under a
 * ConstraintLayout root, to final fields. inflate delegates to bind. bind finds each child by id
 * in a fixed order and either returns a complete binding or throws NullPointerException naming the
 * first missing id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class GroupSettingsItsItemLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView sourceCarat;

    @NonNull
    public final LinearLayout sourceDetails;

    @NonNull
    public final MaterialTextView sourceDetailsText;

    @NonNull
    public final SWDraweeView sourceImage;

    @NonNull
    public final MaterialTextView sourceName;

    private GroupSettingsItsItemLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView sourceCarat, @NonNull LinearLayout sourceDetails,
            @NonNull MaterialTextView sourceDetailsText, @NonNull SWDraweeView sourceImage,
            @NonNull MaterialTextView sourceName) {
        this.rootView = rootView;
        this.sourceCarat = sourceCarat;
        this.sourceDetails = sourceDetails;
        this.sourceDetailsText = sourceDetailsText;
        this.sourceImage = sourceImage;
        this.sourceName = sourceName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GroupSettingsItsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GroupSettingsItsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned view is the item's own root. When
        // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.group_settings_its_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupSettingsItsItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block past the return. id still holds the id just
        // tried, so the message names the first missing view; for example, it names sourceDetails
        // when only that view is absent.
        missingId: {
            id = R.id.sourceCarat;
            ImageView sourceCarat = ViewBindings.findChildViewById(rootView, id);
            if (sourceCarat == null) {
                break missingId;
            }

            id = R.id.sourceDetails;
            LinearLayout sourceDetails = ViewBindings.findChildViewById(rootView, id);
            if (sourceDetails == null) {
                break missingId;
            }

            id = R.id.sourceDetailsText;
            MaterialTextView sourceDetailsText = ViewBindings.findChildViewById(rootView, id);
            if (sourceDetailsText == null) {
                break missingId;
            }

            id = R.id.sourceImage;
            SWDraweeView sourceImage = ViewBindings.findChildViewById(rootView, id);
            if (sourceImage == null) {
                break missingId;
            }

            id = R.id.sourceName;
            MaterialTextView sourceName = ViewBindings.findChildViewById(rootView, id);
            if (sourceName == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout. That is
            // checked only after all five lookups succeed.
            return new GroupSettingsItsItemLayoutBinding((ConstraintLayout) rootView, sourceCarat,
                    sourceDetails, sourceDetailsText, sourceImage, sourceName);
        }
        // Turns the id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
