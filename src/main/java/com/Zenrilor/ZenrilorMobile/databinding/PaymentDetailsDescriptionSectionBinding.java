/*
 * Holds typed references to the views of the payment_details_description_section layout, whose
 * root is a LinearLayout. A caller gets an instance either through inflate, which builds the
 * layout from resources and hands the new root to bind, or by calling bind directly on a view tree
 * that already exists. bind looks up ten child views by ID and constructs the object only once
 * every one is found, so each public field is non-null for the life of the binding. getRoot
 * returns the top view for adding to a parent or setting as content.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class PaymentDetailsDescriptionSectionBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and exposed only through getRoot, which narrows the
   * return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView addedByText;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final MaterialTextView expensePrice;

  @NonNull
  public final Chip friendButton;

  @NonNull
  public final Chip groupButton;

  @NonNull
  public final MaterialTextView offlinePaymentText;

  @NonNull
  public final SWDraweeView paymentServiceIcon;

  @NonNull
  public final IconicsImageView paymentStatusIcon;

  @NonNull
  public final FrameLayout relationshipLayout;

  @NonNull
  public final MaterialTextView updatedByText;

  /**
   * Private so that instances come only from bind, which has already checked every view; the
   * constructor itself does no null checks.
   */
  private PaymentDetailsDescriptionSectionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView addedByText, @NonNull MaterialTextView description,
      @NonNull MaterialTextView expensePrice, @NonNull Chip friendButton,
      @NonNull Chip groupButton, @NonNull MaterialTextView offlinePaymentText,
      @NonNull SWDraweeView paymentServiceIcon, @NonNull IconicsImageView paymentStatusIcon,
      @NonNull FrameLayout relationshipLayout, @NonNull MaterialTextView updatedByText) {
    this.rootView = rootView;
    this.addedByText = addedByText;
    this.description = description;
    this.expensePrice = expensePrice;
    this.friendButton = friendButton;
    this.groupButton = groupButton;
    this.offlinePaymentText = offlinePaymentText;
    this.paymentServiceIcon = paymentServiceIcon;
    this.paymentStatusIcon = paymentStatusIcon;
    this.relationshipLayout = relationshipLayout;
    this.updatedByText = updatedByText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentDetailsDescriptionSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root has no layout params from a
    // parent until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentDetailsDescriptionSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can compute layout params from it, but attachToRoot is
    // always false, so root is the layout's own top view rather than the parent. Attaching is done
    // separately below, and when attachToParent is true, parent must be non-null because addView
    // is then called on it.
    View root = inflater.inflate(R.layout.payment_details_description_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentDetailsDescriptionSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so when a view is missing, id still names it; break
    // leaves the block, skips the constructor call and falls to the exception below. For example,
    // if description is absent, addedByText is found, id becomes R.id.description, and the message
    // names that resource. Lookups run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.addedByText;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when nothing matches; a view with the ID but a different class fails with
      // ClassCastException at this assignment instead.
      MaterialTextView addedByText = ViewBindings.findChildViewById(rootView, id);
      if (addedByText == null) {
        break missingId;
      }

      id = R.id.description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.expensePrice;
      MaterialTextView expensePrice = ViewBindings.findChildViewById(rootView, id);
      if (expensePrice == null) {
        break missingId;
      }

      id = R.id.friendButton;
      Chip friendButton = ViewBindings.findChildViewById(rootView, id);
      if (friendButton == null) {
        break missingId;
      }

      id = R.id.groupButton;
      Chip groupButton = ViewBindings.findChildViewById(rootView, id);
      if (groupButton == null) {
        break missingId;
      }

      id = R.id.offlinePaymentText;
      MaterialTextView offlinePaymentText = ViewBindings.findChildViewById(rootView, id);
      if (offlinePaymentText == null) {
        break missingId;
      }

      id = R.id.paymentServiceIcon;
      SWDraweeView paymentServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentServiceIcon == null) {
        break missingId;
      }

      id = R.id.paymentStatusIcon;
      IconicsImageView paymentStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatusIcon == null) {
        break missingId;
      }

      id = R.id.relationshipLayout;
      FrameLayout relationshipLayout = ViewBindings.findChildViewById(rootView, id);
      if (relationshipLayout == null) {
        break missingId;
      }

      id = R.id.updatedByText;
      MaterialTextView updatedByText = ViewBindings.findChildViewById(rootView, id);
      if (updatedByText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type throws ClassCastException here
      // rather than the missing-view exception.
      return new PaymentDetailsDescriptionSectionBinding((LinearLayout) rootView, addedByText,
          description, expensePrice, friendButton, groupButton, offlinePaymentText,
          paymentServiceIcon, paymentStatusIcon, relationshipLayout, updatedByText);
    }
    // getResourceName turns the int ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
