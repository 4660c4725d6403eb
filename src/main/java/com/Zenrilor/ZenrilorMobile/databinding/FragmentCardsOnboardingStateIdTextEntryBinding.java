/*
 * Wraps the fragment_cards_onboarding_state_id_text_entry layout, exposing a description text
 * view, two EditText fields and the LinearLayout root. bind finds the three children by id in
 * order, then reuses the root as mainLayout. It builds the binding only if nothing was missing;
 * otherwise a NullPointerException names the first missing id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentCardsOnboardingStateIdTextEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView idDescriptionText;

  @NonNull
  public final EditText idNumber;

  @NonNull
  public final EditText idState;

  @NonNull
  public final LinearLayout mainLayout;

  private FragmentCardsOnboardingStateIdTextEntryBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView idDescriptionText, @NonNull EditText idNumber,
      @NonNull EditText idState, @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.idDescriptionText = idDescriptionText;
    this.idNumber = idNumber;
    this.idState = idState;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardsOnboardingStateIdTextEntryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardsOnboardingStateIdTextEntryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent true adds the root afterwards, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.fragment_cards_onboarding_state_id_text_entry, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardsOnboardingStateIdTextEntryBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the first child not found.
    int id;
    missingId: {
      id = R.id.idDescriptionText;
      MaterialTextView idDescriptionText = rootView.findViewById(id);
      if (idDescriptionText == null) {
        break missingId;
      }

      id = R.id.idNumber;
      // Looked up as EditText; a view with this id of an unrelated type throws ClassCastException
      // here.
      EditText idNumber = rootView.findViewById(id);
      if (idNumber == null) {
        break missingId;
      }

      id = R.id.idState;
      EditText idState = rootView.findViewById(id);
      if (idState == null) {
        break missingId;
      }

      // Taken from the root instead of being searched for, so mainLayout and getRoot return the
      // same LinearLayout; this cast runs only once all three children are found.
      LinearLayout mainLayout = (LinearLayout) rootView;

      return new FragmentCardsOnboardingStateIdTextEntryBinding((LinearLayout) rootView,
          idDescriptionText, idNumber, idState, mainLayout);
    }
    // For example, if idState is absent but the first two are present, id holds R.id.idState and
    // its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
