/*
 * Binds the sab_expense_details_bottom_section_layout tree: a ConstraintLayout root holding a
 * SimpleDraweeView group avatar and two MaterialTextViews for group balance and name. bind
 * resolves the three children by id, in that order. It either returns the filled binding or throws
 * a NullPointerException naming the first id it could not find.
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class SabExpenseDetailsBottomSectionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView groupAvatar;

  @NonNull
  public final MaterialTextView groupBalance;

  @NonNull
  public final MaterialTextView groupName;

  /**
   * This is the same object as rootView; both getRoot and this field give the one
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  private SabExpenseDetailsBottomSectionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView groupAvatar, @NonNull MaterialTextView groupBalance,
      @NonNull MaterialTextView groupName, @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.groupAvatar = groupAvatar;
    this.groupBalance = groupBalance;
    this.groupName = groupName;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SabExpenseDetailsBottomSectionLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build layout params from, so the root's
    // layout_ attributes are not applied. The caller supplies params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SabExpenseDetailsBottomSectionLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sab_expense_details_bottom_section_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SabExpenseDetailsBottomSectionLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.groupAvatar;
      SimpleDraweeView groupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar == null) {
        break missingId;
      }

      id = R.id.groupBalance;
      MaterialTextView groupBalance = ViewBindings.findChildViewById(rootView, id);
      if (groupBalance == null) {
        break missingId;
      }

      id = R.id.groupName;
      MaterialTextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      // The root is not found by id, because findChildViewById looks only through the root's
      // children; mainLayout comes from casting rootView instead.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      return new SabExpenseDetailsBottomSectionLayoutBinding((ConstraintLayout) rootView, groupAvatar,
          groupBalance, groupName, mainLayout);
    }
    // This is reached only through a break, when id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
