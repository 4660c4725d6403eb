/*
 * Binds the chooser_token layout, a ConstraintLayout holding a close icon, an image view and a
 * name text view. inflate builds the tree from the layout resource and passes the root to bind.
 * bind resolves the three children in order and fails with a NullPointerException naming the first
 * missing one.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Holds the token's root and its three children in final fields, so each reference stays valid for
 * the life of the binding.
 */
public final class ChooserTokenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconicsImageView close;

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final MaterialTextView name;

  private ChooserTokenBinding(@NonNull ConstraintLayout rootView, @NonNull IconicsImageView close,
      @NonNull SimpleDraweeView icon, @NonNull MaterialTextView name) {
    this.rootView = rootView;
    this.close = close;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooserTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooserTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the inflater never attaches the
    // root itself.
    View root = inflater.inflate(R.layout.chooser_token, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooserTokenBinding bind(@NonNull View rootView) {
    // When a child is missing, id holds the ID of the view that was not found.
    int id;
    // Checked in the order close, icon, name. If close is found but icon is not, the break leaves
    // id equal to R.id.icon and name is never looked up.
    missingId: {
      id = R.id.close;
      IconicsImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.icon;
      SimpleDraweeView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      MaterialTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new ChooserTokenBinding((ConstraintLayout) rootView, close, icon, name);
    }
    // The message uses the resource name of the failed ID rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
