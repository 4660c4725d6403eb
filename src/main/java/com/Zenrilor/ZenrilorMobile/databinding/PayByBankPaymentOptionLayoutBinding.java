/*
 * Gives typed access to the six named children of pay_by_bank_payment_option_layout, whose root is
 * a RelativeLayout rather than a ConstraintLayout. The two static inflate methods create the tree
 * and pass its root to bind. bind can also be used on a tree inflated elsewhere. bind alone calls
 * the private constructor, so every instance has all six child fields set, each pointing into the
 * same tree.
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
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class PayByBankPaymentOptionLayoutBinding implements ViewBinding {
  /**
   * This is typed as RelativeLayout, so getRoot returns that type without a cast at the call site.
   * The cast in bind is what enforces this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout accountDetails;

  @NonNull
  public final SWDraweeView accountDetailsImage;

  @NonNull
  public final MaterialTextView accountIdentifier;

  @NonNull
  public final SWDraweeView accountImage;

  @NonNull
  public final MaterialTextView accountName;

  @NonNull
  public final LinearLayout betaLabel;

  private PayByBankPaymentOptionLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout accountDetails, @NonNull SWDraweeView accountDetailsImage,
      @NonNull MaterialTextView accountIdentifier, @NonNull SWDraweeView accountImage,
      @NonNull MaterialTextView accountName, @NonNull LinearLayout betaLabel) {
    this.rootView = rootView;
    this.accountDetails = accountDetails;
    this.accountDetailsImage = accountDetailsImage;
    this.accountIdentifier = accountIdentifier;
    this.accountImage = accountImage;
    this.accountName = accountName;
    this.betaLabel = betaLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayByBankPaymentOptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout attributes get no params from a container. Use the
    // three-argument form when the view is destined for a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayByBankPaymentOptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the inflated root rather than parent, while
    // parent still shapes its layout params. The manual addView then attaches it when requested. A
    // null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.pay_by_bank_payment_option_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayByBankPaymentOptionLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups run in the order accountDetails, accountDetailsImage, accountIdentifier,
    // accountImage, accountName, betaLabel. If accountName and betaLabel are both absent, id is
    // R.id.accountName when the block is left, so only accountName is reported.
    missingId: {
      id = R.id.accountDetails;
      LinearLayout accountDetails = ViewBindings.findChildViewById(rootView, id);
      if (accountDetails == null) {
        break missingId;
      }

      id = R.id.accountDetailsImage;
      SWDraweeView accountDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsImage == null) {
        break missingId;
      }

      id = R.id.accountIdentifier;
      MaterialTextView accountIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (accountIdentifier == null) {
        break missingId;
      }

      id = R.id.accountImage;
      SWDraweeView accountImage = ViewBindings.findChildViewById(rootView, id);
      if (accountImage == null) {
        break missingId;
      }

      id = R.id.accountName;
      MaterialTextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.betaLabel;
      LinearLayout betaLabel = ViewBindings.findChildViewById(rootView, id);
      if (betaLabel == null) {
        break missingId;
      }

      // The RelativeLayout cast comes only after all six lookups pass. A root of another type
      // throws ClassCastException here rather than the missing-view exception.
      return new PayByBankPaymentOptionLayoutBinding((RelativeLayout) rootView, accountDetails,
          accountDetailsImage, accountIdentifier, accountImage, accountName, betaLabel);
    }
    // A layout lacking any required id fails here, at bind time, with the id's package:type/entry
    // name in the message, rather than failing later when a field is first used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
