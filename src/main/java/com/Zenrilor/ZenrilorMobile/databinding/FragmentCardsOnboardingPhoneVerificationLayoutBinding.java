/*
 * Ties the views of a layout to the final fields of one binding object: a SWEditTextNoFill code
 * field, a next button, two text views and a ScrollView. inflate inflates the layout resource and
 * passes its root to bind, which is the only path to the private constructor. bind looks up code,
 * contentFrame, nextButton, sendAgain and verificationScreenInfo in order. The first null result
 * ends the search with a NullPointerException that names that id. mainLayout is the root view
 * itself, stored alongside rootView.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWEditTextNoFill;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentCardsOnboardingPhoneVerificationLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SWEditTextNoFill code;

  @NonNull
  public final ScrollView contentFrame;

  /**
   * Not a separate child: bind assigns the root view here, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialTextView sendAgain;

  @NonNull
  public final MaterialTextView verificationScreenInfo;

  private FragmentCardsOnboardingPhoneVerificationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SWEditTextNoFill code, @NonNull ScrollView contentFrame,
      @NonNull ConstraintLayout mainLayout, @NonNull MaterialButton nextButton,
      @NonNull MaterialTextView sendAgain, @NonNull MaterialTextView verificationScreenInfo) {
    this.rootView = rootView;
    this.code = code;
    this.contentFrame = contentFrame;
    this.mainLayout = mainLayout;
    this.nextButton = nextButton;
    this.sendAgain = sendAgain;
    this.verificationScreenInfo = verificationScreenInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardsOnboardingPhoneVerificationLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardsOnboardingPhoneVerificationLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here. Attaching is left to addView below, which requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_cards_onboarding_phone_verification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardsOnboardingPhoneVerificationLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // id is reassigned before each lookup so that the throw after the block reports the right
    // view. For example, a layout with code and contentFrame but no nextButton breaks at the third
    // check with id equal to R.id.nextButton.
    missingId: {
      id = R.id.code;
      SWEditTextNoFill code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      ScrollView contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.sendAgain;
      MaterialTextView sendAgain = ViewBindings.findChildViewById(rootView, id);
      if (sendAgain == null) {
        break missingId;
      }

      id = R.id.verificationScreenInfo;
      MaterialTextView verificationScreenInfo = ViewBindings.findChildViewById(rootView, id);
      if (verificationScreenInfo == null) {
        break missingId;
      }

      return new FragmentCardsOnboardingPhoneVerificationLayoutBinding(
          (ConstraintLayout) rootView, code, contentFrame, mainLayout, nextButton, sendAgain,
          verificationScreenInfo);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
