/*
 * Binds the sw_transaction_details_layout tree, whose root is a FrameLayout, to two typed
 * children. inflate builds the tree, and bind looks up fragmentFrame and then
 * transactionDetailView. The binding is constructed only if both exist; otherwise bind throws
 * naming the missing id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;

public final class SwTransactionDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentFrame;

  @NonNull
  public final ScrollView transactionDetailView;

  private SwTransactionDetailsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView fragmentFrame, @NonNull ScrollView transactionDetailView) {
    this.rootView = rootView;
    this.fragmentFrame = fragmentFrame;
    this.transactionDetailView = transactionDetailView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwTransactionDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for LayoutParams. Attaching happens through addView,
   * so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static SwTransactionDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sw_transaction_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwTransactionDetailsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child that is missing and reports its id.
    int id;
    // fragmentFrame is checked first, so if both children are absent the error names
    // fragmentFrame.
    missingId: {
      id = R.id.fragmentFrame;
      FragmentContainerView fragmentFrame = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFrame == null) {
        break missingId;
      }

      id = R.id.transactionDetailView;
      ScrollView transactionDetailView = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailView == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. Any other root gives ClassCastException
      // instead of the missing-view error.
      return new SwTransactionDetailsLayoutBinding((FrameLayout) rootView, fragmentFrame,
          transactionDetailView);
    }
    // getResourceName turns the id that failed into package:type/entry form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
