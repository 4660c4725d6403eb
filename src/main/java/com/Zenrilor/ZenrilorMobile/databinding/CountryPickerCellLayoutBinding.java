/*
 * Binds the country_picker_cell_layout layout, exposing its country code text, flag image view and
 * name text as typed fields. Inflation always goes through bind, which looks the three children up
 * one after another and gives up at the first one that is absent. On success the root is cast to
 * LinearLayout and all views are stored in final fields. On failure the last attempted id is
 * turned into a resource name for a NullPointerException message.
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
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

/**
 * CountryPickerCellLayoutBinding class holds the views of the country_picker_cell_layout layout.
 *
 */

public final class CountryPickerCellLayoutBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView countryCodeTextview;

  @NonNull
  public final SWDraweeView countryFlagSdv;

  @NonNull
  public final MaterialTextView nameTextview;

  private CountryPickerCellLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView countryCodeTextview, @NonNull SWDraweeView countryFlagSdv,
      @NonNull MaterialTextView nameTextview) {
    this.rootView = rootView;
    this.countryCodeTextview = countryCodeTextview;
    this.countryFlagSdv = countryFlagSdv;
    this.nameTextview = nameTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryPickerCellLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryPickerCellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the layout params consistent with that
    // parent, while attachToParent alone decides whether the view is added.
    View root = inflater.inflate(R.layout.country_picker_cell_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryPickerCellLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is code, flag, name. If the flag and name views were both missing, the error
    // would name country_flag_sdv, since the break happens there before name_textview is tried.
    missingId: {
      id = R.id.country_code_textview;
      MaterialTextView countryCodeTextview = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeTextview == null) {
        break missingId;
      }

      id = R.id.country_flag_sdv;
      SWDraweeView countryFlagSdv = ViewBindings.findChildViewById(rootView, id);
      if (countryFlagSdv == null) {
        break missingId;
      }

      id = R.id.name_textview;
      MaterialTextView nameTextview = ViewBindings.findChildViewById(rootView, id);
      if (nameTextview == null) {
        break missingId;
      }

      return new CountryPickerCellLayoutBinding((LinearLayout) rootView, countryCodeTextview,
          countryFlagSdv, nameTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
