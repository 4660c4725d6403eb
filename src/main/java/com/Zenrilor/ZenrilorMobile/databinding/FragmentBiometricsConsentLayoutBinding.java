/*
 * Binds the biometrics consent layout: an icon, title and body text, a layout holding a next
 * button and a secondary action button, and an included toolbar. inflate creates the tree and
 * hands it to bind, which resolves the seven views by id in a fixed order. On success it returns
 * them with the root in final fields. If any view is absent, bind throws and names it, so callers
 * never receive a half-filled object.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class FragmentBiometricsConsentLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final IconicsImageView asset;

    /**
     * Container for the two buttons; the buttons are also bound directly, so callers need not
     * search within it.
     */
    @NonNull
    public final LinearLayout buttonsLayout;

    @NonNull
    public final MaterialTextView content;

    @NonNull
    public final MaterialButton nextButton;

    @NonNull
    public final MaterialButton secondaryActionButton;

    @NonNull
    public final MaterialTextView title;

    @NonNull
    public final ToolbarCustomTitleLayoutBinding toolbar;

    private FragmentBiometricsConsentLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull IconicsImageView asset, @NonNull LinearLayout buttonsLayout,
            @NonNull MaterialTextView content, @NonNull MaterialButton nextButton,
            @NonNull MaterialButton secondaryActionButton, @NonNull MaterialTextView title,
            @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
        this.rootView = rootView;
        this.asset = asset;
        this.buttonsLayout = buttonsLayout;
        this.content = content;
        this.nextButton = nextButton;
        this.secondaryActionButton = secondaryActionButton;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBiometricsConsentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBiometricsConsentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the inflater returns the layout's own root
        // rather than parent, and bind searches under the right view.
        View root = inflater.inflate(R.layout.fragment_biometrics_consent_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBiometricsConsentLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checks run in this order: asset, buttonsLayout, content, nextButton,
            // secondaryActionButton, title, toolbar. Only the earliest missing view is reported,
            // so if both content and title are absent the message names content.
            id = R.id.asset;
            IconicsImageView asset = ViewBindings.findChildViewById(rootView, id);
            if (asset == null) {
                break missingId;
            }

            id = R.id.buttonsLayout;
            LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayout == null) {
                break missingId;
            }

            id = R.id.content;
            MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.nextButton;
            MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.secondaryActionButton;
            MaterialButton secondaryActionButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryActionButton == null) {
                break missingId;
            }

            id = R.id.title;
            MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Fetched as a plain View because it is only passed to the nested binding's bind and
            // is never stored itself.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

            // This binding has no mainLayout field, so this cast is the only check that the root
            // is a ConstraintLayout, and it runs after all seven lookups succeed.
            return new FragmentBiometricsConsentLayoutBinding((ConstraintLayout) rootView, asset,
                    buttonsLayout, content, nextButton, secondaryActionButton, title, binding_toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
