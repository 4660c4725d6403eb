/*
 * Binds the onboarding layout, a ConstraintLayout root with a single FrameLayout container, to
 * typed fields. Both inflate overloads delegate to bind, which requires the container id and
 * throws naming it if it is absent. The root is both getRoot's result and baseLayout.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;

public final class FragmentZenrilorWalletCardOnboardingLayoutBinding implements ViewBinding {
  /**
   * Same object as baseLayout, since bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final FrameLayout onboardingFragmentContainer;

  private FragmentZenrilorWalletCardOnboardingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout baseLayout, @NonNull FrameLayout onboardingFragmentContainer) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.onboardingFragmentContainer = onboardingFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZenrilorWalletCardOnboardingLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZenrilorWalletCardOnboardingLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False with a parent applies its layout params without attaching and still returns the
    // inflated root; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_zenrilor_wallet_card_onboarding_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZenrilorWalletCardOnboardingLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // baseLayout is the root itself, taken by cast, so a root of another type throws
      // ClassCastException before the container check.
      ConstraintLayout baseLayout = (ConstraintLayout) rootView;

      id = R.id.onboardingFragmentContainer;
      FrameLayout onboardingFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (onboardingFragmentContainer == null) {
        break missingId;
      }

      return new FragmentZenrilorWalletCardOnboardingLayoutBinding((ConstraintLayout) rootView,
          baseLayout, onboardingFragmentContainer);
    }
    // Only one id is ever assigned, so this message can name only onboardingFragmentContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
