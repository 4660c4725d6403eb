/*
 * Binds the payment-details screen: a comment-bar fragment container, a list of payment details,
 * an included toolbar and a main layout. The inflate overloads inflate the layout and call bind,
 * which finds the required children by id and throws a NullPointerException naming the first
 * absent one. mainLayout is not searched for; it is the root view itself, so mainLayout and
 * getRoot return the same object.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;

/**
 * Exposes view bindings for the fragment_payment_details layout.
 */
public final class FragmentPaymentDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView commentBar;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RecyclerView paymentDetails;

  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private FragmentPaymentDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView commentBar, @NonNull ConstraintLayout mainLayout,
      @NonNull RecyclerView paymentDetails, @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.commentBar = commentBar;
    this.mainLayout = mainLayout;
    this.paymentDetails = paymentDetails;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind must receive.
    View root = inflater.inflate(R.layout.fragment_payment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.commentBar;
      FragmentContainerView commentBar = ViewBindings.findChildViewById(rootView, id);
      if (commentBar == null) {
        break missingId;
      }

      // Taken by casting the root, so this step cannot reach the break. A root that is not a
      // ConstraintLayout throws ClassCastException here instead.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.paymentDetails;
      RecyclerView paymentDetails = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetails == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar include is found as a plain View and then wrapped by its own binding class
      // below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      return new FragmentPaymentDetailsBinding((ConstraintLayout) rootView, commentBar, mainLayout,
          paymentDetails, binding_toolbar);
    }
    // Only commentBar, paymentDetails or toolbar can be named here. For example, a missing toolbar
    // leaves id at R.id.toolbar, and the message ends in package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
