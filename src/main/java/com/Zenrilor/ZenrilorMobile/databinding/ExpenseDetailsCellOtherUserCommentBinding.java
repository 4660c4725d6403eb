/*
 * Binds the other-user comment cell layout to typed fields: a content text, a title text and the
 * wrapper that holds them. The one-argument inflate delegates with no parent and no attach; the
 * three-argument form inflates, optionally attaches, then calls bind. bind resolves the children
 * by id and wraps them with the root, failing with a NullPointerException that names the first id
 * it cannot find.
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

public final class ExpenseDetailsCellOtherUserCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView commentContent;

  @NonNull
  public final MaterialTextView commentTitle;

  @NonNull
  public final LinearLayout commentWrapper;

  private ExpenseDetailsCellOtherUserCommentBinding(@NonNull ConstraintLayout rootView,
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
  public static ExpenseDetailsCellOtherUserCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpenseDetailsCellOtherUserCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes the call return this layout's root rather than the parent, so bind always
    // receives the cell itself.
    View root = inflater.inflate(R.layout.expense_details_cell_other_user_comment, parent, false);
    // addView runs on parent here, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpenseDetailsCellOtherUserCommentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // On leaving the block early, id still equals the lookup that failed, so for a missing
    // commentTitle the message uses commentTitle's resource name.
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

      return new ExpenseDetailsCellOtherUserCommentBinding((ConstraintLayout) rootView,
          commentContent, commentTitle, commentWrapper);
    }
    // getResourceName maps the numeric id back to its name, making the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
