/*
 * Wraps the fragment_cards_onboarding_self_portrait_photo layout and exposes only its root
 * LinearLayout. bind makes no id lookups, so mainLayout and getRoot return the same object.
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

public final class FragmentCardsOnboardingSelfPortraitPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  private FragmentCardsOnboardingSelfPortraitPhotoBinding(@NonNull LinearLayout rootView,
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
  public static FragmentCardsOnboardingSelfPortraitPhotoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardsOnboardingSelfPortraitPhotoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent true adds the root afterwards and then requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cards_onboarding_self_portrait_photo, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardsOnboardingSelfPortraitPhotoBinding bind(@NonNull View rootView) {
    // Rejected here because the cast below would let a null root through into the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // mainLayout is the root itself rather than a child found by id; a non-LinearLayout root
    // throws ClassCastException.
    LinearLayout mainLayout = (LinearLayout) rootView;

    return new FragmentCardsOnboardingSelfPortraitPhotoBinding((LinearLayout) rootView, mainLayout);
  }
}
