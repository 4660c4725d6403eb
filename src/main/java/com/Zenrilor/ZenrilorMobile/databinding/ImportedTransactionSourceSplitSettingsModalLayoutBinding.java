/*
 * Wraps the imported_transaction_source_split_settings_modal_layout resource. inflate builds the
 * view tree and hands it to bind. bind looks up eleven child views by id, casts the top view to
 * LinearLayout and stores all of them in final fields of one instance. After that, callers use
 * those fields and getRoot and need no further lookups. The first id that is not found stops
 * binding and throws, so a returned instance never holds a partial set of views.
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
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class ImportedTransactionSourceSplitSettingsModalLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView autoSplitIcon;

  @NonNull
  public final MaterialTextView autoSplitLabel;

  @NonNull
  public final ConstraintLayout autoSplitLabelLayout;

  @NonNull
  public final IconicsImageView autoSplitSelectedIcon;

  @NonNull
  public final ConstraintLayout autoSplitSetting;

  @NonNull
  public final MaterialTextView betaLabel;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  /**
   * Not looked up by id: bind passes the same cast rootView here and to rootView, so this field
   * and getRoot return one LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final IconicsImageView splitAsYouGoSelectedIcon;

  @NonNull
  public final ConstraintLayout splitAsYouGoSetting;

  @NonNull
  public final MaterialTextView title;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup succeeded;
   * the constructor itself checks nothing.
   */
  private ImportedTransactionSourceSplitSettingsModalLayoutBinding(
      @NonNull LinearLayout rootView, @NonNull ImageView autoSplitIcon,
      @NonNull MaterialTextView autoSplitLabel, @NonNull ConstraintLayout autoSplitLabelLayout,
      @NonNull IconicsImageView autoSplitSelectedIcon, @NonNull ConstraintLayout autoSplitSetting,
      @NonNull MaterialTextView betaLabel, @NonNull ConstraintLayout container,
      @NonNull ImageView icon, @NonNull LinearLayout root,
      @NonNull IconicsImageView splitAsYouGoSelectedIcon,
      @NonNull ConstraintLayout splitAsYouGoSetting, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.autoSplitIcon = autoSplitIcon;
    this.autoSplitLabel = autoSplitLabel;
    this.autoSplitLabelLayout = autoSplitLabelLayout;
    this.autoSplitSelectedIcon = autoSplitSelectedIcon;
    this.autoSplitSetting = autoSplitSetting;
    this.betaLabel = betaLabel;
    this.container = container;
    this.icon = icon;
    this.root = root;
    this.splitAsYouGoSelectedIcon = splitAsYouGoSelectedIcon;
    this.splitAsYouGoSetting = splitAsYouGoSetting;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportedTransactionSourceSplitSettingsModalLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent means the top view's layout params from the XML are not applied, and the
    // tree stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportedTransactionSourceSplitSettingsModalLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true LayoutInflater returns parent
    // instead of the new view and bind would search the wrong tree; parent still lets layout
    // params be built for its type.
    View root = inflater.inflate(R.layout.imported_transaction_source_split_settings_modal_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a null parent with true fails here with a
      // NullPointerException before any binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportedTransactionSourceSplitSettingsModalLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Labeled block used as a forward jump: a failed lookup breaks past the return to the
    // exception code, and full success returns from inside. Lookups run in declaration order, so
    // if both autoSplitLabel and title are absent, id is R.id.autoSplitLabel when the break
    // happens and only that one is reported.
    missingId: {
      id = R.id.autoSplitIcon;
      ImageView autoSplitIcon = ViewBindings.findChildViewById(rootView, id);
      if (autoSplitIcon == null) {
        break missingId;
      }

      id = R.id.autoSplitLabel;
      MaterialTextView autoSplitLabel = ViewBindings.findChildViewById(rootView, id);
      if (autoSplitLabel == null) {
        break missingId;
      }

      id = R.id.autoSplitLabelLayout;
      ConstraintLayout autoSplitLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoSplitLabelLayout == null) {
        break missingId;
      }

      id = R.id.autoSplitSelectedIcon;
      IconicsImageView autoSplitSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (autoSplitSelectedIcon == null) {
        break missingId;
      }

      id = R.id.autoSplitSetting;
      ConstraintLayout autoSplitSetting = ViewBindings.findChildViewById(rootView, id);
      if (autoSplitSetting == null) {
        break missingId;
      }

      id = R.id.betaLabel;
      MaterialTextView betaLabel = ViewBindings.findChildViewById(rootView, id);
      if (betaLabel == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The top view is cast rather than searched for; a rootView that is not a LinearLayout
      // throws ClassCastException here, but only after the eight lookups above succeed.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.splitAsYouGoSelectedIcon;
      IconicsImageView splitAsYouGoSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (splitAsYouGoSelectedIcon == null) {
        break missingId;
      }

      id = R.id.splitAsYouGoSetting;
      ConstraintLayout splitAsYouGoSetting = ViewBindings.findChildViewById(rootView, id);
      if (splitAsYouGoSetting == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ImportedTransactionSourceSplitSettingsModalLayoutBinding((LinearLayout) rootView,
          autoSplitIcon, autoSplitLabel, autoSplitLabelLayout, autoSplitSelectedIcon,
          autoSplitSetting, betaLabel, container, icon, root, splitAsYouGoSelectedIcon,
          splitAsYouGoSetting, title);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
