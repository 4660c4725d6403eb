/*
 * Binds the branching_textview_layout layout: a ConstraintLayout root with three plain views,
 * bottomBranch, branch and top, and a MaterialTextView branchDetail. The inflate overloads inflate
 * the view and call bind, which finds the four children by id in that order and throws naming the
 * first one absent.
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

public final class BranchingTextviewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so whatever widget the layout puts under this id is accepted; the same
   * holds for branch and top.
   */
  @NonNull
  public final View bottomBranch;

  @NonNull
  public final View branch;

  @NonNull
  public final MaterialTextView branchDetail;

  @NonNull
  public final View top;

  private BranchingTextviewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBranch, @NonNull View branch, @NonNull MaterialTextView branchDetail,
      @NonNull View top) {
    this.rootView = rootView;
    this.bottomBranch = bottomBranch;
    this.branch = branch;
    this.branchDetail = branchDetail;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BranchingTextviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BranchingTextviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is the ConstraintLayout itself; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.branching_textview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BranchingTextviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomBranch;
      View bottomBranch = ViewBindings.findChildViewById(rootView, id);
      if (bottomBranch == null) {
        break missingId;
      }

      id = R.id.branch;
      View branch = ViewBindings.findChildViewById(rootView, id);
      if (branch == null) {
        break missingId;
      }

      id = R.id.branchDetail;
      // Only branchDetail needs a specific class; a view of another class under this id throws
      // ClassCastException at this assignment instead of the missing-id message.
      MaterialTextView branchDetail = ViewBindings.findChildViewById(rootView, id);
      if (branchDetail == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here after all four
      // lookups succeed.
      return new BranchingTextviewLayoutBinding((ConstraintLayout) rootView, bottomBranch, branch,
          branchDetail, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
