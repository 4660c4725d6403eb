/*
 * Wraps the fragment_cards_onboarding_passport_photo layout, whose root LinearLayout is the only
 * view it exposes. bind does no id lookups, so mainLayout and getRoot both return that same root
 * object.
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

public final class FragmentCardsOnboardingPassportPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  private FragmentCardsOnboardingPassportPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardsOnboardingPassportPhotoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardsOnboardingPassportPhotoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; attachToParent true adds the root afterwards and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cards_onboarding_passport_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardsOnboardingPassportPhotoBinding bind(@NonNull View rootView) {
    // A null root would pass the casts below unnoticed, so it is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself becomes mainLayout, so both fields hold the same object; a root that is not
    // a LinearLayout throws ClassCastException.
    LinearLayout mainLayout = (LinearLayout) rootView;

    return new FragmentCardsOnboardingPassportPhotoBinding((LinearLayout) rootView, mainLayout);
  }
}
