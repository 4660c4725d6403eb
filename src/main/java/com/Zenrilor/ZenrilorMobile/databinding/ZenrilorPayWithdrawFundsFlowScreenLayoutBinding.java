/*
 * Gives typed access to the withdraw-funds flow screen: text fields, an editable amount, two
 * avatars, a fragment container and a nested toolbar binding. inflate creates the tree and passes
 * its root to bind, or a caller passes an existing root to bind directly. bind checks each
 * required child in turn and leaves its labeled block at the first absent one, so only that view
 * is named in the exception. The layout root is never searched for; it is cast and stored twice,
 * as rootView and as withdrawFundsFlowScreenLayout.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Typed handles to the views of zenrilor_pay_withdraw_funds_flow_screen_layout. Each field is
 * non-null after construction, because bind refuses to build the object if any listed view is
 * missing.
 */
public final class ZenrilorPayWithdrawFundsFlowScreenLayoutBinding implements ViewBinding {
  /**
   * This is the same object as withdrawFundsFlowScreenLayout, because bind passes rootView for
   * both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView amountView;

  @NonNull
  public final ConstraintLayout amountViewLayout;

  @NonNull
  public final ImageView arrowSwap;

  @NonNull
  public final MaterialTextView balanceLabel;

  @NonNull
  public final MaterialTextView currency;

  @NonNull
  public final RelativeLayout delightLayout;

  @NonNull
  public final IconicsImageView editAmountButton;

  @NonNull
  public final MaterialTextView editAmountCurrency;

  @NonNull
  public final EditText editAmountView;

  @NonNull
  public final ConstraintLayout editAmountViewLayout;

  @NonNull
  public final LinearLayout flowAvatars;

  /**
   * The field is camel case, but bind finds this view under R.id.fragment_container_view. Renaming
   * that id in the layout means changing the lookup in bind as well.
   */
  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final SWDraweeView fromAvatar;

  @NonNull
  public final ImageView hummingBird;

  @NonNull
  public final SWDraweeView toAvatar;

  /**
   * This is a nested binding whose own lookups run inside ToolbarCustomTitleLayoutBinding.bind,
   * and anything that bind throws passes out unchanged.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  @NonNull
  public final ConstraintLayout withdrawFundsFlowScreenLayout;

  /**
   * Arguments are positional. Swapping two of the same type, such as two MaterialTextViews, would
   * still compile but would attach each field to the wrong view, so the call in bind must keep
   * this exact order.
   */
  private ZenrilorPayWithdrawFundsFlowScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView amountView, @NonNull ConstraintLayout amountViewLayout,
      @NonNull ImageView arrowSwap, @NonNull MaterialTextView balanceLabel,
      @NonNull MaterialTextView currency, @NonNull RelativeLayout delightLayout,
      @NonNull IconicsImageView editAmountButton,
      @NonNull MaterialTextView editAmountCurrency, @NonNull EditText editAmountView,
      @NonNull ConstraintLayout editAmountViewLayout, @NonNull LinearLayout flowAvatars,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull SWDraweeView fromAvatar,
      @NonNull ImageView hummingBird, @NonNull SWDraweeView toAvatar,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar,
      @NonNull ConstraintLayout withdrawFundsFlowScreenLayout) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.amountViewLayout = amountViewLayout;
    this.arrowSwap = arrowSwap;
    this.balanceLabel = balanceLabel;
    this.currency = currency;
    this.delightLayout = delightLayout;
    this.editAmountButton = editAmountButton;
    this.editAmountCurrency = editAmountCurrency;
    this.editAmountView = editAmountView;
    this.editAmountViewLayout = editAmountViewLayout;
    this.flowAvatars = flowAvatars;
    this.fragmentContainerView = fragmentContainerView;
    this.fromAvatar = fromAvatar;
    this.hummingBird = hummingBird;
    this.toAvatar = toAvatar;
    this.toolbar = toolbar;
    this.withdrawFundsFlowScreenLayout = withdrawFundsFlowScreenLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenrilorPayWithdrawFundsFlowScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout params from the XML are not applied and
    // the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorPayWithdrawFundsFlowScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always runs detached, because with attachToRoot true it returns the parent
    // instead of the layout root that bind needs. A non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.zenrilor_pay_withdraw_funds_flow_screen_layout, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorPayWithdrawFundsFlowScreenLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. If both arrowSwap and currency are
    // absent, only arrowSwap is reported, because id still equals R.id.arrowSwap at the break.
    missingId: {
      id = R.id.amountView;
      // findChildViewById is generic, so the cast happens at this assignment. A view that exists
      // under the id but has another class throws ClassCastException rather than the missing-view
      // message.
      MaterialTextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.amountViewLayout;
      ConstraintLayout amountViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountViewLayout == null) {
        break missingId;
      }

      id = R.id.arrowSwap;
      ImageView arrowSwap = ViewBindings.findChildViewById(rootView, id);
      if (arrowSwap == null) {
        break missingId;
      }

      id = R.id.balanceLabel;
      MaterialTextView balanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (balanceLabel == null) {
        break missingId;
      }

      id = R.id.currency;
      MaterialTextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.delightLayout;
      RelativeLayout delightLayout = ViewBindings.findChildViewById(rootView, id);
      if (delightLayout == null) {
        break missingId;
      }

      id = R.id.editAmountButton;
      IconicsImageView editAmountButton = ViewBindings.findChildViewById(rootView, id);
      if (editAmountButton == null) {
        break missingId;
      }

      id = R.id.editAmountCurrency;
      MaterialTextView editAmountCurrency = ViewBindings.findChildViewById(rootView, id);
      if (editAmountCurrency == null) {
        break missingId;
      }

      id = R.id.editAmountView;
      EditText editAmountView = ViewBindings.findChildViewById(rootView, id);
      if (editAmountView == null) {
        break missingId;
      }

      id = R.id.editAmountViewLayout;
      ConstraintLayout editAmountViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (editAmountViewLayout == null) {
        break missingId;
      }

      id = R.id.flowAvatars;
      LinearLayout flowAvatars = ViewBindings.findChildViewById(rootView, id);
      if (flowAvatars == null) {
        break missingId;
      }

      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.fromAvatar;
      SWDraweeView fromAvatar = ViewBindings.findChildViewById(rootView, id);
      if (fromAvatar == null) {
        break missingId;
      }

      id = R.id.hummingBird;
      ImageView hummingBird = ViewBindings.findChildViewById(rootView, id);
      if (hummingBird == null) {
        break missingId;
      }

      id = R.id.toAvatar;
      SWDraweeView toAvatar = ViewBindings.findChildViewById(rootView, id);
      if (toAvatar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is kept as a plain View because its concrete class is handled by the nested
      // binding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      // Cast last, after all lookups, so a root of the wrong class is reported only when every
      // child was found.
      ConstraintLayout withdrawFundsFlowScreenLayout = (ConstraintLayout) rootView;

      return new ZenrilorPayWithdrawFundsFlowScreenLayoutBinding((ConstraintLayout) rootView,
          amountView, amountViewLayout, arrowSwap, balanceLabel, currency, delightLayout,
          editAmountButton, editAmountCurrency, editAmountView, editAmountViewLayout, flowAvatars,
          fragmentContainerView, fromAvatar, hummingBird, toAvatar, binding_toolbar,
          withdrawFundsFlowScreenLayout);
    }
    // Reached only through a break, so id names the first missing view, and getResourceName makes
    // it readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
