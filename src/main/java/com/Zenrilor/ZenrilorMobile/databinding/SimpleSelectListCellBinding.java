/*
 * Binds the simple select list cell, whose whole layout is a single SWTextView. That view is both
 * the root and the nameText field. Both inflate overloads inflate the layout and pass the result
 * to bind, which does no id lookup and only casts the root.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView;

public final class SimpleSelectListCellBinding implements ViewBinding {
  @NonNull
  private final SWTextView rootView;

  @NonNull
  public final SWTextView nameText;

  private SimpleSelectListCellBinding(@NonNull SWTextView rootView, @NonNull SWTextView nameText) {
    this.rootView = rootView;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public SWTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleSelectListCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleSelectListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, with parent used for layout params only. Attaching is
    // explicit below and needs a non-null parent.
    View root = inflater.inflate(R.layout.simple_select_list_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleSelectListCellBinding bind(@NonNull View rootView) {
    // An explicit null check gives a NullPointerException named rootView before the cast is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // nameText is the root view itself, not a child, so getRoot and nameText return the same
    // instance. A root that is not an SWTextView throws ClassCastException here.
    SWTextView nameText = (SWTextView) rootView;

    return new SimpleSelectListCellBinding((SWTextView) rootView, nameText);
  }
}
