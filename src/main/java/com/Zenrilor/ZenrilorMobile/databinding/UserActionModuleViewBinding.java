/*
 * Binds user_action_module_view, a ConstraintLayout root, to typed final fields for six children
 * plus the root itself. inflate builds the tree and passes it to bind. bind finds the children by
 * ID in a fixed order and stores the root as genericCTAViewLayout. A failed lookup ends in a
 * NullPointerException naming the first missing ID, so every field of a returned instance is set.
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
import com.mikepenz.iconics.view.IconicsImageView;

public final class UserActionModuleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so a view of any class with this ID passes the lookup; topBuffer is
   * typed the same way.
   */
  @NonNull
  public final View bottomBuffer;

  @NonNull
  public final MaterialButton genericCTAAction;

  @NonNull
  public final IconicsImageView genericCTAIcon;

  @NonNull
  public final MaterialTextView genericCTAText;

  /**
   * The root view under a second name: bind casts rootView into it instead of searching, so it is
   * the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout genericCTAViewLayout;

  @NonNull
  public final LinearLayout iconBackgroundLayout;

  @NonNull
  public final View topBuffer;

  private UserActionModuleViewBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomBuffer,
      @NonNull MaterialButton genericCTAAction, @NonNull IconicsImageView genericCTAIcon,
      @NonNull MaterialTextView genericCTAText, @NonNull ConstraintLayout genericCTAViewLayout,
      @NonNull LinearLayout iconBackgroundLayout, @NonNull View topBuffer) {
    this.rootView = rootView;
    this.bottomBuffer = bottomBuffer;
    this.genericCTAAction = genericCTAAction;
    this.genericCTAIcon = genericCTAIcon;
    this.genericCTAText = genericCTAText;
    this.genericCTAViewLayout = genericCTAViewLayout;
    this.iconBackgroundLayout = iconBackgroundLayout;
    this.topBuffer = topBuffer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActionModuleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActionModuleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.user_action_module_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserActionModuleViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the break leaves the first missing ID, in this order, for
    // the message below.
    MissingId: {
      id = R.id.bottomBuffer;
      View bottomBuffer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBuffer == null) {
        break MissingId;
      }

      id = R.id.genericCTAAction;
      MaterialButton genericCTAAction = ViewBindings.findChildViewById(rootView, id);
      if (genericCTAAction == null) {
        break MissingId;
      }

      id = R.id.genericCTAIcon;
      IconicsImageView genericCTAIcon = ViewBindings.findChildViewById(rootView, id);
      if (genericCTAIcon == null) {
        break MissingId;
      }

      id = R.id.genericCTAText;
      MaterialTextView genericCTAText = ViewBindings.findChildViewById(rootView, id);
      if (genericCTAText == null) {
        break MissingId;
      }

      // Sits between lookups but can never fail with a missing ID; a root that is not a
      // ConstraintLayout throws ClassCastException here instead.
      ConstraintLayout genericCTAViewLayout = (ConstraintLayout) rootView;

      id = R.id.iconBackgroundLayout;
      LinearLayout iconBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconBackgroundLayout == null) {
        break MissingId;
      }

      id = R.id.topBuffer;
      View topBuffer = ViewBindings.findChildViewById(rootView, id);
      if (topBuffer == null) {
        break MissingId;
      }

      // Reached only after all six lookups succeed; rootView and genericCTAViewLayout are passed
      // as the same object.
      return new UserActionModuleViewBinding((ConstraintLayout) rootView, bottomBuffer,
          genericCTAAction, genericCTAIcon, genericCTAText, genericCTAViewLayout,
          iconBackgroundLayout, topBuffer);
    }
    // getResourceName turns the int ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
