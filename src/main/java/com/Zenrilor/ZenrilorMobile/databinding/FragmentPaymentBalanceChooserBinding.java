/*
 * Binds the balance-chooser screen. Its ConstraintLayout root holds a list, a drag icon, a
 * currency conversion button, a debt-simplification overlay with an animation and texts, and an
 * included toolbar. The inflate overloads produce the root and pass it to bind, which finds eight
 * children by id and fails on the first absent one with a NullPointerException naming it. The
 * toolbar is not stored as a raw view: bind hands the found view to
 * ToolbarCustomTitleLayoutBinding.bind and keeps that nested binding, so toolbar children are
 * reached through it.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.animation.AnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Exposes view bindings for the fragment_payment_balance_chooser layout.
 */
public final class FragmentPaymentBalanceChooserBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot callers get that type without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton currencyConversionButton;

  @NonNull
  public final ImageView dragIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout simplifyDebtsOverlay;

  @NonNull
  public final AnimationView simplifyDebtsOverlayAnimation;

  @NonNull
  public final MaterialTextView simplifyDebtsOverlaySuffix;

  @NonNull
  public final MaterialTextView simplifyDebtsOverlayTitle;

  /**
   * A nested binding for the included toolbar layout, not a View; its own fields give access to
   * the toolbar's children.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private FragmentPaymentBalanceChooserBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton currencyConversionButton, @NonNull ImageView dragIcon,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout simplifyDebtsOverlay,
      @NonNull AnimationView simplifyDebtsOverlayAnimation,
      @NonNull MaterialTextView simplifyDebtsOverlaySuffix,
      @NonNull MaterialTextView simplifyDebtsOverlayTitle,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.currencyConversionButton = currencyConversionButton;
    this.dragIcon = dragIcon;
    this.recyclerView = recyclerView;
    this.simplifyDebtsOverlay = simplifyDebtsOverlay;
    this.simplifyDebtsOverlayAnimation = simplifyDebtsOverlayAnimation;
    this.simplifyDebtsOverlaySuffix = simplifyDebtsOverlaySuffix;
    this.simplifyDebtsOverlayTitle = simplifyDebtsOverlayTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBalanceChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBalanceChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the inflated root, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_payment_balance_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBalanceChooserBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checks run in alphabetical order of id name, ending with the toolbar. The toolbar is
      // therefore reported only if every other view exists.
      id = R.id.currencyConversionButton;
      MaterialButton currencyConversionButton = ViewBindings.findChildViewById(rootView, id);
      if (currencyConversionButton == null) {
        break missingId;
      }

      id = R.id.dragIcon;
      ImageView dragIcon = ViewBindings.findChildViewById(rootView, id);
      if (dragIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.simplifyDebtsOverlay;
      LinearLayout simplifyDebtsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (simplifyDebtsOverlay == null) {
        break missingId;
      }

      id = R.id.simplifyDebtsOverlayAnimation;
      AnimationView simplifyDebtsOverlayAnimation = ViewBindings.findChildViewById(rootView, id);
      if (simplifyDebtsOverlayAnimation == null) {
        break missingId;
      }

      id = R.id.simplifyDebtsOverlaySuffix;
      MaterialTextView simplifyDebtsOverlaySuffix = ViewBindings.findChildViewById(rootView, id);
      if (simplifyDebtsOverlaySuffix == null) {
        break missingId;
      }

      id = R.id.simplifyDebtsOverlayTitle;
      MaterialTextView simplifyDebtsOverlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (simplifyDebtsOverlayTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The include's root is first found as a plain View, so a null here reports R.id.toolbar
      // like any other missing view.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a found view.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      // rootView is cast to ConstraintLayout, matching the type getRoot returns.
      return new FragmentPaymentBalanceChooserBinding((ConstraintLayout) rootView,
          currencyConversionButton, dragIcon, recyclerView, simplifyDebtsOverlay,
          simplifyDebtsOverlayAnimation, simplifyDebtsOverlaySuffix, simplifyDebtsOverlayTitle,
          binding_toolbar);
    }
    // Example: if recyclerView is absent, the two earlier lookups pass, id stays at
    // R.id.recyclerView, and the message names it as package:id/recyclerView. The overlay views
    // and the toolbar are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
