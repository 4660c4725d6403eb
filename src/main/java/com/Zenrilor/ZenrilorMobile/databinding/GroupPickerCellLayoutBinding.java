/*
 * Wraps the group picker cell layout, a LinearLayout root holding a group icon view and a group
 * name text view, as typed fields. Both inflate overloads build the view tree and pass its root to
 * bind, which finds each child by id and either returns a filled binding or throws. Callers that
 * already have an inflated cell, such as a recycled list row, can call bind directly. All fields
 * are final, so a binding always points at the views it was created with.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;

public final class GroupPickerCellLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SWDraweeView groupIconSdv;

  @NonNull
  public final SWTextView groupNameTextview;

  private GroupPickerCellLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SWDraweeView groupIconSdv, @NonNull SWTextView groupNameTextview) {
    this.rootView = rootView;
    this.groupIconSdv = groupIconSdv;
    this.groupNameTextview = groupNameTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupPickerCellLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupPickerCellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so a non-null parent only supplies
    // layout params. Attaching is then done by addView, which means attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.group_picker_cell_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupPickerCellLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Views are looked up in order, and id is set before each lookup. The first one that is
    // missing breaks out of the block with id still naming it, so if both views are absent the
    // error reports group_icon_sdv.
    missingId: {
      id = R.id.group_icon_sdv;
      SWDraweeView groupIconSdv = rootView.findViewById(id);
      if (groupIconSdv == null) {
        break missingId;
      }

      id = R.id.group_name_textview;
      SWTextView groupNameTextview = rootView.findViewById(id);
      if (groupNameTextview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new GroupPickerCellLayoutBinding((LinearLayout) rootView, groupIconSdv,
          groupNameTextview);
    }
    // getResourceName turns the int id into its readable package:type/entry name, so the exception
    // message names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
