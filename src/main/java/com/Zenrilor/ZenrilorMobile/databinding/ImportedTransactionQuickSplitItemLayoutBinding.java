/*
 * Wraps the views of the imported_transaction_quick_split_item_layout row: an add icon, an avatar
 * image, a title and a subtitle under a ConstraintLayout root. inflate produces the root and hands
 * it to bind. bind finds the four children in a fixed order, then casts the root. It returns a
 * binding holding every reference, or throws naming the first absent child.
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class ImportedTransactionQuickSplitItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView rowIconAdd;

  @NonNull
  public final SimpleDraweeView rowIconAvatar;

  @NonNull
  public final MaterialTextView rowSubtitle;

  @NonNull
  public final MaterialTextView rowTitle;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout transactionItemLayout;

  private ImportedTransactionQuickSplitItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView rowIconAdd, @NonNull SimpleDraweeView rowIconAvatar,
      @NonNull MaterialTextView rowSubtitle, @NonNull MaterialTextView rowTitle,
      @NonNull ConstraintLayout transactionItemLayout) {
    this.rootView = rootView;
    this.rowIconAdd = rowIconAdd;
    this.rowIconAvatar = rowIconAvatar;
    this.rowSubtitle = rowSubtitle;
    this.rowTitle = rowTitle;
    this.transactionItemLayout = transactionItemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportedTransactionQuickSplitItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportedTransactionQuickSplitItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here; attachment happens below only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.imported_transaction_quick_split_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportedTransactionQuickSplitItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // Children are checked in the order add icon, avatar, subtitle, title; if the avatar and
      // title are both absent, the error names rowIconAvatar because the first failure breaks out.
      id = R.id.rowIconAdd;
      ImageView rowIconAdd = ViewBindings.findChildViewById(rootView, id);
      if (rowIconAdd == null) {
        break missingId;
      }

      id = R.id.rowIconAvatar;
      SimpleDraweeView rowIconAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rowIconAvatar == null) {
        break missingId;
      }

      id = R.id.rowSubtitle;
      MaterialTextView rowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rowSubtitle == null) {
        break missingId;
      }

      id = R.id.rowTitle;
      MaterialTextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a wrong root type surfaces only once every child was
      // found, as a ClassCastException rather than the missing-view error.
      ConstraintLayout transactionItemLayout = (ConstraintLayout) rootView;

      return new ImportedTransactionQuickSplitItemLayoutBinding((ConstraintLayout) rootView,
          rowIconAdd, rowIconAvatar, rowSubtitle, rowTitle, transactionItemLayout);
    }
    // getResourceName yields the qualified form package:id/entry, giving a message that ends in
    // id/rowTitle when the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
