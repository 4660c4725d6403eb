/*
 * Binds a layout whose only view is a MaterialButton, so the root and rainbowButton are the same
 * button and bind does no child lookups.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;

public final class RainbowButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton rainbowButton;

  private RainbowButtonBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton rainbowButton) {
    this.rootView = rootView;
    this.rainbowButton = rainbowButton;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static RainbowButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RainbowButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rainbow_button, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RainbowButtonBinding bind(@NonNull View rootView) {
    // Explicit null guard, since with no lookups the cast below would otherwise pass null through
    // into the instance.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException; there is no missing-view case to report.
    MaterialButton rainbowButton = (MaterialButton) rootView;

    return new RainbowButtonBinding((MaterialButton) rootView, rainbowButton);
  }
}
