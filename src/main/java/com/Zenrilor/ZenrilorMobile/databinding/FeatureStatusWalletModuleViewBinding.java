/*
 * Binds a status module layout: an icon, status text, an action button and the layouts around
 * them, all under a ConstraintLayout root. Inflating goes through bind, which looks up six
 * children by id and treats the root itself as featureStatusViewLayout. Any missing child stops
 * the lookups and raises an exception naming it, so every field of a built binding is non-null.
 * rootView and featureStatusViewLayout hold the same object.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FeatureStatusWalletModuleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView featureStatus;

  @NonNull
  public final MaterialButton featureStatusAction;

  @NonNull
  public final ImageView featureStatusIcon;

  @NonNull
  public final LinearLayout featureStatusTextLayout;

  /**
   * Not a child: bind stores the root here, so this field and getRoot return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout featureStatusViewLayout;

  @NonNull
  public final LinearLayout iconBackgroundLayout;

  /**
   * Typed as plain View, so the lookup accepts a view of any class carrying this id.
   */
  @NonNull
  public final View topBuffer;

  private FeatureStatusWalletModuleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView featureStatus, @NonNull MaterialButton featureStatusAction,
      @NonNull ImageView featureStatusIcon, @NonNull LinearLayout featureStatusTextLayout,
      @NonNull ConstraintLayout featureStatusViewLayout,
      @NonNull LinearLayout iconBackgroundLayout, @NonNull View topBuffer) {
    this.rootView = rootView;
    this.featureStatus = featureStatus;
    this.featureStatusAction = featureStatusAction;
    this.featureStatusIcon = featureStatusIcon;
    this.featureStatusTextLayout = featureStatusTextLayout;
    this.featureStatusViewLayout = featureStatusViewLayout;
    this.iconBackgroundLayout = iconBackgroundLayout;
    this.topBuffer = topBuffer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureStatusWalletModuleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches manually only when asked. When attachToParent is true, parent
   * must be non-null. bind then runs on the new root in both cases.
   */
  @NonNull
  public static FeatureStatusWalletModuleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feature_status_wallet_module_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first of the six searched ids that is absent. It throws
   * ClassCastException if the root is not a ConstraintLayout.
   */
  @NonNull
  public static FeatureStatusWalletModuleViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.featureStatus;
      MaterialTextView featureStatus = ViewBindings.findChildViewById(rootView, id);
      if (featureStatus == null) {
        break missingId;
      }

      id = R.id.featureStatusAction;
      MaterialButton featureStatusAction = ViewBindings.findChildViewById(rootView, id);
      if (featureStatusAction == null) {
        break missingId;
      }

      id = R.id.featureStatusIcon;
      ImageView featureStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (featureStatusIcon == null) {
        break missingId;
      }

      id = R.id.featureStatusTextLayout;
      LinearLayout featureStatusTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (featureStatusTextLayout == null) {
        break missingId;
      }

      // Sits between the fourth and fifth lookups but sets no id and cannot break out of the
      // block. If the cast fails, iconBackgroundLayout and topBuffer are never searched.
      ConstraintLayout featureStatusViewLayout = (ConstraintLayout) rootView;

      id = R.id.iconBackgroundLayout;
      LinearLayout iconBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconBackgroundLayout == null) {
        break missingId;
      }

      // Last check. Reaching the constructor means all six children were found and the root cast
      // succeeded.
      id = R.id.topBuffer;
      View topBuffer = ViewBindings.findChildViewById(rootView, id);
      if (topBuffer == null) {
        break missingId;
      }

      return new FeatureStatusWalletModuleViewBinding((ConstraintLayout) rootView, featureStatus,
          featureStatusAction, featureStatusIcon, featureStatusTextLayout, featureStatusViewLayout,
          iconBackgroundLayout, topBuffer);
    }
    // id is whichever lookup broke out. getResourceName resolves it to package:type/entry form for
    // the message, so a missing topBuffer is reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
