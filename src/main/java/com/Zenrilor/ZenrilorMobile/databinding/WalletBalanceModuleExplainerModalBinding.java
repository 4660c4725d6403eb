/*
 * Wraps the LinearLayout root of the wallet_balance_module_explainer_modal layout together with
 * its two text views, the modal title and body. The inflate overloads inflate the layout detached
 * and optionally add it to a parent, then pass the root to bind. bind looks up modalContent and
 * then modalTitle, and throws a NullPointerException naming the first one that is absent.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class WalletBalanceModuleExplainerModalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView modalContent;

  @NonNull
  public final MaterialTextView modalTitle;

  private WalletBalanceModuleExplainerModalBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView modalContent, @NonNull MaterialTextView modalTitle) {
    this.rootView = rootView;
    this.modalContent = modalContent;
    this.modalTitle = modalTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletBalanceModuleExplainerModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletBalanceModuleExplainerModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the returned View is the LinearLayout itself, which bind then
    // casts; adding it to the parent afterwards keeps that root.
    View root = inflater.inflate(R.layout.wallet_balance_module_explainer_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletBalanceModuleExplainerModalBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out and is reported by ID.
    int id;
    missingId: {
      // Content is checked before title, so if both are missing the error names modalContent.
      id = R.id.modalContent;
      MaterialTextView modalContent = ViewBindings.findChildViewById(rootView, id);
      if (modalContent == null) {
        break missingId;
      }

      id = R.id.modalTitle;
      MaterialTextView modalTitle = ViewBindings.findChildViewById(rootView, id);
      if (modalTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root element is not a LinearLayout.
      return new WalletBalanceModuleExplainerModalBinding((LinearLayout) rootView, modalContent,
          modalTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
