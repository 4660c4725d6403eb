/*
 * Provides typed fields for the views of activity_biometrics_layout. inflate() builds the tree,
 * and bind() casts the root as biometricsScreenLayout, then finds the content text, fallbackLayout
 * and the two buttons by ID. The first lookup that returns null ends binding with a
 * NullPointerException naming that resource, so a binding exists only when all four children are
 * found.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityBiometricsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout biometricsScreenLayout;

  @NonNull
  public final MaterialTextView content;

  @NonNull
  public final LinearLayout fallbackLayout;

  @NonNull
  public final MaterialButton rePromptButton;

  @NonNull
  public final MaterialButton secondaryActionButton;

  private ActivityBiometricsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout biometricsScreenLayout, @NonNull MaterialTextView content,
      @NonNull LinearLayout fallbackLayout, @NonNull MaterialButton rePromptButton,
      @NonNull MaterialButton secondaryActionButton) {
    this.rootView = rootView;
    this.biometricsScreenLayout = biometricsScreenLayout;
    this.content = content;
    this.fallbackLayout = fallbackLayout;
    this.rePromptButton = rePromptButton;
    this.secondaryActionButton = secondaryActionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBiometricsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBiometricsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation so that the inflated root reaches bind(). When it
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_biometrics_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBiometricsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to the failing ID. For example, if
    // fallbackLayout is missing, id is R.id.fallbackLayout and the error message names that
    // resource.
    missingId: {
      // The root is not looked up but cast directly, so biometricsScreenLayout and rootView are
      // the same object.
      ConstraintLayout biometricsScreenLayout = (ConstraintLayout) rootView;

      id = R.id.content;
      // findChildViewById searches below rootView, and its result is assigned to the declared
      // type. A view with this ID but of a different class fails with ClassCastException.
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fallbackLayout;
      LinearLayout fallbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (fallbackLayout == null) {
        break missingId;
      }

      id = R.id.rePromptButton;
      MaterialButton rePromptButton = ViewBindings.findChildViewById(rootView, id);
      if (rePromptButton == null) {
        break missingId;
      }

      id = R.id.secondaryActionButton;
      MaterialButton secondaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionButton == null) {
        break missingId;
      }

      return new ActivityBiometricsLayoutBinding((ConstraintLayout) rootView,
          biometricsScreenLayout, content, fallbackLayout, rePromptButton, secondaryActionButton);
    }
    // Turns the failing numeric ID into its resource name for the message, which is why id is
    // tracked through the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
