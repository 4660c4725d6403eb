/*
 * Gives typed access to the cell_share_split layout: under a ConstraintLayout root sit an avatar,
 * a name text, an owed-amount text, a shares text and an editable shares field. inflate builds the
 * tree from the layout resource, optionally attaches it to a parent, and hands the root to bind.
 * bind resolves the five children in sequence and constructs the binding only when every lookup
 * succeeds. Otherwise it throws a NullPointerException carrying the resource name of the first
 * missing id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class CellShareSplitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SWDraweeView avatarImage;

  @NonNull
  public final MaterialTextView nameText;

  @NonNull
  public final MaterialTextView owedAmountText;

  @NonNull
  public final MaterialTextView sharesText;

  /**
   * Separate from sharesText: each of the two is found by its own id, so the layout must define
   * both.
   */
  @NonNull
  public final EditText sharesView;

  private CellShareSplitBinding(@NonNull ConstraintLayout rootView,
      @NonNull SWDraweeView avatarImage, @NonNull MaterialTextView nameText,
      @NonNull MaterialTextView owedAmountText, @NonNull MaterialTextView sharesText,
      @NonNull EditText sharesView) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.owedAmountText = owedAmountText;
    this.sharesText = sharesText;
    this.sharesView = sharesView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellShareSplitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellShareSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the inflated view's layout parameters here. Attachment waits
    // for the addView call.
    View root = inflater.inflate(R.layout.cell_share_split, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellShareSplitBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in alphabetical order of id name. For example, with all views present
    // except sharesView, the first four lookups succeed, id ends as R.id.sharesView, and the
    // exception names that view.
    missingId: {
      id = R.id.avatarImage;
      SWDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.owedAmountText;
      MaterialTextView owedAmountText = ViewBindings.findChildViewById(rootView, id);
      if (owedAmountText == null) {
        break missingId;
      }

      id = R.id.sharesText;
      MaterialTextView sharesText = ViewBindings.findChildViewById(rootView, id);
      if (sharesText == null) {
        break missingId;
      }

      id = R.id.sharesView;
      EditText sharesView = ViewBindings.findChildViewById(rootView, id);
      if (sharesView == null) {
        break missingId;
      }

      return new CellShareSplitBinding((ConstraintLayout) rootView, avatarImage, nameText,
          owedAmountText, sharesText, sharesView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
