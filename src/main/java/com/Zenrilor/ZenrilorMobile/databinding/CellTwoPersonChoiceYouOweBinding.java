/*
 * Binds the cell_two_person_choice_you_owe layout to typed references for its six child views: a
 * check mark, a circle background, two text views and two avatars. Both inflate overloads build
 * the view tree and pass its root to bind. bind looks up each child by ID in a fixed order and
 * builds the holder only when every lookup succeeds. All fields are final and set once in the
 * private constructor. A missing child ends binding with a NullPointerException that names that
 * child's resource.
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
 * Callers read the public child fields directly and use getRoot() wherever the whole cell is
 * needed, for example as a list item view.
 */
public final class CellTwoPersonChoiceYouOweBinding implements ViewBinding {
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
   * Private, so instances come only from bind, which has already null-checked every argument it
   * passes here.
   */
  private CellTwoPersonChoiceYouOweBinding(@NonNull ConstraintLayout rootView,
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
  public static CellTwoPersonChoiceYouOweBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to resolve the root's layout attributes
    // against, so the caller must supply layout params if it needs them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTwoPersonChoiceYouOweBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches separately below; a non-null parent is still used here to
    // generate the root's layout params.
    View root = inflater.inflate(R.layout.cell_two_person_choice_you_owe, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTwoPersonChoiceYouOweBinding bind(@NonNull View rootView) {
    // When a child is missing, id holds the ID of the view that was not found.
    int id;
    // id is set before each lookup, so the break leaves the ID of the first child that failed. For
    // example, if checkMark and circleBackground resolve but description does not, id is
    // R.id.description when control leaves the block, and the later lookups never run.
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

      // Reached only when all six lookups return non-null. The cast assumes the layout's root
      // element is a ConstraintLayout and throws ClassCastException otherwise.
      return new CellTwoPersonChoiceYouOweBinding((ConstraintLayout) rootView, checkMark,
          circleBackground, description, detail, otherAvatar, youAvatar);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the exception
    // message identifies the view by name rather than by integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
