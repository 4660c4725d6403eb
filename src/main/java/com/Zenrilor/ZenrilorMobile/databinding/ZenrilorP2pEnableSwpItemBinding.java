/*
 * Binds zenrilor_p2p_enable_swp_item. bind requires one child, enableSWP, and uses the root
 * ConstraintLayout both for getRoot and as enableSWPItemLayout. inflate builds the layout and
 * hands its root to bind.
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
 * Holds zenrilor_p2p_enable_swp_item. enableSWPItemLayout is the root itself, so it and getRoot
 * are the same ConstraintLayout; only enableSWP is a looked-up child.
 */
public final class ZenrilorP2pEnableSwpItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton enableSWP;

  @NonNull
  public final ConstraintLayout enableSWPItemLayout;

  private ZenrilorP2pEnableSwpItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton enableSWP, @NonNull ConstraintLayout enableSWPItemLayout) {
    this.rootView = rootView;
    this.enableSWP = enableSWP;
    this.enableSWPItemLayout = enableSWPItemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenrilorP2pEnableSwpItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorP2pEnableSwpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching is left to addView below, which requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.zenrilor_p2p_enable_swp_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorP2pEnableSwpItemBinding bind(@NonNull View rootView) {
    int id;
    // If enableSWP is missing, the block ends with id still set to it. Otherwise the constructor
    // runs and the code after the block is skipped.
    missingId: {
      id = R.id.enableSWP;
      MaterialButton enableSWP = ViewBindings.findChildViewById(rootView, id);
      if (enableSWP == null) {
        break missingId;
      }

      // Cast instead of looked up, because the lookup searches only below the root. A root of
      // another type throws ClassCastException here.
      ConstraintLayout enableSWPItemLayout = (ConstraintLayout) rootView;

      return new ZenrilorP2pEnableSwpItemBinding((ConstraintLayout) rootView, enableSWP,
          enableSWPItemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name produced above rather than the raw id number, so it
    // reads as the name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
