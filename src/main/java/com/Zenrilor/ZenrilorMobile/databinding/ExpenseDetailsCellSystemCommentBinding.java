/*
 * Binds the system comment cell layout to typed fields for its content and title texts; unlike the
 * user comment cells it requires no wrapper view. inflate creates the tree from the layout
 * resource and passes the root to bind, which finds both children by id and wraps them with the
 * root cast to ConstraintLayout, or throws NullPointerException naming the first id missing.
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

public final class ExpenseDetailsCellSystemCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView commentContent;

  @NonNull
  public final MaterialTextView commentTitle;

  private ExpenseDetailsCellSystemCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView commentContent, @NonNull MaterialTextView commentTitle) {
    this.rootView = rootView;
    this.commentContent = commentContent;
    this.commentTitle = commentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpenseDetailsCellSystemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpenseDetailsCellSystemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the returned view is the cell's root, not the parent; attachToParent true
    // then adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.expense_details_cell_system_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpenseDetailsCellSystemCommentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // id holds the id last tried, so a missing commentContent stops the search and is the one
    // reported, even if commentTitle is also absent.
    missingId: {
      id = R.id.commentContent;
      MaterialTextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.commentTitle;
      MaterialTextView commentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentTitle == null) {
        break missingId;
      }

      return new ExpenseDetailsCellSystemCommentBinding((ConstraintLayout) rootView, commentContent,
          commentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
