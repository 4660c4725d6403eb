/*
 * Binds zenrilor_p2p_add_funding_source_item. bind requires one child, addFundingSource, and pairs
 * it with the root ConstraintLayout, which is also stored as addFundingSourceItemLayout. inflate
 * creates the layout and passes its root to bind, so both paths apply the same check.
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
import com.google.android.material.button.MaterialButton;

/**
 * Holds zenrilor_p2p_add_funding_source_item. addFundingSourceItemLayout is the root itself, so
 * it and getRoot are the same ConstraintLayout; only addFundingSource is a looked-up child.
 */
public final class ZenrilorP2pAddFundingSourceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addFundingSource;

  @NonNull
  public final ConstraintLayout addFundingSourceItemLayout;

  private ZenrilorP2pAddFundingSourceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addFundingSource,
      @NonNull ConstraintLayout addFundingSourceItemLayout) {
    this.rootView = rootView;
    this.addFundingSource = addFundingSource;
    this.addFundingSourceItemLayout = addFundingSourceItemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenrilorP2pAddFundingSourceItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorP2pAddFundingSourceItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens through addView when requested, which
    // needs parent to be non-null; if bind then throws, the root stays attached.
    View root = inflater.inflate(R.layout.zenrilor_p2p_add_funding_source_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorP2pAddFundingSourceItemBinding bind(@NonNull View rootView) {
    int id;
    // A missing addFundingSource breaks out of the block with id still set to
    // R.id.addFundingSource, which the code after the block turns into the error message.
    missingId: {
      id = R.id.addFundingSource;
      MaterialButton addFundingSource = ViewBindings.findChildViewById(rootView, id);
      if (addFundingSource == null) {
        break missingId;
      }

      // The root is taken by cast, since findChildViewById searches only below it. A root that is
      // not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout addFundingSourceItemLayout = (ConstraintLayout) rootView;

      return new ZenrilorP2pAddFundingSourceItemBinding((ConstraintLayout) rootView,
          addFundingSource, addFundingSourceItemLayout);
    }
    // getResourceName gives the full resource name for the id, so the message identifies the
    // missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
