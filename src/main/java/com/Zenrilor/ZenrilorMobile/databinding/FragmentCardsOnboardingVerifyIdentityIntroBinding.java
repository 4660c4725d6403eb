/*
 * Wraps the verify-identity intro layout, whose root is a LinearLayout, and holds typed references
 * to its views. Callers either call inflate, which inflates the layout and hands the root to bind,
 * or call bind on a view they already have. bind checks the one child it looks up and throws if
 * that child is absent.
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
import com.google.android.material.textview.MaterialTextView;

public final class FragmentCardsOnboardingVerifyIdentityIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final MaterialTextView verificationText;

  private FragmentCardsOnboardingVerifyIdentityIntroBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainLayout, @NonNull MaterialTextView verificationText) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.verificationText = verificationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardsOnboardingVerifyIdentityIntroBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardsOnboardingVerifyIdentityIntroBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the parent only supplies layout params. Attaching happens in the
    // next step, and only if asked, so a true attachToParent needs a non-null parent because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_cards_onboarding_verify_identity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardsOnboardingVerifyIdentityIntroBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root itself serves as mainLayout, so mainLayout and getRoot() return the same object.
      // A root that is not a LinearLayout fails here with a ClassCastException.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.verificationText;
      MaterialTextView verificationText = rootView.findViewById(id);
      if (verificationText == null) {
        break missingId;
      }

      return new FragmentCardsOnboardingVerifyIdentityIntroBinding((LinearLayout) rootView, mainLayout,
          verificationText);
    }
    // id still holds the id that was being checked at the break, so the message names the missing
    // view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
