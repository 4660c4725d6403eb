/*
 * Binds the country_picker_layout layout, a ConstraintLayout root holding a recycler view for the
 * country list and an included toolbar. bind finds the recycler view, then the toolbar's root
 * view, and hands that view to ToolbarCustomTitleLayoutBinding.bind. The toolbar's own children
 * are then reached through that nested binding, stored in the toolbar field. A missing recycler
 * view or toolbar ends in a NullPointerException that names the missing id.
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
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView;

/**
 * CountryPickerLayoutBinding class holds the views of the country_picker_layout layout.
 *
 */

public final class CountryPickerLayoutBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyRecyclerView countryPickerRecyclerView;

  /**
   * Nested binding for the included toolbar layout rather than a view; the toolbar's views are
   * reached through this object.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private CountryPickerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyRecyclerView countryPickerRecyclerView,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.countryPickerRecyclerView = countryPickerRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryPickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryPickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.country_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryPickerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.countryPickerRecyclerView;
      EmptyRecyclerView countryPickerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (countryPickerRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only its presence is checked here. The typed children
      // come from the nested bind below, and any exception it raises passes straight out of this
      // method.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      return new CountryPickerLayoutBinding((ConstraintLayout) rootView, countryPickerRecyclerView,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
