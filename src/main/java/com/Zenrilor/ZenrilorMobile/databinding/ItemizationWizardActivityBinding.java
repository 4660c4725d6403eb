/*
 * Binds the itemization_wizard_activity layout, whose root FrameLayout is itself the fragment
 * container. bind does no child lookups; it wraps the root in both fields.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;

public final class ItemizationWizardActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout itemizationFragmentContainer;

  private ItemizationWizardActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout itemizationFragmentContainer) {
    this.rootView = rootView;
    this.itemizationFragmentContainer = itemizationFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemizationWizardActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemizationWizardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemization_wizard_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemizationWizardActivityBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored silently in
    // both fields instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so both fields refer to one FrameLayout, and a root of any
    // other type throws ClassCastException.
    FrameLayout itemizationFragmentContainer = (FrameLayout) rootView;

    return new ItemizationWizardActivityBinding((FrameLayout) rootView,
        itemizationFragmentContainer);
  }
}
