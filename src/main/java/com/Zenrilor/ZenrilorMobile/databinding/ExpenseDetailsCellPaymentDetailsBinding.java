/*
 * Holds typed references to the nine views of the expense_details_cell_payment_details layout, so
 * callers can reach them without repeated lookups. Both inflate overloads build the view tree and
 * hand it to bind. bind finds every required child by id and only then calls the private
 * constructor, so an instance exists only when all nine views were found. getRoot returns the
 * ConstraintLayout at the top of that tree, and the final public fields keep pointing at the same
 * views for the life of the binding.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ExpenseDetailsCellPaymentDetailsBinding implements ViewBinding {
  /**
   * Top of the bound tree; bind casts the passed view to ConstraintLayout, so the layout's root
   * must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout p2pPromptLayout;

  @NonNull
  public final SimpleDraweeView paymentCompanyIcon;

  @NonNull
  public final LinearLayout paymentDetailsLayout;

  @NonNull
  public final MaterialTextView paymentDetailsStatus;

  @NonNull
  public final MaterialTextView paymentDetailsSubtitle;

  @NonNull
  public final MaterialTextView paymentDetailsText;

  @NonNull
  public final MaterialTextView paymentDetailsTitle;

  @NonNull
  public final MaterialButton userActionCancelPayment;

  @NonNull
  public final MaterialButton userActionContactSupport;

  /**
   * Private so that bind is the only way to get an instance; it stores views that bind has already
   * checked and does not check them again.
   */
  private ExpenseDetailsCellPaymentDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout p2pPromptLayout, @NonNull SimpleDraweeView paymentCompanyIcon,
      @NonNull LinearLayout paymentDetailsLayout, @NonNull MaterialTextView paymentDetailsStatus,
      @NonNull MaterialTextView paymentDetailsSubtitle, @NonNull MaterialTextView paymentDetailsText,
      @NonNull MaterialTextView paymentDetailsTitle, @NonNull MaterialButton userActionCancelPayment,
      @NonNull MaterialButton userActionContactSupport) {
    this.rootView = rootView;
    this.p2pPromptLayout = p2pPromptLayout;
    this.paymentCompanyIcon = paymentCompanyIcon;
    this.paymentDetailsLayout = paymentDetailsLayout;
    this.paymentDetailsStatus = paymentDetailsStatus;
    this.paymentDetailsSubtitle = paymentDetailsSubtitle;
    this.paymentDetailsText = paymentDetailsText;
    this.paymentDetailsTitle = paymentDetailsTitle;
    this.userActionCancelPayment = userActionCancelPayment;
    this.userActionContactSupport = userActionContactSupport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpenseDetailsCellPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without parent-supplied layout
    // params and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpenseDetailsCellPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself, because the third argument is always false; parent is
    // passed only so it can supply layout params for the root. Attaching is done by hand below,
    // and attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.expense_details_cell_payment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpenseDetailsCellPaymentDetailsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails and the block is left, id still names the
    // view that was not found; when all nine are present it is never read.
    int id;
    missingId: {
      id = R.id.p2pPromptLayout;
      LinearLayout p2pPromptLayout = rootView.findViewById(id);
      // Lookups run in a fixed order and stop at the first miss, so if several views are absent
      // only the first in this order is reported.
      if (p2pPromptLayout == null) {
        break missingId;
      }

      id = R.id.paymentCompanyIcon;
      SimpleDraweeView paymentCompanyIcon = rootView.findViewById(id);
      if (paymentCompanyIcon == null) {
        break missingId;
      }

      id = R.id.paymentDetailsLayout;
      LinearLayout paymentDetailsLayout = rootView.findViewById(id);
      if (paymentDetailsLayout == null) {
        break missingId;
      }

      id = R.id.paymentDetailsStatus;
      MaterialTextView paymentDetailsStatus = rootView.findViewById(id);
      if (paymentDetailsStatus == null) {
        break missingId;
      }

      id = R.id.paymentDetailsSubtitle;
      MaterialTextView paymentDetailsSubtitle = rootView.findViewById(id);
      if (paymentDetailsSubtitle == null) {
        break missingId;
      }

      id = R.id.paymentDetailsText;
      MaterialTextView paymentDetailsText = rootView.findViewById(id);
      if (paymentDetailsText == null) {
        break missingId;
      }

      id = R.id.paymentDetailsTitle;
      MaterialTextView paymentDetailsTitle = rootView.findViewById(id);
      if (paymentDetailsTitle == null) {
        break missingId;
      }

      id = R.id.userActionCancelPayment;
      MaterialButton userActionCancelPayment = rootView.findViewById(id);
      if (userActionCancelPayment == null) {
        break missingId;
      }

      id = R.id.userActionContactSupport;
      MaterialButton userActionContactSupport = rootView.findViewById(id);
      if (userActionContactSupport == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; a root that is not a ConstraintLayout fails
      // here with ClassCastException rather than the missing-id exception.
      return new ExpenseDetailsCellPaymentDetailsBinding((ConstraintLayout) rootView,
          p2pPromptLayout, paymentCompanyIcon, paymentDetailsLayout, paymentDetailsStatus,
          paymentDetailsSubtitle, paymentDetailsText, paymentDetailsTitle, userActionCancelPayment,
          userActionContactSupport);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
