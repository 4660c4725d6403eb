/*
 * Turns the view tree of R.layout.top_up_balance_warning_item_layout into a binding: a
 * ConstraintLayout root with a card background, a text and an icon. bind finds those three
 * children by ID in order and reuses the root as warningLayout, so getRoot() and warningLayout
 * return the same object. Both inflate overloads end in bind, so the binding always holds non-null
 * references or construction throws.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class TopUpBalanceWarningItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView backgroundView;

  @NonNull
  public final MaterialTextView content;

  @NonNull
  public final ImageView icon;

  /**
   * Same object as rootView; it is assigned from the root in bind, not found among the children.
   */
  @NonNull
  public final ConstraintLayout warningLayout;

  private TopUpBalanceWarningItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView backgroundView, @NonNull MaterialTextView content,
      @NonNull ImageView icon, @NonNull ConstraintLayout warningLayout) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.content = content;
    this.icon = icon;
    this.warningLayout = warningLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopUpBalanceWarningItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopUpBalanceWarningItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the call returns the new root instead of parent; parent is still used for
    // layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.top_up_balance_warning_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopUpBalanceWarningItemLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // If backgroundView is found but content is not, id is R.id.content at the break, icon is
    // never searched, and the message names content.
    missingId: {
      id = R.id.backgroundView;
      MaterialCardView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.content;
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Cast before construction; a root of another type throws ClassCastException, not the
      // missing-view exception.
      ConstraintLayout warningLayout = (ConstraintLayout) rootView;

      return new TopUpBalanceWarningItemLayoutBinding((ConstraintLayout) rootView, backgroundView,
          content, icon, warningLayout);
    }
    // id holds the failed lookup's ID, so the message carries its name, e.g. package:id/icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
