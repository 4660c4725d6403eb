/*
 * Gives typed access to a transaction row's views: an avatar inside a FrameLayout holder, an
 * ImageView, an icon view and five text views under a ConstraintLayout root. Callers either
 * inflate the row through one of the overloads or call bind on an existing row view. Either way,
 * bind checks nine children by ID before constructing the object. The first absent child ends the
 * search and is reported by resource name, so any binding that is constructed has every field
 * filled.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class P2pTransactionItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SWDraweeView involvedPersonAvatar;

  @NonNull
  public final FrameLayout involvedPersonAvatarLayout;

  /**
   * The root ConstraintLayout itself, stored under a second name alongside rootView.
   */
  @NonNull
  public final ConstraintLayout p2pTransactionView;

  @NonNull
  public final MaterialTextView statusSeparator;

  @NonNull
  public final ImageView swpIndicator;

  @NonNull
  public final MaterialTextView transactionAmount;

  @NonNull
  public final MaterialTextView transactionDate;

  @NonNull
  public final MaterialTextView transactionDescription;

  @NonNull
  public final MaterialTextView transactionStatus;

  @NonNull
  public final IconicsImageView transactionStatusIcon;

  private P2pTransactionItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SWDraweeView involvedPersonAvatar,
      @NonNull FrameLayout involvedPersonAvatarLayout,
      @NonNull ConstraintLayout p2pTransactionView, @NonNull MaterialTextView statusSeparator,
      @NonNull ImageView swpIndicator, @NonNull MaterialTextView transactionAmount,
      @NonNull MaterialTextView transactionDate, @NonNull MaterialTextView transactionDescription,
      @NonNull MaterialTextView transactionStatus,
      @NonNull IconicsImageView transactionStatusIcon) {
    this.rootView = rootView;
    this.involvedPersonAvatar = involvedPersonAvatar;
    this.involvedPersonAvatarLayout = involvedPersonAvatarLayout;
    this.p2pTransactionView = p2pTransactionView;
    this.statusSeparator = statusSeparator;
    this.swpIndicator = swpIndicator;
    this.transactionAmount = transactionAmount;
    this.transactionDate = transactionDate;
    this.transactionDescription = transactionDescription;
    this.transactionStatus = transactionStatus;
    this.transactionStatusIcon = transactionStatusIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static P2pTransactionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static P2pTransactionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate always receives false, so parent only contributes layout parameters. When
    // attachToParent is true, addView does the attaching and parent must not be null.
    View root = inflater.inflate(R.layout.p2p_transaction_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static P2pTransactionItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: avatar, avatar holder, statusSeparator, swpIndicator, amount,
    // date, description, status, status icon. id is reassigned before each search, so a break
    // leaves it holding the ID of the view that was not found.
    missingId: {
      id = R.id.involvedPersonAvatar;
      SWDraweeView involvedPersonAvatar = ViewBindings.findChildViewById(rootView, id);
      if (involvedPersonAvatar == null) {
        break missingId;
      }

      id = R.id.involvedPersonAvatarLayout;
      FrameLayout involvedPersonAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (involvedPersonAvatarLayout == null) {
        break missingId;
      }

      // The cast sits between lookups. If both avatar views exist but the root is not a
      // ConstraintLayout, a ClassCastException is thrown before statusSeparator is searched.
      ConstraintLayout p2pTransactionView = (ConstraintLayout) rootView;

      id = R.id.statusSeparator;
      MaterialTextView statusSeparator = ViewBindings.findChildViewById(rootView, id);
      if (statusSeparator == null) {
        break missingId;
      }

      id = R.id.swpIndicator;
      // A view with this ID that is not an ImageView fails with ClassCastException at this
      // assignment, not with the missing-ID message.
      ImageView swpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (swpIndicator == null) {
        break missingId;
      }

      id = R.id.transactionAmount;
      MaterialTextView transactionAmount = ViewBindings.findChildViewById(rootView, id);
      if (transactionAmount == null) {
        break missingId;
      }

      id = R.id.transactionDate;
      MaterialTextView transactionDate = ViewBindings.findChildViewById(rootView, id);
      if (transactionDate == null) {
        break missingId;
      }

      id = R.id.transactionDescription;
      MaterialTextView transactionDescription = ViewBindings.findChildViewById(rootView, id);
      if (transactionDescription == null) {
        break missingId;
      }

      id = R.id.transactionStatus;
      MaterialTextView transactionStatus = ViewBindings.findChildViewById(rootView, id);
      if (transactionStatus == null) {
        break missingId;
      }

      id = R.id.transactionStatusIcon;
      // The same rule applies here: the ID must resolve to an IconicsImageView or a subclass, or
      // the assignment throws ClassCastException.
      IconicsImageView transactionStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (transactionStatusIcon == null) {
        break missingId;
      }

      return new P2pTransactionItemLayoutBinding((ConstraintLayout) rootView, involvedPersonAvatar,
          involvedPersonAvatarLayout, p2pTransactionView, statusSeparator, swpIndicator,
          transactionAmount, transactionDate, transactionDescription, transactionStatus,
          transactionStatusIcon);
    }
    // For example, if only transactionStatusIcon is absent, id still holds its value and the
    // message names transactionStatusIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
