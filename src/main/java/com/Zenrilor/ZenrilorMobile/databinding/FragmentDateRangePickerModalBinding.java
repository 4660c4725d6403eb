/*
 * Binds the date range picker modal layout, whose root is a LinearLayout, to typed fields for its
 * CalendarView and title text view. Both inflate overloads build the tree and pass the root to
 * bind. bind searches for each child by id and returns a binding only when both are found;
 * otherwise it throws with the missing id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentDateRangePickerModalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final MaterialTextView pickerTitle;

  private FragmentDateRangePickerModalBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarView calendarView, @NonNull MaterialTextView pickerTitle) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.pickerTitle = pickerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDateRangePickerModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDateRangePickerModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching below means parent only supplies layout params. parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_date_range_picker_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDateRangePickerModalBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.pickerTitle;
      MaterialTextView pickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (pickerTitle == null) {
        break missingId;
      }

      // The cast runs only after both searches succeed, and it throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentDateRangePickerModalBinding((LinearLayout) rootView, calendarView,
          pickerTitle);
    }
    // id still holds the last id tried. So the message names the calendar if it is absent, and
    // names the title only when the calendar was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
