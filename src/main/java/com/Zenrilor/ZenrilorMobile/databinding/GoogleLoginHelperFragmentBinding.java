/*
 * Wraps the Google login helper layout, whose entire tree is one MaterialButton. inflate builds it
 * from R.layout.google_login_helper_fragment, and bind casts the root into both stored fields
 * without searching for any children.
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

public final class GoogleLoginHelperFragmentBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  /**
   * Same object as rootView, since the button is the layout's root.
   */
  @NonNull
  public final MaterialButton googleButton;

  private GoogleLoginHelperFragmentBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton googleButton) {
    this.rootView = rootView;
    this.googleButton = googleButton;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleLoginHelperFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleLoginHelperFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any attaching is done by addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.google_login_helper_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleLoginHelperFragmentBinding bind(@NonNull View rootView) {
    // With no lookups, this explicit check is the only guard on a null root; the message is just
    // the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    MaterialButton googleButton = (MaterialButton) rootView;

    return new GoogleLoginHelperFragmentBinding((MaterialButton) rootView, googleButton);
  }
}
