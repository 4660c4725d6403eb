/*
 * Binds the card onboarding address form: a header, five text fields for two address lines, city,
 * state and zip, a scroll view framing the content, and an included buttons layout. inflate
 * creates the tree, and bind finds each piece by id, wrapping the buttons in their own nested
 * binding. It then returns every piece with the root. The first missing id stops binding with an
 * exception that names it.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;

public final class FragmentCardsOnboardingAddressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView addressHeader;

    @NonNull
    public final EditText addressLine;

    @NonNull
    public final EditText addressLine2;

    /**
     * Nested binding for the included button layout; its buttons are reached through it.
     */
    @NonNull
    public final KycServerControlledButtonsLayoutBinding buttons;

    @NonNull
    public final EditText city;

    @NonNull
    public final ScrollView contentFrame;

    /**
     * Same view as rootView, because both hold the root ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final EditText state;

    @NonNull
    public final EditText zip;

    private FragmentCardsOnboardingAddressBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView addressHeader, @NonNull EditText addressLine, @NonNull EditText addressLine2,
            @NonNull KycServerControlledButtonsLayoutBinding buttons, @NonNull EditText city,
            @NonNull ScrollView contentFrame, @NonNull ConstraintLayout mainLayout,
            @NonNull EditText state, @NonNull EditText zip) {
        this.rootView = rootView;
        this.addressHeader = addressHeader;
        this.addressLine = addressLine;
        this.addressLine2 = addressLine2;
        this.buttons = buttons;
        this.city = city;
        this.contentFrame = contentFrame;
        this.mainLayout = mainLayout;
        this.state = state;
        this.zip = zip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCardsOnboardingAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCardsOnboardingAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_cards_onboarding_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCardsOnboardingAddressBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.addressHeader;
            TextView addressHeader = ViewBindings.findChildViewById(rootView, id);
            if (addressHeader == null) {
                break missingId;
            }

            id = R.id.addressLine;
            EditText addressLine = ViewBindings.findChildViewById(rootView, id);
            if (addressLine == null) {
                break missingId;
            }

            id = R.id.addressLine2;
            EditText addressLine2 = ViewBindings.findChildViewById(rootView, id);
            if (addressLine2 == null) {
                break missingId;
            }

            // The nested binding is built as soon as its root is found, so the buttons' own bind
            // runs before city, contentFrame, state and zip are searched for.
            id = R.id.buttons;
            View buttons = ViewBindings.findChildViewById(rootView, id);
            if (buttons == null) {
                break missingId;
            }
            KycServerControlledButtonsLayoutBinding binding_buttons = KycServerControlledButtonsLayoutBinding.bind(buttons);

            id = R.id.city;
            EditText city = ViewBindings.findChildViewById(rootView, id);
            if (city == null) {
                break missingId;
            }

            id = R.id.contentFrame;
            ScrollView contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            // The root cast sits between lookups. If the root is not a ConstraintLayout,
            // ClassCastException is thrown here, after the earlier lookups succeed and before
            // state and zip are checked.
            ConstraintLayout mainLayout = (ConstraintLayout) rootView;

            id = R.id.state;
            EditText state = ViewBindings.findChildViewById(rootView, id);
            if (state == null) {
                break missingId;
            }

            id = R.id.zip;
            EditText zip = ViewBindings.findChildViewById(rootView, id);
            if (zip == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, which is alphabetical by field
            // name. Swapping two EditText arguments still compiles but crosses the fields, for
            // example putting city into state.
            return new FragmentCardsOnboardingAddressBinding((ConstraintLayout) rootView, addressHeader, addressLine,
                    addressLine2, binding_buttons, city, contentFrame, mainLayout, state, zip);
        }
        // For example, with every view present except zip, id was last set to R.id.zip, so the
        // message names zip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
