/*
 * Wraps the views of the imported_transaction_source_settings_item_layout: a source image, a name,
 * an issue image, and a details container with its text, under a ConstraintLayout root. inflate
 * creates the tree and sends its root to bind. bind looks up five children in order and returns a
 * binding with all of them, or throws naming the first one absent.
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
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class ImportedTransactionSourceSettingsItemLayoutBinding implements ViewBinding {
  /**
   * No public field refers to the root; callers reach it only through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout sourceDetails;

  @NonNull
  public final MaterialTextView sourceDetailsText;

  /**
   * SWDraweeView is a project view type, so the view with id sourceImage must be an SWDraweeView
   * or subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final SWDraweeView sourceImage;

  @NonNull
  public final ImageView sourceIssueImage;

  @NonNull
  public final MaterialTextView sourceName;

  private ImportedTransactionSourceSettingsItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout sourceDetails, @NonNull MaterialTextView sourceDetailsText,
      @NonNull SWDraweeView sourceImage, @NonNull ImageView sourceIssueImage,
      @NonNull MaterialTextView sourceName) {
    this.rootView = rootView;
    this.sourceDetails = sourceDetails;
    this.sourceDetailsText = sourceDetailsText;
    this.sourceImage = sourceImage;
    this.sourceIssueImage = sourceIssueImage;
    this.sourceName = sourceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportedTransactionSourceSettingsItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the root's layout_ attributes are then
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportedTransactionSourceSettingsItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.imported_transaction_source_settings_item_layout, parent, false);
    // Attaching here rather than inside inflate keeps bind working on the inflated root instead of
    // the parent; parent must be non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportedTransactionSourceSettingsItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.sourceDetails;
      LinearLayout sourceDetails = ViewBindings.findChildViewById(rootView, id);
      if (sourceDetails == null) {
        break missingId;
      }

      // sourceDetailsText is searched from rootView, not from sourceDetails, so it only has to be
      // somewhere under the root.
      id = R.id.sourceDetailsText;
      MaterialTextView sourceDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (sourceDetailsText == null) {
        break missingId;
      }

      id = R.id.sourceImage;
      SWDraweeView sourceImage = ViewBindings.findChildViewById(rootView, id);
      if (sourceImage == null) {
        break missingId;
      }

      id = R.id.sourceIssueImage;
      ImageView sourceIssueImage = ViewBindings.findChildViewById(rootView, id);
      if (sourceIssueImage == null) {
        break missingId;
      }

      id = R.id.sourceName;
      MaterialTextView sourceName = ViewBindings.findChildViewById(rootView, id);
      if (sourceName == null) {
        break missingId;
      }

      // Only the root cast is left to fail here; a root of another type throws ClassCastException
      // after all five children were found.
      return new ImportedTransactionSourceSettingsItemLayoutBinding((ConstraintLayout) rootView,
          sourceDetails, sourceDetailsText, sourceImage, sourceIssueImage, sourceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
