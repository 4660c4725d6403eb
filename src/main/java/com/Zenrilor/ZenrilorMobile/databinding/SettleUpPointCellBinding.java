/*
 * Binds the settle_up_point_cell layout, giving typed access to its LinearLayout root, a text view
 * and a circular progress indicator. Inflating ends in bind just as a direct bind call does. bind
 * requires content and loadingView to be present. It sets parentLayout to the root itself, so
 * parentLayout and getRoot return the same object.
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
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class SettleUpPointCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView content;

  @NonNull
  public final CircularProgressIndicator loadingView;

  /**
   * Alias of the root view, not a separate child; bind fills it by casting rootView.
   */
  @NonNull
  public final LinearLayout parentLayout;

  private SettleUpPointCellBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView content,
      @NonNull CircularProgressIndicator loadingView, @NonNull LinearLayout parentLayout) {
    this.rootView = rootView;
    this.content = content;
    this.loadingView = loadingView;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettleUpPointCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettleUpPointCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settle_up_point_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettleUpPointCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.loadingView;
      CircularProgressIndicator loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // No ID lookup is involved, so this step cannot report a missing view; it fails only with
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout parentLayout = (LinearLayout) rootView;

      return new SettleUpPointCellBinding((LinearLayout) rootView, content, loadingView,
          parentLayout);
    }
    // id holds R.id.content or R.id.loadingView, whichever lookup returned null first, since
    // content is checked before loadingView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
