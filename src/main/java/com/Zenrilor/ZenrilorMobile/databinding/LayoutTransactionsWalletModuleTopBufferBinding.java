/*
 * Binds layout_transactions_wallet_module_top_buffer: a ConstraintLayout root with a plain view
 * and two text views. inflate creates the tree and hands it to bind. bind finds the three children
 * in a fixed order and returns a filled binding, or throws naming the first id not found. The root
 * is also exposed as topBufferLayout.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class LayoutTransactionsWalletModuleTopBufferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so any view type at this id is accepted and no narrowing cast can
   * fail.
   */
  @NonNull
  public final View bufferView;

  @NonNull
  public final MaterialTextView label;

  @NonNull
  public final MaterialTextView proLabel;

  @NonNull
  public final ConstraintLayout topBufferLayout;

  private LayoutTransactionsWalletModuleTopBufferBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bufferView, @NonNull MaterialTextView label, @NonNull MaterialTextView proLabel,
      @NonNull ConstraintLayout topBufferLayout) {
    this.rootView = rootView;
    this.bufferView = bufferView;
    this.label = label;
    this.proLabel = proLabel;
    this.topBufferLayout = topBufferLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransactionsWalletModuleTopBufferBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params only, and attaching is manual, so root is the inflated view.
   * parent must not be null when attachToParent is true.
   */
  @NonNull
  public static LayoutTransactionsWalletModuleTopBufferBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_transactions_wallet_module_top_buffer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransactionsWalletModuleTopBufferBinding bind(@NonNull View rootView) {
    // id holds the id last searched. With bufferView present but both labels missing, the message
    // names label, since it is checked before proLabel.
    int id;
    missingId: {
      id = R.id.bufferView;
      View bufferView = ViewBindings.findChildViewById(rootView, id);
      if (bufferView == null) {
        break missingId;
      }

      id = R.id.label;
      MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.proLabel;
      MaterialTextView proLabel = ViewBindings.findChildViewById(rootView, id);
      if (proLabel == null) {
        break missingId;
      }

      // The root is taken by a cast, so topBufferLayout and getRoot() are the same object.
      ConstraintLayout topBufferLayout = (ConstraintLayout) rootView;

      return new LayoutTransactionsWalletModuleTopBufferBinding((ConstraintLayout) rootView,
          bufferView, label, proLabel, topBufferLayout);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
