/*
 * Binds the notes comment cell layout to typed fields for its content text, title text and wrapper
 * layout. inflate creates the tree from the layout resource and passes its root to bind, which
 * looks up each child by id in a fixed order: content, title, wrapper. Either a full binding comes
 * back or a NullPointerException naming the first id not found.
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

public final class ExpenseDetailsCellNotesCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView commentContent;

  @NonNull
  public final MaterialTextView commentTitle;

  @NonNull
  public final LinearLayout commentWrapper;

  private ExpenseDetailsCellNotesCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView commentContent, @NonNull MaterialTextView commentTitle,
      @NonNull LinearLayout commentWrapper) {
    this.rootView = rootView;
    this.commentContent = commentContent;
    this.commentTitle = commentTitle;
    this.commentWrapper = commentWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpenseDetailsCellNotesCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpenseDetailsCellNotesCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root for bind; the parent, when given, only lends
    // layout params, and attachToParent true needs it non-null for addView.
    View root = inflater.inflate(R.layout.expense_details_cell_notes_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpenseDetailsCellNotesCommentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Because the checks run in order, a layout missing both title and wrapper reports only the
    // title id.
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

      id = R.id.commentWrapper;
      LinearLayout commentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (commentWrapper == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; another root type raises
      // ClassCastException here, after all three children were found.
      return new ExpenseDetailsCellNotesCommentBinding((ConstraintLayout) rootView, commentContent,
          commentTitle, commentWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
