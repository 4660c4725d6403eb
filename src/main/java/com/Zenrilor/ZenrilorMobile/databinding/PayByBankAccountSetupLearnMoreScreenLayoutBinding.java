/*
 * Binds the pay_by_bank_account_setup_learn_more_screen_layout view tree: a terms text view, a
 * content LinearLayout, a next button, a title, a nested toolbar binding, and the root
 * ConstraintLayout exposed under a second name. inflate builds the tree and hands it to bind,
 * which looks up each child in order and throws a NullPointerException naming the first id it
 * cannot find. The private constructor runs only after every lookup and the toolbar's own bind
 * call have returned.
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
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class PayByBankAccountSetupLearnMoreScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView accountSetupTerms;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MaterialButton nextButton;

  /**
   * Holds the same object as rootView, so this field and getRoot return one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout payByBankLearnMoreLayout;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private PayByBankAccountSetupLearnMoreScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView accountSetupTerms, @NonNull LinearLayout contentLayout,
      @NonNull MaterialButton nextButton, @NonNull ConstraintLayout payByBankLearnMoreLayout,
      @NonNull MaterialTextView title, @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.accountSetupTerms = accountSetupTerms;
    this.contentLayout = contentLayout;
    this.nextButton = nextButton;
    this.payByBankLearnMoreLayout = payByBankLearnMoreLayout;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayByBankAccountSetupLearnMoreScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayByBankAccountSetupLearnMoreScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params to the inflater; attaching is done by hand next, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pay_by_bank_account_setup_learn_more_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayByBankAccountSetupLearnMoreScreenLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.accountSetupTerms;
      // The assignment casts the generic result, so a view with this id of another widget type
      // fails with ClassCastException instead of reaching the null check.
      MaterialTextView accountSetupTerms = ViewBindings.findChildViewById(rootView, id);
      if (accountSetupTerms == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Taken by a cast because findChildViewById only searches below rootView; it sits after
      // three lookups, so a root that is not a ConstraintLayout throws ClassCastException here
      // only once those lookups have succeeded.
      ConstraintLayout payByBankLearnMoreLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because the class exposes the toolbar as a binding, built on the
      // next line from this view.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      // The root is cast again and is the same object as payByBankLearnMoreLayout.
      return new PayByBankAccountSetupLearnMoreScreenLayoutBinding((ConstraintLayout) rootView,
          accountSetupTerms, contentLayout, nextButton, payByBankLearnMoreLayout, title,
          binding_toolbar);
    }
    // With only title absent, the accountSetupTerms, contentLayout and nextButton checks pass, id
    // is left at R.id.title and the toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
