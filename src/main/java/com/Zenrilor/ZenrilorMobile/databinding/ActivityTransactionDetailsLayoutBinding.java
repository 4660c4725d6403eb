/*
 * Binds the transaction details screen. inflate builds the LinearLayout tree, and bind looks up
 * eighteen required child views by id and returns them as final fields together with the root. The
 * lookups run in alphabetical order of field name and stop at the first absent view, which is
 * reported through a NullPointerException that names its resource. The root is held twice: as the
 * private rootView_ that getRoot returns and as the public rootView field.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.cards.customviews.FullDetailCardView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class ActivityTransactionDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final FrameLayout cardLayout;

  @NonNull
  public final MaterialTextView costLabel;

  @NonNull
  public final MaterialTextView dateLabel;

  @NonNull
  public final MaterialButton disputeTransaction;

  @NonNull
  public final MaterialTextView fundedBy;

  @NonNull
  public final MaterialTextView fundedByLabel;

  @NonNull
  public final MaterialTextView merchantLabel;

  /**
   * Same object as rootView_, taken from the cast root rather than from a lookup.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialTextView splitLabel;

  @NonNull
  public final MaterialTextView statusLabel;

  /**
   * findChildViewById returns a generic type, so if the element with this id is not a
   * FullDetailCardView, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FullDetailCardView transactionCard;

  @NonNull
  public final MaterialTextView transactionCost;

  @NonNull
  public final MaterialTextView transactionDate;

  @NonNull
  public final MaterialTextView transactionMerchant;

  @NonNull
  public final MaterialTextView transactionSplit;

  @NonNull
  public final MaterialTextView transactionStatus;

  @NonNull
  public final RelativeLayout viewDetails;

  @NonNull
  public final IconicsImageView viewDetailsIcon;

  @NonNull
  public final MaterialTextView viewDetailsLabel;

  /**
   * Private, so instances come only from bind, after every view has been checked non-null.
   */
  private ActivityTransactionDetailsLayoutBinding(@NonNull LinearLayout rootView_,
      @NonNull FrameLayout cardLayout, @NonNull MaterialTextView costLabel,
      @NonNull MaterialTextView dateLabel, @NonNull MaterialButton disputeTransaction,
      @NonNull MaterialTextView fundedBy, @NonNull MaterialTextView fundedByLabel,
      @NonNull MaterialTextView merchantLabel, @NonNull LinearLayout rootView,
      @NonNull MaterialTextView splitLabel, @NonNull MaterialTextView statusLabel,
      @NonNull FullDetailCardView transactionCard, @NonNull MaterialTextView transactionCost,
      @NonNull MaterialTextView transactionDate, @NonNull MaterialTextView transactionMerchant,
      @NonNull MaterialTextView transactionSplit, @NonNull MaterialTextView transactionStatus,
      @NonNull RelativeLayout viewDetails, @NonNull IconicsImageView viewDetailsIcon,
      @NonNull MaterialTextView viewDetailsLabel) {
    this.rootView_ = rootView_;
    this.cardLayout = cardLayout;
    this.costLabel = costLabel;
    this.dateLabel = dateLabel;
    this.disputeTransaction = disputeTransaction;
    this.fundedBy = fundedBy;
    this.fundedByLabel = fundedByLabel;
    this.merchantLabel = merchantLabel;
    this.rootView = rootView;
    this.splitLabel = splitLabel;
    this.statusLabel = statusLabel;
    this.transactionCard = transactionCard;
    this.transactionCost = transactionCost;
    this.transactionDate = transactionDate;
    this.transactionMerchant = transactionMerchant;
    this.transactionSplit = transactionSplit;
    this.transactionStatus = transactionStatus;
    this.viewDetails = viewDetails;
    this.viewDetailsIcon = viewDetailsIcon;
    this.viewDetailsLabel = viewDetailsLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityTransactionDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root that bind expects; the
    // parent is added to by hand and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_transaction_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionDetailsLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters only for the error: with both cardLayout and viewDetailsIcon absent, the
      // message names cardLayout because its lookup comes first.
      id = R.id.cardLayout;
      FrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.costLabel;
      MaterialTextView costLabel = ViewBindings.findChildViewById(rootView, id);
      if (costLabel == null) {
        break missingId;
      }

      id = R.id.dateLabel;
      MaterialTextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.disputeTransaction;
      MaterialButton disputeTransaction = ViewBindings.findChildViewById(rootView, id);
      if (disputeTransaction == null) {
        break missingId;
      }

      id = R.id.fundedBy;
      MaterialTextView fundedBy = ViewBindings.findChildViewById(rootView, id);
      if (fundedBy == null) {
        break missingId;
      }

      id = R.id.fundedByLabel;
      MaterialTextView fundedByLabel = ViewBindings.findChildViewById(rootView, id);
      if (fundedByLabel == null) {
        break missingId;
      }

      id = R.id.merchantLabel;
      MaterialTextView merchantLabel = ViewBindings.findChildViewById(rootView, id);
      if (merchantLabel == null) {
        break missingId;
      }

      // The root cast sits between the lookups, so a root that is not a LinearLayout throws
      // ClassCastException after the first seven views are found and before splitLabel is
      // searched.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.splitLabel;
      MaterialTextView splitLabel = ViewBindings.findChildViewById(rootView, id);
      if (splitLabel == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      MaterialTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.transactionCard;
      FullDetailCardView transactionCard = ViewBindings.findChildViewById(rootView, id);
      if (transactionCard == null) {
        break missingId;
      }

      id = R.id.transactionCost;
      MaterialTextView transactionCost = ViewBindings.findChildViewById(rootView, id);
      if (transactionCost == null) {
        break missingId;
      }

      id = R.id.transactionDate;
      MaterialTextView transactionDate = ViewBindings.findChildViewById(rootView, id);
      if (transactionDate == null) {
        break missingId;
      }

      id = R.id.transactionMerchant;
      MaterialTextView transactionMerchant = ViewBindings.findChildViewById(rootView, id);
      if (transactionMerchant == null) {
        break missingId;
      }

      id = R.id.transactionSplit;
      MaterialTextView transactionSplit = ViewBindings.findChildViewById(rootView, id);
      if (transactionSplit == null) {
        break missingId;
      }

      id = R.id.transactionStatus;
      MaterialTextView transactionStatus = ViewBindings.findChildViewById(rootView, id);
      if (transactionStatus == null) {
        break missingId;
      }

      // The three viewDetails views are each searched from the root rather than inside one
      // another, so the icon and label are found wherever they sit in the tree.
      id = R.id.viewDetails;
      RelativeLayout viewDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewDetails == null) {
        break missingId;
      }

      id = R.id.viewDetailsIcon;
      IconicsImageView viewDetailsIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsIcon == null) {
        break missingId;
      }

      id = R.id.viewDetailsLabel;
      MaterialTextView viewDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsLabel == null) {
        break missingId;
      }

      // rootView_ is passed twice, filling both the private root and the public rootView field.
      return new ActivityTransactionDetailsLayoutBinding(rootView_, cardLayout,
          costLabel, dateLabel, disputeTransaction, fundedBy, fundedByLabel, merchantLabel,
          rootView_, splitLabel, statusLabel, transactionCard, transactionCost, transactionDate,
          transactionMerchant, transactionSplit, transactionStatus, viewDetails, viewDetailsIcon,
          viewDetailsLabel);
    }
    // getResourceName gives the full package:type/entry name of the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
