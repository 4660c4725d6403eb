/*
 * Binds the cell_payment_service_option layout: a FrameLayout root holding an icon, a nested
 * ConstraintLayout and two text views for a service name and contact info. The inflate overloads
 * produce the view tree and pass it to bind. bind resolves every child by its resource id before
 * calling the private constructor, so an instance only exists with all four references set. A
 * missing child aborts binding with a NullPointerException that carries the resource name of the
 * first absent id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class CellPaymentServiceOptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SWDraweeView icon;

  @NonNull
  public final ConstraintLayout paymentServiceRoot;

  @NonNull
  public final MaterialTextView serviceContactInfo;

  @NonNull
  public final MaterialTextView serviceName;

  /**
   * Private, so bind is the only path that creates an instance, and it calls this only after every
   * lookup has returned a view.
   */
  private CellPaymentServiceOptionBinding(@NonNull FrameLayout rootView,
      @NonNull SWDraweeView icon, @NonNull ConstraintLayout paymentServiceRoot,
      @NonNull MaterialTextView serviceContactInfo, @NonNull MaterialTextView serviceName) {
    this.rootView = rootView;
    this.icon = icon;
    this.paymentServiceRoot = paymentServiceRoot;
    this.serviceContactInfo = serviceContactInfo;
    this.serviceName = serviceName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPaymentServiceOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPaymentServiceOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout parameters. Attaching
    // is done separately by addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_payment_service_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPaymentServiceOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      SWDraweeView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This ConstraintLayout is found by id below the root, so it is a separate view from the
      // FrameLayout returned by getRoot.
      id = R.id.payment_service_root;
      ConstraintLayout paymentServiceRoot = ViewBindings.findChildViewById(rootView, id);
      if (paymentServiceRoot == null) {
        break missingId;
      }

      id = R.id.serviceContactInfo;
      MaterialTextView serviceContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (serviceContactInfo == null) {
        break missingId;
      }

      id = R.id.serviceName;
      MaterialTextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      return new CellPaymentServiceOptionBinding((FrameLayout) rootView, icon, paymentServiceRoot,
          serviceContactInfo, serviceName);
    }
    // getResourceName turns the failing integer id back into its package:type/entry string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
