/*
 * Holds typed references to the six text views of the fragment_cards_onboarding_review layout
 * under a LinearLayout root. The inflate overloads build the tree and call bind. bind searches the
 * tree for each id in turn and returns a binding only when all six are found. The first miss ends
 * the search with a NullPointerException whose message carries that id's resource name.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentCardsOnboardingReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView address;

  @NonNull
  public final MaterialTextView dateOfBirth;

  @NonNull
  public final SWTextView legalFirstName;

  @NonNull
  public final MaterialTextView legalLastName;

  @NonNull
  public final MaterialTextView phoneNumber;

  @NonNull
  public final MaterialTextView ssn;

  private FragmentCardsOnboardingReviewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView address, @NonNull MaterialTextView dateOfBirth,
      @NonNull SWTextView legalFirstName, @NonNull MaterialTextView legalLastName,
      @NonNull MaterialTextView phoneNumber, @NonNull MaterialTextView ssn) {
    this.rootView = rootView;
    this.address = address;
    this.dateOfBirth = dateOfBirth;
    this.legalFirstName = legalFirstName;
    this.legalLastName = legalLastName;
    this.phoneNumber = phoneNumber;
    this.ssn = ssn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardsOnboardingReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardsOnboardingReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; when attachToParent is true the root is added afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_cards_onboarding_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardsOnboardingReviewBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the throw below can report exactly which id was missing.
    int id;
    missingId: {
      id = R.id.address;
      MaterialTextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.dateOfBirth;
      MaterialTextView dateOfBirth = rootView.findViewById(id);
      if (dateOfBirth == null) {
        break missingId;
      }

      // A view with this id that is not an SWTextView fails at this assignment with
      // ClassCastException, not with the missing-id exception.
      id = R.id.legalFirstName;
      SWTextView legalFirstName = rootView.findViewById(id);
      if (legalFirstName == null) {
        break missingId;
      }

      id = R.id.legalLastName;
      MaterialTextView legalLastName = rootView.findViewById(id);
      if (legalLastName == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      MaterialTextView phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.ssn;
      MaterialTextView ssn = rootView.findViewById(id);
      if (ssn == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; the root must be a LinearLayout for the
      // cast.
      return new FragmentCardsOnboardingReviewBinding((LinearLayout) rootView, address, dateOfBirth,
          legalFirstName, legalLastName, phoneNumber, ssn);
    }
    // If ssn is the only missing view, the five earlier lookups pass, id ends as R.id.ssn, and
    // that name is resolved and appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
