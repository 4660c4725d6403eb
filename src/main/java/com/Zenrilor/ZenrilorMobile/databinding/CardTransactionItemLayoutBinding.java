/*
 * Binds the card_transaction_item_layout resource to typed fields, with a RelativeLayout as the
 * root. The fields are a date layout, day and month text views, and a transaction's title,
 * description and amount. inflate builds the tree and passes the root to bind. bind finds the six
 * children in a fixed order and throws on the first one not found, so callers can use every field
 * without null checks.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView;
import com.google.android.material.textview.MaterialTextView;

public final class CardTransactionItemLayoutBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final MaterialTextView day;

  @NonNull
  public final MaterialTextView month;

  @NonNull
  public final SWTextView transactionAmount;

  @NonNull
  public final MaterialTextView transactionDescription;

  @NonNull
  public final MaterialTextView transactionTitle;

  private CardTransactionItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dateLayout, @NonNull MaterialTextView day,
      @NonNull MaterialTextView month, @NonNull SWTextView transactionAmount,
      @NonNull MaterialTextView transactionDescription,
      @NonNull MaterialTextView transactionTitle) {
    this.rootView = rootView;
    this.dateLayout = dateLayout;
    this.day = day;
    this.month = month;
    this.transactionAmount = transactionAmount;
    this.transactionDescription = transactionDescription;
    this.transactionTitle = transactionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTransactionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTransactionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so that layout parameters match it, and the view is attached by
    // hand below. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.card_transaction_item_layout, parent, false);
    // Attaching after inflation keeps root as this layout's RelativeLayout; inflating with attach
    // set to true would return the parent, and the cast in bind would fail.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTransactionItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup and read after the block, so the exception names exactly
    // the first view not found. For example, if month is absent, date_layout and day are found, id
    // holds R.id.month, and the three transaction views are never searched.
    missingId: {
      // The resource ID is date_layout, while the field is dateLayout. A layout change must keep
      // this ID for the lookup to succeed.
      id = R.id.date_layout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.day;
      MaterialTextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.month;
      MaterialTextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.transactionAmount;
      SWTextView transactionAmount = ViewBindings.findChildViewById(rootView, id);
      if (transactionAmount == null) {
        break missingId;
      }

      id = R.id.transactionDescription;
      MaterialTextView transactionDescription = ViewBindings.findChildViewById(rootView, id);
      if (transactionDescription == null) {
        break missingId;
      }

      id = R.id.transactionTitle;
      MaterialTextView transactionTitle = ViewBindings.findChildViewById(rootView, id);
      if (transactionTitle == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout, otherwise ClassCastException is thrown
      // after all children were found.
      return new CardTransactionItemLayoutBinding((RelativeLayout) rootView, dateLayout, day, month,
          transactionAmount, transactionDescription, transactionTitle);
    }
    // getResourceName gives the package:type/entry form, so a missing date layout yields a message
    // ending in id/date_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
