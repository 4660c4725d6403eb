/*
 * Binds the fragment_add_detail_date_picker layout to typed fields: a CalendarView, reminder and
 * repeat rows, and an included toolbar. The inflate overloads create the tree and always finish in
 * bind. bind resolves seven required views in a fixed order and builds an immutable instance only
 * when all of them are present. Otherwise it throws, naming the first id it could not find.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentAddDetailDatePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CalendarView datePicker;

  @NonNull
  public final MaterialTextView reminderLabel;

  @NonNull
  public final LinearLayout reminderLayout;

  @NonNull
  public final MaterialTextView reminderText;

  @NonNull
  public final MaterialTextView repeatLabel;

  @NonNull
  public final LinearLayout repeatLayout;

  /**
   * Wraps the included toolbar layout, so its inner views are reached through this nested binding
   * rather than through fields here.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private FragmentAddDetailDatePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CalendarView datePicker, @NonNull MaterialTextView reminderLabel,
      @NonNull LinearLayout reminderLayout, @NonNull MaterialTextView reminderText,
      @NonNull MaterialTextView repeatLabel, @NonNull LinearLayout repeatLayout,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.reminderLabel = reminderLabel;
    this.reminderLayout = reminderLayout;
    this.reminderText = reminderText;
    this.repeatLabel = repeatLabel;
    this.repeatLayout = repeatLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDetailDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no parent-derived layout params until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDetailDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; the view is
    // attached by the explicit addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_detail_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDetailDatePickerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run datePicker, reminderLabel, reminderLayout, reminderText, repeatLabel,
    // repeatLayout, toolbar. If reminderText is absent while the three before it exist, the break
    // happens with id equal to R.id.reminderText, and the later views are never searched.
    missingId: {
      id = R.id.datePicker;
      // findChildViewById is generic, so a view with this id but a different class fails with
      // ClassCastException here rather than returning null.
      CalendarView datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.reminderLabel;
      MaterialTextView reminderLabel = ViewBindings.findChildViewById(rootView, id);
      if (reminderLabel == null) {
        break missingId;
      }

      id = R.id.reminderLayout;
      LinearLayout reminderLayout = ViewBindings.findChildViewById(rootView, id);
      if (reminderLayout == null) {
        break missingId;
      }

      id = R.id.reminderText;
      MaterialTextView reminderText = ViewBindings.findChildViewById(rootView, id);
      if (reminderText == null) {
        break missingId;
      }

      id = R.id.repeatLabel;
      MaterialTextView repeatLabel = ViewBindings.findChildViewById(rootView, id);
      if (repeatLabel == null) {
        break missingId;
      }

      id = R.id.repeatLayout;
      LinearLayout repeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (repeatLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Delegates to the nested binding for the included layout's own children, which happens only
      // after every view in this layout has been found.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      // The root is cast to ConstraintLayout here, so a different root type throws
      // ClassCastException even though every child was found.
      return new FragmentAddDetailDatePickerBinding((ConstraintLayout) rootView, datePicker,
          reminderLabel, reminderLayout, reminderText, repeatLabel, repeatLayout, binding_toolbar);
    }
    // Reached only through a break, so id always holds the failing lookup; the name uses the
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
