/*
 * Binds zenrilor_p2p_add_debit_card_cta_item, a layout whose root is the only bound view. bind
 * casts the root to MaterialTextView and stores it as both the root and addDebitCta. There are no
 * child lookups, so there is no missing-view error.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds zenrilor_p2p_add_debit_card_cta_item, whose only view is its root. addDebitCta and
 * getRoot return the same MaterialTextView.
 */
public final class ZenrilorP2pAddDebitCardCtaItemBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView addDebitCta;

  private ZenrilorP2pAddDebitCardCtaItemBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView addDebitCta) {
    this.rootView = rootView;
    this.addDebitCta = addDebitCta;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenrilorP2pAddDebitCardCtaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorP2pAddDebitCardCtaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params. When attachToParent is true, addView below
    // attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.zenrilor_p2p_add_debit_card_cta_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorP2pAddDebitCardCtaItemBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored in both
    // fields instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialTextView addDebitCta = (MaterialTextView) rootView;

    return new ZenrilorP2pAddDebitCardCtaItemBinding((MaterialTextView) rootView, addDebitCta);
  }
}
