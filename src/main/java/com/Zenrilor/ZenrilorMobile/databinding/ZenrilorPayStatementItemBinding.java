/*
 * Binds one statement row, made of a month label and a download icon, to typed fields. inflate
 * creates the row from its layout resource, attaches it if asked and calls bind. bind finds the
 * two children by id, fills the layout field from the root itself, and throws naming the first id
 * that is absent.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Handles to zenrilor_pay_statement_item. statementItemLayout is the root itself, the same object
 * getRoot returns.
 */
public final class ZenrilorPayStatementItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconicsImageView download;

  @NonNull
  public final ConstraintLayout statementItemLayout;

  @NonNull
  public final MaterialTextView statementMonth;

  private ZenrilorPayStatementItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconicsImageView download, @NonNull ConstraintLayout statementItemLayout,
      @NonNull MaterialTextView statementMonth) {
    this.rootView = rootView;
    this.download = download;
    this.statementItemLayout = statementItemLayout;
    this.statementMonth = statementMonth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the parent-taking inflate with null and false, leaving the row detached.
   */
  @NonNull
  public static ZenrilorPayStatementItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorPayStatementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies the row's layout params, while false prevents attaching here.
    // The addView below attaches, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.zenrilor_pay_statement_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorPayStatementItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // download is checked first, so a row missing both children reports download.
    missingId: {
      id = R.id.download;
      IconicsImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      // Taken from rootView by cast between the two lookups. If the root is not a
      // ConstraintLayout, this throws ClassCastException before statementMonth is checked.
      ConstraintLayout statementItemLayout = (ConstraintLayout) rootView;

      id = R.id.statementMonth;
      MaterialTextView statementMonth = ViewBindings.findChildViewById(rootView, id);
      if (statementMonth == null) {
        break missingId;
      }

      return new ZenrilorPayStatementItemBinding((ConstraintLayout) rootView, download,
          statementItemLayout, statementMonth);
    }
    // Reached only by a break, with id set to the child that was not found, which getResourceName
    // turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
