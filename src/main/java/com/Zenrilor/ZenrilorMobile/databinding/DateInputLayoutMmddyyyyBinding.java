/*
 * Binds the day, month and year inputs of the date_input_layout_mmddyyyy layout. inflate adds the
 * layout's views straight into the caller's parent and then binds that parent. The binding's root
 * is therefore the parent, and the three inputs are found among its descendants.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.datacollection.customviews.DateInputViewEditText;

public final class DateInputLayoutMmddyyyyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final DateInputViewEditText dayInput;

  @NonNull
  public final DateInputViewEditText monthInput;

  @NonNull
  public final DateInputViewEditText yearInput;

  private DateInputLayoutMmddyyyyBinding(@NonNull View rootView,
      @NonNull DateInputViewEditText dayInput, @NonNull DateInputViewEditText monthInput,
      @NonNull DateInputViewEditText yearInput) {
    this.rootView = rootView;
    this.dayInput = dayInput;
    this.monthInput = monthInput;
    this.yearInput = yearInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DateInputLayoutMmddyyyyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null parent at runtime. This check fails with the
    // message parent before inflation, since the views would have nowhere to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind receives
    // parent rather than the inflated result.
    inflater.inflate(R.layout.date_input_layout_mmddyyyy, parent);
    return bind(parent);
  }

  @NonNull
  public static DateInputLayoutMmddyyyyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Day, month and year are checked in that order, so with both monthInput and yearInput
      // absent the exception names monthInput.
      id = R.id.dayInput;
      DateInputViewEditText dayInput = ViewBindings.findChildViewById(rootView, id);
      if (dayInput == null) {
        break missingId;
      }

      id = R.id.monthInput;
      DateInputViewEditText monthInput = ViewBindings.findChildViewById(rootView, id);
      if (monthInput == null) {
        break missingId;
      }

      id = R.id.yearInput;
      DateInputViewEditText yearInput = ViewBindings.findChildViewById(rootView, id);
      if (yearInput == null) {
        break missingId;
      }

      return new DateInputLayoutMmddyyyyBinding(rootView, dayInput, monthInput, yearInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
