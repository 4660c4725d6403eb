/*
 * Binds the biometrics settings layout: a toggle switch with detail text, a timeout title with
 * detail text and a spinner for picking a period, and an included toolbar. inflate creates the
 * view tree and passes it to bind. bind casts the root once for biometricsSettingsLayout and finds
 * the other six views by id. It then returns them in one object whose fields are all final, or
 * throws naming the first missing id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentBiometricsSettingsLayoutBinding implements ViewBinding {
    /**
     * rootView and biometricsSettingsLayout refer to the same ConstraintLayout; the first backs
     * getRoot, and the second exposes that view as a public field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout biometricsSettingsLayout;

    @NonNull
    public final MaterialTextView biometricsTimeoutDetailText;

    /**
     * bind only finds this Spinner and sets no adapter or selection on it, so callers must fill it
     * before use.
     */
    @NonNull
    public final Spinner biometricsTimeoutPeriod;

    @NonNull
    public final MaterialTextView biometricsTimeoutTitle;

    @NonNull
    public final SwitchMaterial biometricsToggle;

    @NonNull
    public final MaterialTextView biometricsToggleDetailText;

    @NonNull
    public final ToolbarCustomTitleLayoutBinding toolbar;

    private FragmentBiometricsSettingsLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout biometricsSettingsLayout,
            @NonNull MaterialTextView biometricsTimeoutDetailText,
            @NonNull Spinner biometricsTimeoutPeriod,
            @NonNull MaterialTextView biometricsTimeoutTitle,
            @NonNull SwitchMaterial biometricsToggle,
            @NonNull MaterialTextView biometricsToggleDetailText,
            @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
        this.rootView = rootView;
        this.biometricsSettingsLayout = biometricsSettingsLayout;
        this.biometricsTimeoutDetailText = biometricsTimeoutDetailText;
        this.biometricsTimeoutPeriod = biometricsTimeoutPeriod;
        this.biometricsTimeoutTitle = biometricsTimeoutTitle;
        this.biometricsToggle = biometricsToggle;
        this.biometricsToggleDetailText = biometricsToggleDetailText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBiometricsSettingsLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Shorthand for inflate with no parent and no attach; the caller must add getRoot() to a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBiometricsSettingsLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_biometrics_settings_layout, parent, false);
        if (attachToParent) {
            // The view is added here rather than by the inflater, so the view passed to bind is
            // the layout's own root, not parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBiometricsSettingsLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast comes first, before any lookup, so a root of the wrong type throws
            // ClassCastException without reaching the missing-id path.
            ConstraintLayout biometricsSettingsLayout = (ConstraintLayout) rootView;

            // These ids mix underscore names such as biometrics_timeout_detail_text with
            // camel-case ones such as biometricsToggle, and each lookup must match the layout's id
            // exactly.
            id = R.id.biometrics_timeout_detail_text;
            MaterialTextView biometricsTimeoutDetailText = ViewBindings.findChildViewById(rootView, id);
            if (biometricsTimeoutDetailText == null) {
                break missingId;
            }

            id = R.id.biometrics_timeout_period;
            Spinner biometricsTimeoutPeriod = ViewBindings.findChildViewById(rootView, id);
            if (biometricsTimeoutPeriod == null) {
                break missingId;
            }

            id = R.id.biometrics_timeout_title;
            MaterialTextView biometricsTimeoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (biometricsTimeoutTitle == null) {
                break missingId;
            }

            id = R.id.biometricsToggle;
            SwitchMaterial biometricsToggle = ViewBindings.findChildViewById(rootView, id);
            if (biometricsToggle == null) {
                break missingId;
            }

            id = R.id.biometrics_toggle_detail_text;
            MaterialTextView biometricsToggleDetailText = ViewBindings.findChildViewById(rootView, id);
            if (biometricsToggleDetailText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

            return new FragmentBiometricsSettingsLayoutBinding((ConstraintLayout) rootView,
                    biometricsSettingsLayout, biometricsTimeoutDetailText, biometricsTimeoutPeriod,
                    biometricsTimeoutTitle, biometricsToggle, biometricsToggleDetailText,
                    binding_toolbar);
        }
        // For example, if every view except biometrics_toggle_detail_text is found, id still holds
        // that id here and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
