/*
 * Binds the pro pass activation modal layout, whose root is a ConstraintLayout, to typed
 * references for its button, content and wrapper containers, its dismiss button and its two text
 * views. Inflating passes the root to bind, which looks up six children by id in a fixed order and
 * throws naming the first missing one. The mainLayout field is not looked up but is the root
 * itself, so it and getRoot return the same view.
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
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class ProPassActivationModalLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout contentWrapper;

  @NonNull
  public final IconicsImageView dismissButton;

  /**
   * Always the same object as rootView, since bind takes it from the root rather than from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialTextView sheetContent;

  @NonNull
  public final MaterialTextView sheetTitle;

  private ProPassActivationModalLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout contentWrapper, @NonNull IconicsImageView dismissButton,
      @NonNull ConstraintLayout mainLayout, @NonNull MaterialTextView sheetContent,
      @NonNull MaterialTextView sheetTitle) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.contentLayout = contentLayout;
    this.contentWrapper = contentWrapper;
    this.dismissButton = dismissButton;
    this.mainLayout = mainLayout;
    this.sheetContent = sheetContent;
    this.sheetTitle = sheetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProPassActivationModalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProPassActivationModalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching is done next and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pro_pass_activation_modal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProPassActivationModalLayoutBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Each failure breaks out with id still naming the failed view; e.g. if buttonsLayout through
    // dismissButton are found but sheetContent is not, the message names sheetContent and
    // sheetTitle is never checked.
    missingId: {
      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentWrapper;
      LinearLayout contentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contentWrapper == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      IconicsImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      // mainLayout is the root itself, so no lookup or null check is needed; this cast throws
      // ClassCastException if the root is not a ConstraintLayout, before sheetContent and
      // sheetTitle are looked up.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.sheetContent;
      MaterialTextView sheetContent = ViewBindings.findChildViewById(rootView, id);
      if (sheetContent == null) {
        break missingId;
      }

      id = R.id.sheetTitle;
      MaterialTextView sheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (sheetTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed.
      return new ProPassActivationModalLayoutBinding((ConstraintLayout) rootView, buttonsLayout,
          contentLayout, contentWrapper, dismissButton, mainLayout, sheetContent, sheetTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
