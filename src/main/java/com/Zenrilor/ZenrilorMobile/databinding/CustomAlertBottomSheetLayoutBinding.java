/*
 * Binds the custom_alert_bottom_sheet_layout layout, a LinearLayout root with a content area,
 * dismiss icon, image icon, two action buttons, and title and content texts. The alertLayout field
 * refers to the root view itself, so it and getRoot return the same object. bind checks seven
 * children in a fixed order and stops at the first missing one, reporting its resource name
 * through a NullPointerException. It builds the binding only when all seven are present.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * CustomAlertBottomSheetLayoutBinding class holds the views of the custom_alert_bottom_sheet_layout layout.
 *
 */

public final class CustomAlertBottomSheetLayoutBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; no lookup is made for it.
   */
  @NonNull
  public final LinearLayout alertLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final IconicsImageView dismissButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialButton primaryActionButton;

  @NonNull
  public final MaterialButton secondaryActionButton;

  @NonNull
  public final MaterialTextView sheetContent;

  @NonNull
  public final MaterialTextView sheetTitle;

  private CustomAlertBottomSheetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alertLayout, @NonNull LinearLayout contentLayout,
      @NonNull IconicsImageView dismissButton, @NonNull ImageView icon,
      @NonNull MaterialButton primaryActionButton,
      @NonNull MaterialButton secondaryActionButton,
      @NonNull MaterialTextView sheetContent, @NonNull MaterialTextView sheetTitle) {
    this.rootView = rootView;
    this.alertLayout = alertLayout;
    this.contentLayout = contentLayout;
    this.dismissButton = dismissButton;
    this.icon = icon;
    this.primaryActionButton = primaryActionButton;
    this.secondaryActionButton = secondaryActionButton;
    this.sheetContent = sheetContent;
    this.sheetTitle = sheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive layout params for the root without attaching it;
    // attachment happens only through the explicit addView below, and only when requested.
    View root = inflater.inflate(R.layout.custom_alert_bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertBottomSheetLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the alert layout
      LinearLayout alertLayout = (LinearLayout) rootView;

      // Because the cast to LinearLayout runs before any lookup, a root of another type fails with
      // ClassCastException before any missing child can be reported.
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      IconicsImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.primaryActionButton;
      MaterialButton primaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryActionButton == null) {
        break missingId;
      }

      // Lookups follow field order after alertLayout. For example, if both action buttons were
      // absent, this step is never reached, because primaryActionButton already failed and id
      // still names it.
      id = R.id.secondaryActionButton;
      MaterialButton secondaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionButton == null) {
        break missingId;
      }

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

      // rootView and alertLayout receive the same reference, so changes made through either field
      // affect the one root view.
      return new CustomAlertBottomSheetLayoutBinding((LinearLayout) rootView, alertLayout,
          contentLayout, dismissButton, icon, primaryActionButton, secondaryActionButton,
          sheetContent, sheetTitle);
    }
    // id still holds the last value assigned before the break, which is the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
