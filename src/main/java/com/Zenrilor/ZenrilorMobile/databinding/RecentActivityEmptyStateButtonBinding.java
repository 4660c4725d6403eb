/*
 * Binds a card-shaped empty-state button whose root is the card itself, with a single text child.
 * bind reuses the root as the button field and looks up only text, so getRoot() and button return
 * the same object.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class RecentActivityEmptyStateButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView button;

  @NonNull
  public final MaterialTextView text;

  private RecentActivityEmptyStateButtonBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView button, @NonNull MaterialTextView text) {
    this.rootView = rootView;
    this.button = button;
    this.text = text;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentActivityEmptyStateButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentActivityEmptyStateButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recent_activity_empty_state_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentActivityEmptyStateButtonBinding bind(@NonNull View rootView) {
    // No lookup is needed because the root is the button; a root that is not a MaterialCardView
    // fails here with ClassCastException, before text is checked.
    MaterialCardView button = (MaterialCardView) rootView;

    // With only one required child there is no labeled block, and the missing-ID error is thrown
    // inline.
    int id = R.id.text;
    MaterialTextView text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new RecentActivityEmptyStateButtonBinding((MaterialCardView) rootView, button, text);
  }
}
