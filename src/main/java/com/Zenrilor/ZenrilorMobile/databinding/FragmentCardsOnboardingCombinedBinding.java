/*
 * Holds typed references to the ten heading and input views of the
 * fragment_cards_onboarding_combined layout, whose root is a LinearLayout. inflate builds the tree
 * and passes it to bind. bind looks up each child by id in a fixed order and builds the binding
 * only when all ten exist; otherwise it throws a NullPointerException naming the first id not
 * found. The fields are final, so a binding keeps the same views for its lifetime.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.cards.customviews.DateInputView;
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentCardsOnboardingCombinedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SWTextView addressHeader;

  @NonNull
  public final AppCompatAutoCompleteTextView addressLine;

  @NonNull
  public final TextInputEditText addressLine2;

  @NonNull
  public final TextInputEditText city;

  @NonNull
  public final DateInputView dateInput;

  @NonNull
  public final TextInputEditText firstName;

  @NonNull
  public final TextInputEditText lastName;

  @NonNull
  public final TextInputEditText ssnLastFour;

  @NonNull
  public final TextInputEditText state;

  @NonNull
  public final TextInputEditText zip;

  /**
   * Only bind calls this, and only after every argument has been found non-null.
   */
  private FragmentCardsOnboardingCombinedBinding(@NonNull LinearLayout rootView,
      @NonNull SWTextView addressHeader, @NonNull AppCompatAutoCompleteTextView addressLine,
      @NonNull TextInputEditText addressLine2, @NonNull TextInputEditText city,
      @NonNull DateInputView dateInput, @NonNull TextInputEditText firstName,
      @NonNull TextInputEditText lastName, @NonNull TextInputEditText ssnLastFour,
      @NonNull TextInputEditText state, @NonNull TextInputEditText zip) {
    this.rootView = rootView;
    this.addressHeader = addressHeader;
    this.addressLine = addressLine;
    this.addressLine2 = addressLine2;
    this.city = city;
    this.dateInput = dateInput;
    this.firstName = firstName;
    this.lastName = lastName;
    this.ssnLastFour = ssnLastFour;
    this.state = state;
    this.zip = zip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardsOnboardingCombinedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root is detached and carries no
    // parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardsOnboardingCombinedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false every time; when attachToParent is set, the root is added to parent
    // afterwards, which needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_cards_onboarding_combined, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardsOnboardingCombinedBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies the missing view for
    // the message below.
    int id;
    // Breaking out of this block skips the return and falls through to the throw; when no view is
    // missing, the block ends in the return and the throw is never reached.
    missingId: {
      id = R.id.addressHeader;
      SWTextView addressHeader = rootView.findViewById(id);
      if (addressHeader == null) {
        break missingId;
      }

      id = R.id.addressLine;
      AppCompatAutoCompleteTextView addressLine = rootView.findViewById(id);
      if (addressLine == null) {
        break missingId;
      }

      id = R.id.addressLine2;
      TextInputEditText addressLine2 = rootView.findViewById(id);
      if (addressLine2 == null) {
        break missingId;
      }

      id = R.id.city;
      TextInputEditText city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }

      id = R.id.dateInput;
      DateInputView dateInput = rootView.findViewById(id);
      if (dateInput == null) {
        break missingId;
      }

      id = R.id.firstName;
      TextInputEditText firstName = rootView.findViewById(id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.lastName;
      TextInputEditText lastName = rootView.findViewById(id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.ssnLastFour;
      TextInputEditText ssnLastFour = rootView.findViewById(id);
      if (ssnLastFour == null) {
        break missingId;
      }

      id = R.id.state;
      TextInputEditText state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      id = R.id.zip;
      TextInputEditText zip = rootView.findViewById(id);
      if (zip == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here even though every child was found.
      return new FragmentCardsOnboardingCombinedBinding((LinearLayout) rootView, addressHeader,
          addressLine, addressLine2, city, dateInput, firstName, lastName, ssnLastFour, state, zip);
    }
    // For example, if only zip is absent, the first nine lookups pass, id holds R.id.zip, and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
