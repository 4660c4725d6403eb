/*
 * Connects fragment_zenrilor_wallet_terms_layout to code: a ConstraintLayout root holding a
 * MaterialButton, an IconicsImageView, three ImageFilterViews and a MaterialTextView. inflate
 * creates the tree and passes its root to bind. bind requires all six children before the private
 * constructor stores them. walletTermsLayout and rootView refer to the same object, because the
 * root carries that id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Holds typed references to the views of fragment_zenrilor_wallet_terms_layout. Every field is
 * set once in the constructor and is non-null once bind returns.
 */
public final class FragmentZenrilorWalletTermsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton acceptTerms;

  @NonNull
  public final IconicsImageView dismissWalletTerms;

  @NonNull
  public final ImageFilterView multiSettleIcon;

  @NonNull
  public final ImageFilterView termsIcon;

  @NonNull
  public final ImageFilterView walletIcon;

  @NonNull
  public final ConstraintLayout walletTermsLayout;

  @NonNull
  public final MaterialTextView walletTermsText;

  private FragmentZenrilorWalletTermsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton acceptTerms, @NonNull IconicsImageView dismissWalletTerms,
      @NonNull ImageFilterView multiSettleIcon, @NonNull ImageFilterView termsIcon,
      @NonNull ImageFilterView walletIcon, @NonNull ConstraintLayout walletTermsLayout,
      @NonNull MaterialTextView walletTermsText) {
    this.rootView = rootView;
    this.acceptTerms = acceptTerms;
    this.dismissWalletTerms = dismissWalletTerms;
    this.multiSettleIcon = multiSettleIcon;
    this.termsIcon = termsIcon;
    this.walletIcon = walletIcon;
    this.walletTermsLayout = walletTermsLayout;
    this.walletTermsText = walletTermsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZenrilorWalletTermsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the view is detached and receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZenrilorWalletTermsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root and not the parent. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_zenrilor_wallet_terms_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZenrilorWalletTermsLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      // Lookups run in field order, and id is set before each one. If acceptTerms is found but
      // dismissWalletTerms is not, the message names dismissWalletTerms.
      id = R.id.acceptTerms;
      MaterialButton acceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (acceptTerms == null) {
        break missingId;
      }

      id = R.id.dismissWalletTerms;
      // IconicsImageView comes from the mikepenz Iconics library. A view with this id of a
      // different type fails with ClassCastException on assignment rather than breaking out.
      IconicsImageView dismissWalletTerms = ViewBindings.findChildViewById(rootView, id);
      if (dismissWalletTerms == null) {
        break missingId;
      }

      id = R.id.multiSettleIcon;
      ImageFilterView multiSettleIcon = ViewBindings.findChildViewById(rootView, id);
      if (multiSettleIcon == null) {
        break missingId;
      }

      id = R.id.termsIcon;
      ImageFilterView termsIcon = ViewBindings.findChildViewById(rootView, id);
      if (termsIcon == null) {
        break missingId;
      }

      id = R.id.walletIcon;
      ImageFilterView walletIcon = ViewBindings.findChildViewById(rootView, id);
      if (walletIcon == null) {
        break missingId;
      }

      // This is taken from the root instead of a lookup, so id is untouched. A failure at
      // walletTermsText still reports walletTermsText.
      ConstraintLayout walletTermsLayout = (ConstraintLayout) rootView;

      id = R.id.walletTermsText;
      MaterialTextView walletTermsText = ViewBindings.findChildViewById(rootView, id);
      if (walletTermsText == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded, so all fields satisfy their @NonNull
      // contract.
      return new FragmentZenrilorWalletTermsLayoutBinding((ConstraintLayout) rootView, acceptTerms,
          dismissWalletTerms, multiSettleIcon, termsIcon, walletIcon, walletTermsLayout,
          walletTermsText);
    }
    // getResourceName turns the failing numeric id into package:type/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
