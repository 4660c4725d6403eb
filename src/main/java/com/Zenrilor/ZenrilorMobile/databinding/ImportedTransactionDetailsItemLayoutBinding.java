/*
 * Binds the imported_transaction_details_item_layout, a ConstraintLayout holding a caret image, a
 * details text, a separator and a title label. inflate creates the tree and passes it to bind.
 * bind finds the four children by ID and either returns a binding whose fields are all non-null or
 * throws for the first one missing.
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
import com.google.android.material.textview.MaterialTextView;

public final class ImportedTransactionDetailsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView caret;

  @NonNull
  public final MaterialTextView details;

  /**
   * Declared as plain View, so the layout may use any view class for the separator.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final MaterialTextView titleLabel;

  private ImportedTransactionDetailsItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView caret, @NonNull MaterialTextView details, @NonNull View separator,
      @NonNull MaterialTextView titleLabel) {
    this.rootView = rootView;
    this.caret = caret;
    this.details = details;
    this.separator = separator;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportedTransactionDetailsItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportedTransactionDetailsItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent used only for layout params. addView attaches on request
    // and needs parent to be non-null then.
    View root = inflater.inflate(R.layout.imported_transaction_details_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportedTransactionDetailsItemLayoutBinding bind(@NonNull View rootView) {
    // id records each ID just before its lookup, so after a break it names the missing view. For
    // example, with details and titleLabel both absent, the check on details fails first and the
    // message names details.
    int id;
    missingId: {
      id = R.id.caret;
      ImageView caret = ViewBindings.findChildViewById(rootView, id);
      if (caret == null) {
        break missingId;
      }

      id = R.id.details;
      MaterialTextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ImportedTransactionDetailsItemLayoutBinding((ConstraintLayout) rootView, caret,
          details, separator, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
