/*
 * Ties the cards onboarding intro layout to typed references for its scroll area, next button and
 * terms text. Both inflate overloads load the layout and pass the new root to bind. bind looks up
 * each required child by ID, then either builds the holder or throws an error naming the first
 * child that is absent. The constructor is private, so instances come only from bind.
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

public final class FragmentCardsOnboardingIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView contentFrame;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialTextView termsText;

  private FragmentCardsOnboardingIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView contentFrame, @NonNull MaterialButton nextButton,
      @NonNull MaterialTextView termsText) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.nextButton = nextButton;
    this.termsText = termsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the view passed to bind, cast to ConstraintLayout there, so a layout whose top view
    // has another type has already failed with ClassCastException.
    return rootView;
  }

  @NonNull
  public static FragmentCardsOnboardingIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no container, nothing is attached and the root's layout params from the XML are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardsOnboardingIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build the root's layout params for that container, and
    // attaching is left to the step below; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cards_onboarding_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardsOnboardingIntroBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id set to that view's ID.
    int id;
    // The lookups run in the order contentFrame, nextButton, termsText; if only nextButton is
    // absent, id holds R.id.nextButton at the break, so termsText is never searched and the
    // message names the nextButton resource.
    missingId: {
      id = R.id.contentFrame;
      ScrollView contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.termsText;
      MaterialTextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      return new FragmentCardsOnboardingIntroBinding((ConstraintLayout) rootView, contentFrame,
          nextButton, termsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
