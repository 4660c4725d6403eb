/*
 * Wraps the views of one inflated layout in final, non-null fields: a close button, a ScrollView
 * and a text view under a ConstraintLayout root. inflate inflates the layout resource and passes
 * its root to bind, and bind is the only caller of the private constructor. Lookups run in the
 * order closeButton, contentFrame, failureText. The first one that comes back null ends the search
 * with a NullPointerException naming that id.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentCardsOnboardingKycFailureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final ScrollView contentFrame;

  @NonNull
  public final MaterialTextView failureText;

  private FragmentCardsOnboardingKycFailureBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton closeButton, @NonNull ScrollView contentFrame,
      @NonNull MaterialTextView failureText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentFrame = contentFrame;
    this.failureText = failureText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardsOnboardingKycFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardsOnboardingKycFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root parent-derived layout params without
    // adding it to parent. addView then attaches it on request, so a null parent with
    // attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_cards_onboarding_kyc_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardsOnboardingKycFailureBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The break skips straight to the resource-name lookup below. For instance, a layout lacking
    // failureText passes the first two checks and fails the third, so the message carries
    // failureText's resource name.
    missingId: {
      id = R.id.closeButton;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      ScrollView contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.failureText;
      MaterialTextView failureText = ViewBindings.findChildViewById(rootView, id);
      if (failureText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout. Any other root type raises
      // ClassCastException here rather than a missing-id error.
      return new FragmentCardsOnboardingKycFailureBinding((ConstraintLayout) rootView, closeButton,
          contentFrame, failureText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
