/*
 * Wraps payment_details_section_layout, exposing twelve views under a LinearLayout root: two
 * nested LinearLayouts, a status text and icon, a details text and seven buttons. A caller
 * inflates the layout through inflate, or calls bind on an existing view, and then works with the
 * public fields; getRoot supplies the top view to place on screen. bind resolves the views in the
 * order they are declared and builds the binding only when all twelve exist, so no field is ever
 * null afterwards.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class PaymentDetailsSectionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout p2pPromptLayout;

  /**
   * Container found by ID; this binding only keeps a reference to it and adds no children itself.
   */
  @NonNull
  public final LinearLayout paymentDetailsEntriesLayout;

  @NonNull
  public final MaterialTextView paymentDetailsStatus;

  @NonNull
  public final IconicsImageView paymentDetailsStatusIcon;

  @NonNull
  public final MaterialTextView paymentDetailsText;

  @NonNull
  public final MaterialButton userActionAcceptPayment;

  @NonNull
  public final MaterialButton userActionCancelPayment;

  @NonNull
  public final MaterialButton userActionClaimVenmoPayment;

  @NonNull
  public final MaterialButton userActionContactSupport;

  @NonNull
  public final MaterialButton userActionLaunchTopUpFAQ;

  @NonNull
  public final MaterialButton userActionRefundPayment;

  @NonNull
  public final MaterialButton userActionVerifyFunding;

  /**
   * Only stores references; bind is the sole caller and has already checked every argument for
   * null.
   */
  private PaymentDetailsSectionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout p2pPromptLayout, @NonNull LinearLayout paymentDetailsEntriesLayout,
      @NonNull MaterialTextView paymentDetailsStatus,
      @NonNull IconicsImageView paymentDetailsStatusIcon,
      @NonNull MaterialTextView paymentDetailsText,
      @NonNull MaterialButton userActionAcceptPayment,
      @NonNull MaterialButton userActionCancelPayment,
      @NonNull MaterialButton userActionClaimVenmoPayment,
      @NonNull MaterialButton userActionContactSupport,
      @NonNull MaterialButton userActionLaunchTopUpFAQ,
      @NonNull MaterialButton userActionRefundPayment,
      @NonNull MaterialButton userActionVerifyFunding) {
    this.rootView = rootView;
    this.p2pPromptLayout = p2pPromptLayout;
    this.paymentDetailsEntriesLayout = paymentDetailsEntriesLayout;
    this.paymentDetailsStatus = paymentDetailsStatus;
    this.paymentDetailsStatusIcon = paymentDetailsStatusIcon;
    this.paymentDetailsText = paymentDetailsText;
    this.userActionAcceptPayment = userActionAcceptPayment;
    this.userActionCancelPayment = userActionCancelPayment;
    this.userActionClaimVenmoPayment = userActionClaimVenmoPayment;
    this.userActionContactSupport = userActionContactSupport;
    this.userActionLaunchTopUpFAQ = userActionLaunchTopUpFAQ;
    this.userActionRefundPayment = userActionRefundPayment;
    this.userActionVerifyFunding = userActionVerifyFunding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentDetailsSectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root lacks parent layout params until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentDetailsSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to derive layout params; attachToRoot stays false, so the returned
    // view is the layout root. Attaching is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.payment_details_section_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentDetailsSectionLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: every lookup first stores its ID in id, and a null result breaks out past the
    // return, leaving id on the view that was missing. With twelve checks in sequence, only the
    // first missing view in declaration order is reported. For example, if both
    // userActionCancelPayment and userActionRefundPayment were absent, the message names only the
    // cancel button.
    missingId: {
      id = R.id.p2pPromptLayout;
      // findChildViewById looks only through rootView's descendants and yields null on no match; a
      // match of a different class fails with ClassCastException at this assignment.
      LinearLayout p2pPromptLayout = ViewBindings.findChildViewById(rootView, id);
      if (p2pPromptLayout == null) {
        break missingId;
      }

      id = R.id.paymentDetailsEntriesLayout;
      LinearLayout paymentDetailsEntriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailsEntriesLayout == null) {
        break missingId;
      }

      id = R.id.paymentDetailsStatus;
      MaterialTextView paymentDetailsStatus = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailsStatus == null) {
        break missingId;
      }

      id = R.id.paymentDetailsStatusIcon;
      IconicsImageView paymentDetailsStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailsStatusIcon == null) {
        break missingId;
      }

      id = R.id.paymentDetailsText;
      MaterialTextView paymentDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailsText == null) {
        break missingId;
      }

      id = R.id.userActionAcceptPayment;
      MaterialButton userActionAcceptPayment = ViewBindings.findChildViewById(rootView, id);
      if (userActionAcceptPayment == null) {
        break missingId;
      }

      id = R.id.userActionCancelPayment;
      MaterialButton userActionCancelPayment = ViewBindings.findChildViewById(rootView, id);
      if (userActionCancelPayment == null) {
        break missingId;
      }

      id = R.id.userActionClaimVenmoPayment;
      MaterialButton userActionClaimVenmoPayment = ViewBindings.findChildViewById(rootView, id);
      if (userActionClaimVenmoPayment == null) {
        break missingId;
      }

      id = R.id.userActionContactSupport;
      MaterialButton userActionContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (userActionContactSupport == null) {
        break missingId;
      }

      id = R.id.userActionLaunchTopUpFAQ;
      MaterialButton userActionLaunchTopUpFAQ = ViewBindings.findChildViewById(rootView, id);
      if (userActionLaunchTopUpFAQ == null) {
        break missingId;
      }

      id = R.id.userActionRefundPayment;
      MaterialButton userActionRefundPayment = ViewBindings.findChildViewById(rootView, id);
      if (userActionRefundPayment == null) {
        break missingId;
      }

      id = R.id.userActionVerifyFunding;
      MaterialButton userActionVerifyFunding = ViewBindings.findChildViewById(rootView, id);
      if (userActionVerifyFunding == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; otherwise this cast throws ClassCastException even after
      // all twelve lookups have succeeded.
      return new PaymentDetailsSectionLayoutBinding((LinearLayout) rootView, p2pPromptLayout,
          paymentDetailsEntriesLayout, paymentDetailsStatus, paymentDetailsStatusIcon,
          paymentDetailsText, userActionAcceptPayment, userActionCancelPayment,
          userActionClaimVenmoPayment, userActionContactSupport, userActionLaunchTopUpFAQ,
          userActionRefundPayment, userActionVerifyFunding);
    }
    // Reached only through a break; getResourceName converts id into a readable resource name for
    // the exception text, and NullPointerException is the failure type used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
