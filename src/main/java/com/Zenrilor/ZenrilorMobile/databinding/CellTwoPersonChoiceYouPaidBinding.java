/*
 * Binds the cell_two_person_choice_you_paid layout to typed references for the same six children
 * as the you-owe cell: check mark, circle background, description, detail and the two avatars.
 * inflate builds the tree from this layout resource and hands the root to bind. bind resolves the
 * children one by one and constructs the holder only after the last lookup succeeds. A missing
 * child stops binding with a NullPointerException carrying the resource name. The instance keeps
 * the root and children in final fields for its whole life.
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
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Its field set and binding order match CellTwoPersonChoiceYouOweBinding; only the inflated layout
 * resource differs, so the two cells can be filled by the same kind of caller code.
 */
public final class CellTwoPersonChoiceYouPaidBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconicsImageView checkMark;

  @NonNull
  public final ImageView circleBackground;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final MaterialTextView detail;

  @NonNull
  public final SWDraweeView otherAvatar;

  @NonNull
  public final SWDraweeView youAvatar;

  /**
   * Only bind calls this, after confirming that no argument is null.
   */
  private CellTwoPersonChoiceYouPaidBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconicsImageView checkMark, @NonNull ImageView circleBackground,
      @NonNull MaterialTextView description, @NonNull MaterialTextView detail,
      @NonNull SWDraweeView otherAvatar, @NonNull SWDraweeView youAvatar) {
    this.rootView = rootView;
    this.checkMark = checkMark;
    this.circleBackground = circleBackground;
    this.description = description;
    this.detail = detail;
    this.otherAvatar = otherAvatar;
    this.youAvatar = youAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTwoPersonChoiceYouPaidBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument overload with no parent and no attach; the returned
    // root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTwoPersonChoiceYouPaidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; attachment happens in the branch below so that
    // bind always receives the layout's own root view.
    View root = inflater.inflate(R.layout.cell_two_person_choice_you_paid, parent, false);
    // When true, parent must be non-null, or addView throws a NullPointerException before bind is
    // reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTwoPersonChoiceYouPaidBinding bind(@NonNull View rootView) {
    // When a child is missing, id holds the ID of the view that was not found.
    int id;
    // Lookups run in the order checkMark, circleBackground, description, detail, otherAvatar,
    // youAvatar. The first null breaks out with id still set to that child's ID, so only the
    // earliest missing view is reported even if several are absent.
    missingId: {
      id = R.id.checkMark;
      IconicsImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.circleBackground;
      ImageView circleBackground = ViewBindings.findChildViewById(rootView, id);
      if (circleBackground == null) {
        break missingId;
      }

      id = R.id.description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.detail;
      MaterialTextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.otherAvatar;
      SWDraweeView otherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (otherAvatar == null) {
        break missingId;
      }

      id = R.id.youAvatar;
      SWDraweeView youAvatar = ViewBindings.findChildViewById(rootView, id);
      if (youAvatar == null) {
        break missingId;
      }

      // Every child has been found at this point. The root must be a ConstraintLayout for this
      // cast to succeed.
      return new CellTwoPersonChoiceYouPaidBinding((ConstraintLayout) rootView, checkMark,
          circleBackground, description, detail, otherAvatar, youAvatar);
    }
    // Runs only after a break; id holds the failed lookup's ID, which getResourceName converts to
    // a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
