/*
 * Binds the payment funding-source selection layout, whose root is a ConstraintLayout. Both
 * inflate overloads end in bind, which finds the disclosure text, the options RecyclerView, the
 * navigation LinearLayout, the options button and an included toolbar. The toolbar is wrapped in a
 * ToolbarCustomTitleLayoutBinding. The root is exposed twice, through getRoot and through
 * mainLayout. A missing child stops construction and throws with that child's id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentSelectPaymentFundingSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView disclosure;

  @NonNull
  public final RecyclerView fundingSourceOptions;

  /**
   * Refers to the same object as rootView, because the layout's root carries this id; no lookup is
   * made for it.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LinearLayout navigationLayout;

  @NonNull
  public final MaterialButton paymentOptionsButton;

  /**
   * The included toolbar's own binding; its views are reached through this object rather than
   * through this class.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private FragmentSelectPaymentFundingSourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView disclosure, @NonNull RecyclerView fundingSourceOptions,
      @NonNull ConstraintLayout mainLayout, @NonNull LinearLayout navigationLayout,
      @NonNull MaterialButton paymentOptionsButton, @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.disclosure = disclosure;
    this.fundingSourceOptions = fundingSourceOptions;
    this.mainLayout = mainLayout;
    this.navigationLayout = navigationLayout;
    this.paymentOptionsButton = paymentOptionsButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectPaymentFundingSourceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectPaymentFundingSourceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so that attaching is decided only by attachToParent and done
    // through addView.
    View root = inflater.inflate(R.layout.fragment_select_payment_funding_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectPaymentFundingSourceBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id to report it.
    int id;
    missingId: {
      // Lookups run in field order. The first null breaks out, and later ids are never checked.
      id = R.id.disclosure;
      MaterialTextView disclosure = ViewBindings.findChildViewById(rootView, id);
      if (disclosure == null) {
        break missingId;
      }

      id = R.id.fundingSourceOptions;
      RecyclerView fundingSourceOptions = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceOptions == null) {
        break missingId;
      }

      // Taken from the root by cast, not by search. No id is assigned here, so a failure at the
      // next step reports navigation_layout, not mainLayout.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      // The resource name uses an underscore while the field is camelCase, so an error message
      // shows "navigation_layout".
      id = R.id.navigation_layout;
      LinearLayout navigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationLayout == null) {
        break missingId;
      }

      id = R.id.paymentOptionsButton;
      MaterialButton paymentOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptionsButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Created only after the toolbar view was confirmed non-null.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      // rootView is passed twice, once as the root and once as mainLayout, so both fields hold the
      // same ConstraintLayout.
      return new FragmentSelectPaymentFundingSourceBinding((ConstraintLayout) rootView, disclosure,
          fundingSourceOptions, mainLayout, navigationLayout, paymentOptionsButton,
          binding_toolbar);
    }
    // Reached only through a break, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
