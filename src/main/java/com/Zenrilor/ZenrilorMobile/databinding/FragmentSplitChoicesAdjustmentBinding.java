/*
 * Wraps fragment_split_choices_adjustment, whose root is itself the RecyclerView, so no child
 * lookup is needed and both fields refer to one view object.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;

public final class FragmentSplitChoicesAdjustmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as rootView, which getRoot also returns.
   */
  @NonNull
  public final RecyclerView splitChoicesList;

  private FragmentSplitChoicesAdjustmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView splitChoicesList) {
    this.rootView = rootView;
    this.splitChoicesList = splitChoicesList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplitChoicesAdjustmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplitChoicesAdjustmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_split_choices_adjustment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplitChoicesAdjustmentBinding bind(@NonNull View rootView) {
    // Fails fast with the parameter name, since no id lookup follows that would report a missing
    // view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting throws ClassCastException if the layout root is ever a type other than RecyclerView.
    RecyclerView splitChoicesList = (RecyclerView) rootView;

    return new FragmentSplitChoicesAdjustmentBinding((RecyclerView) rootView, splitChoicesList);
  }
}
