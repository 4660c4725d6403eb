/*
 * Binds the pay_by_bank_account_setup_screen_layout view tree, exposing the root ConstraintLayout
 * as accountSetupLayout, text views for terms, chip, title, subtitle and title text, a title icon,
 * a chip LinearLayout, and two nested bindings for a buttons block and a toolbar. inflate builds
 * the tree and defers to bind, which casts the root first, then resolves each child in the order
 * written and builds each nested binding as soon as its view is found. A missing child ends in a
 * NullPointerException naming its id, and the private constructor runs only when none is missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class PayByBankAccountSetupScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout accountSetupLayout;

  @NonNull
  public final MaterialTextView accountSetupTerms;

  /**
   * Typed as a binding rather than a View, so callers reach the buttons block's children through
   * this object.
   */
  @NonNull
  public final KycServerControlledButtonsLayoutBinding buttons;

  @NonNull
  public final LinearLayout chipLayout;

  @NonNull
  public final MaterialTextView chipText;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private PayByBankAccountSetupScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accountSetupLayout, @NonNull MaterialTextView accountSetupTerms,
      @NonNull KycServerControlledButtonsLayoutBinding buttons, @NonNull LinearLayout chipLayout,
      @NonNull MaterialTextView chipText, @NonNull MaterialTextView subtitle,
      @NonNull MaterialTextView title, @NonNull ImageView titleIcon,
      @NonNull MaterialTextView titleText, @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.accountSetupLayout = accountSetupLayout;
    this.accountSetupTerms = accountSetupTerms;
    this.buttons = buttons;
    this.chipLayout = chipLayout;
    this.chipText = chipText;
    this.subtitle = subtitle;
    this.title = title;
    this.titleIcon = titleIcon;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayByBankAccountSetupScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayByBankAccountSetupScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params to the inflater; the manual attach below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pay_by_bank_account_setup_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayByBankAccountSetupScreenLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child is present; a lookup is not used because
      // findChildViewById only searches below rootView.
      ConstraintLayout accountSetupLayout = (ConstraintLayout) rootView;

      id = R.id.accountSetupTerms;
      MaterialTextView accountSetupTerms = ViewBindings.findChildViewById(rootView, id);
      if (accountSetupTerms == null) {
        break missingId;
      }

      id = R.id.buttons;
      // Fetched as a plain View and wrapped at once, so when it exists
      // KycServerControlledButtonsLayoutBinding.bind runs before chipLayout and the later children
      // are checked.
      View buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }
      KycServerControlledButtonsLayoutBinding binding_buttons = KycServerControlledButtonsLayoutBinding.bind(buttons);

      id = R.id.chipLayout;
      // The assignment casts the generic result, so a view with this id that is not a LinearLayout
      // fails with ClassCastException rather than reaching the null check.
      LinearLayout chipLayout = ViewBindings.findChildViewById(rootView, id);
      if (chipLayout == null) {
        break missingId;
      }

      id = R.id.chipText;
      MaterialTextView chipText = ViewBindings.findChildViewById(rootView, id);
      if (chipText == null) {
        break missingId;
      }

      id = R.id.subtitle;
      MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleIcon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View and passed to the toolbar layout's bind on the next line, the last
      // step before the constructor.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      // The cast root here is the same object as accountSetupLayout, so getRoot and that field
      // return one view.
      return new PayByBankAccountSetupScreenLayoutBinding((ConstraintLayout) rootView,
          accountSetupLayout, accountSetupTerms, binding_buttons, chipLayout, chipText, subtitle,
          title, titleIcon, titleText, binding_toolbar);
    }
    // With only chipText absent, the checks before it pass, id is left at R.id.chipText, and the
    // lookups from subtitle through toolbar never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
