/*
 * Binds the sab_expense_details_top_section_layout tree, a LinearLayout root holding eleven
 * required children. These are text views for the amount, the description and the added-by and
 * updated-by lines, an explainer card with an icon and text, a friend Chip, a relationship row,
 * the sabIcon drawee and a status icon. bind looks each one up by id in field order and builds the
 * binding only when all eleven exist. Otherwise it throws a NullPointerException naming the first
 * id that came back null, so an instance either holds every view or is never created.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class SabExpenseDetailsTopSectionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView addedByText;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final MaterialTextView expenseAmount;

  @NonNull
  public final MaterialTextView explainerContent;

  @NonNull
  public final ImageView explainerIcon;

  @NonNull
  public final MaterialCardView explainerView;

  @NonNull
  public final Chip friendButton;

  @NonNull
  public final LinearLayout relationshipLayout;

  @NonNull
  public final SWDraweeView sabIcon;

  @NonNull
  public final IconicsImageView statusIcon;

  @NonNull
  public final MaterialTextView updatedByText;

  /**
   * Takes the root plus eleven views in the order bind resolves them; adding a view means
   * extending this signature, the fields and bind together.
   */
  private SabExpenseDetailsTopSectionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView addedByText, @NonNull MaterialTextView description,
      @NonNull MaterialTextView expenseAmount, @NonNull MaterialTextView explainerContent,
      @NonNull ImageView explainerIcon, @NonNull MaterialCardView explainerView,
      @NonNull Chip friendButton, @NonNull LinearLayout relationshipLayout,
      @NonNull SWDraweeView sabIcon, @NonNull IconicsImageView statusIcon,
      @NonNull MaterialTextView updatedByText) {
    this.rootView = rootView;
    this.addedByText = addedByText;
    this.description = description;
    this.expenseAmount = expenseAmount;
    this.explainerContent = explainerContent;
    this.explainerIcon = explainerIcon;
    this.explainerView = explainerView;
    this.friendButton = friendButton;
    this.relationshipLayout = relationshipLayout;
    this.sabIcon = sabIcon;
    this.statusIcon = statusIcon;
    this.updatedByText = updatedByText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SabExpenseDetailsTopSectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SabExpenseDetailsTopSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the LinearLayout root, not parent, which bind needs for
    // its cast.
    View root = inflater.inflate(R.layout.sab_expense_details_top_section_layout, parent, false);
    // Attaching is done here rather than by the inflater, and parent must be non-null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SabExpenseDetailsTopSectionLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup, so on a break it still holds the failing id. If
    // explainerIcon and statusIcon are both absent, the block exits at explainerIcon and the
    // message names that one.
    missingId: {
      id = R.id.addedByText;
      // Lookups search rootView's children and their subtrees, not rootView itself, so none of
      // these ids can be matched by the root.
      MaterialTextView addedByText = ViewBindings.findChildViewById(rootView, id);
      if (addedByText == null) {
        break missingId;
      }

      id = R.id.description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.expenseAmount;
      MaterialTextView expenseAmount = ViewBindings.findChildViewById(rootView, id);
      if (expenseAmount == null) {
        break missingId;
      }

      id = R.id.explainerContent;
      MaterialTextView explainerContent = ViewBindings.findChildViewById(rootView, id);
      if (explainerContent == null) {
        break missingId;
      }

      id = R.id.explainerIcon;
      ImageView explainerIcon = ViewBindings.findChildViewById(rootView, id);
      if (explainerIcon == null) {
        break missingId;
      }

      id = R.id.explainerView;
      MaterialCardView explainerView = ViewBindings.findChildViewById(rootView, id);
      if (explainerView == null) {
        break missingId;
      }

      id = R.id.friendButton;
      // The result is assigned to Chip, so a view with this id of another class fails with
      // ClassCastException instead of the missing-view message.
      Chip friendButton = ViewBindings.findChildViewById(rootView, id);
      if (friendButton == null) {
        break missingId;
      }

      id = R.id.relationshipLayout;
      LinearLayout relationshipLayout = ViewBindings.findChildViewById(rootView, id);
      if (relationshipLayout == null) {
        break missingId;
      }

      id = R.id.sabIcon;
      SWDraweeView sabIcon = ViewBindings.findChildViewById(rootView, id);
      if (sabIcon == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      IconicsImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.updatedByText;
      MaterialTextView updatedByText = ViewBindings.findChildViewById(rootView, id);
      if (updatedByText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; once all eleven views are found, this is
      // the single successful exit.
      return new SabExpenseDetailsTopSectionLayoutBinding((LinearLayout) rootView, addedByText,
          description, expenseAmount, explainerContent, explainerIcon, explainerView, friendButton,
          relationshipLayout, sabIcon, statusIcon, updatedByText);
    }
    // Converts the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
