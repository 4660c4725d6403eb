/*
 * Binds fragment_onboarding_state_id_text_entry_choice. Its ConstraintLayout root holds a nested
 * buttons binding, a ScrollView contentFrame, a MaterialTextView documentDescriptionText and two
 * EditText inputs, documentNumber and documentState. bind looks these up in that order, wraps
 * buttons in KycServerControlledButtonsLayoutBinding as soon as it is found, and throws on the
 * first one absent. The root is exposed twice, through getRoot and mainLayout. Every field is
 * final, so a binding stays tied to the one view tree it was built from.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentOnboardingStateIdTextEntryChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KycServerControlledButtonsLayoutBinding buttons;

  @NonNull
  public final ScrollView contentFrame;

  @NonNull
  public final MaterialTextView documentDescriptionText;

  /**
   * Declared as plain EditText, so a view with this id that is any EditText subclass also
   * satisfies the lookup.
   */
  @NonNull
  public final EditText documentNumber;

  @NonNull
  public final EditText documentState;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Takes the root and mainLayout as separate parameters, though bind passes the same object for
   * both.
   */
  private FragmentOnboardingStateIdTextEntryChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull KycServerControlledButtonsLayoutBinding buttons, @NonNull ScrollView contentFrame,
      @NonNull MaterialTextView documentDescriptionText, @NonNull EditText documentNumber,
      @NonNull EditText documentState, @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.contentFrame = contentFrame;
    this.documentDescriptionText = documentDescriptionText;
    this.documentNumber = documentNumber;
    this.documentState = documentState;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingStateIdTextEntryChoiceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingStateIdTextEntryChoiceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The addView below does the attaching, so bind
    // sees the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_state_id_text_entry_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingStateIdTextEntryChoiceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Five lookups run in order. For a layout lacking documentNumber, the walk stops after
    // documentDescriptionText with id set to R.id.documentNumber, and documentState is never
    // checked.
    missingId: {
      id = R.id.buttons;
      View buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }
      KycServerControlledButtonsLayoutBinding binding_buttons = KycServerControlledButtonsLayoutBinding.bind(buttons);

      id = R.id.contentFrame;
      ScrollView contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.documentDescriptionText;
      MaterialTextView documentDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (documentDescriptionText == null) {
        break missingId;
      }

      id = R.id.documentNumber;
      EditText documentNumber = ViewBindings.findChildViewById(rootView, id);
      if (documentNumber == null) {
        break missingId;
      }

      id = R.id.documentState;
      EditText documentState = ViewBindings.findChildViewById(rootView, id);
      if (documentState == null) {
        break missingId;
      }

      // A cast of the root, not a lookup, so it cannot trigger the missing-view error.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      return new FragmentOnboardingStateIdTextEntryChoiceBinding((ConstraintLayout) rootView,
          binding_buttons, contentFrame, documentDescriptionText, documentNumber, documentState,
          mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
