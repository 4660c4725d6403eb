/*
 * Binds the custom_alert_overlay_layout layout, whose ConstraintLayout root doubles as the
 * alertLayout field. The root contains a scroll view, content and button containers, an icon, two
 * action buttons, and title and content texts. Inflation hands the root to bind, which casts it,
 * then looks up eight children one at a time and breaks out on the first null. Success stores all
 * views in final fields. Failure converts the failing id to its resource name and throws a
 * NullPointerException, so no partly filled binding is ever returned.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * CustomAlertOverlayLayoutBinding class holds the views of the custom_alert_overlay_layout layout.
 *
 */

public final class CustomAlertOverlayLayoutBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout as rootView rather than to a separately found child.
   */
  @NonNull
  public final ConstraintLayout alertLayout;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final MaterialTextView content;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialButton primaryActionButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialButton secondaryActionButton;

  @NonNull
  public final MaterialTextView title;

  private CustomAlertOverlayLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alertLayout, @NonNull LinearLayout buttonsLayout,
      @NonNull MaterialTextView content, @NonNull LinearLayout contentLayout,
      @NonNull ImageView icon, @NonNull MaterialButton primaryActionButton,
      @NonNull ScrollView scrollView, @NonNull MaterialButton secondaryActionButton,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.alertLayout = alertLayout;
    this.buttonsLayout = buttonsLayout;
    this.content = content;
    this.contentLayout = contentLayout;
    this.icon = icon;
    this.primaryActionButton = primaryActionButton;
    this.scrollView = scrollView;
    this.secondaryActionButton = secondaryActionButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, because the explicit addView
    // below does the attaching; a null parent with attachToParent set to true fails there.
    View root = inflater.inflate(R.layout.custom_alert_overlay_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertOverlayLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the alert layout
      ConstraintLayout alertLayout = (ConstraintLayout) rootView;

      // The root cast above happens first, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child lookup.
      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.content;
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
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

      // scrollView is looked up after the button, content and icon views; if it and title were
      // both missing, scrollView's id is the one reported.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.secondaryActionButton;
      MaterialButton secondaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionButton == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CustomAlertOverlayLayoutBinding((ConstraintLayout) rootView, alertLayout,
          buttonsLayout, content, contentLayout, icon, primaryActionButton, scrollView,
          secondaryActionButton, title);
    }
    // For example, a layout lacking only the title view leaves id at R.id.title, and the message
    // ends with that id's package:id/title name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
