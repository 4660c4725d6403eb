/*
 * Collects typed references to the views of a layout under a ConstraintLayout root: a SWEditText,
 * a next button, two text views and a ScrollView. Callers get an instance only through inflate or
 * bind, and inflate inflates the layout resource and forwards the root to bind. bind resolves
 * contentFrame, nextButton, phone, phoneScreenInfo and phoneScreenTitle in that order and throws a
 * NullPointerException naming the first absent id, so every looked-up field of a returned object
 * is non-null. mainLayout is not looked up: it is the root view cast to ConstraintLayout.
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
import com.Zenrilor.ZenrilorMobile.customviews.SWEditText;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentCardsOnboardingPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView contentFrame;

  /**
   * Refers to the root view, the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final SWEditText phone;

  @NonNull
  public final MaterialTextView phoneScreenInfo;

  @NonNull
  public final MaterialTextView phoneScreenTitle;

  private FragmentCardsOnboardingPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView contentFrame, @NonNull ConstraintLayout mainLayout,
      @NonNull MaterialButton nextButton, @NonNull SWEditText phone,
      @NonNull MaterialTextView phoneScreenInfo, @NonNull MaterialTextView phoneScreenTitle) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.mainLayout = mainLayout;
    this.nextButton = nextButton;
    this.phone = phone;
    this.phoneScreenInfo = phoneScreenInfo;
    this.phoneScreenTitle = phoneScreenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardsOnboardingPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardsOnboardingPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. Attaching happens on the next line and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cards_onboarding_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardsOnboardingPhoneBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every check below breaks out of this block on null, leaving id at the last value set. For
    // example, when phone is missing, id is R.id.phone, so the message reads "Missing required
    // view with ID: " followed by a name in package:id/phone form.
    missingId: {
      id = R.id.contentFrame;
      ScrollView contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The root needs no lookup or check, so this step can neither fail nor change id.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.phone;
      SWEditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phoneScreenInfo;
      MaterialTextView phoneScreenInfo = ViewBindings.findChildViewById(rootView, id);
      if (phoneScreenInfo == null) {
        break missingId;
      }

      id = R.id.phoneScreenTitle;
      MaterialTextView phoneScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneScreenTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a ConstraintLayout.
      return new FragmentCardsOnboardingPhoneBinding((ConstraintLayout) rootView, contentFrame,
          mainLayout, nextButton, phone, phoneScreenInfo, phoneScreenTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
