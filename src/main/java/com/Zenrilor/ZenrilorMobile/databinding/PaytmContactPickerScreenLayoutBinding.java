/*
 * Binds the contact picker screen, whose root must be a CoordinatorLayout holding a ListView and
 * an included toolbar. Inflation creates the tree and delegates to bind, which finds both children
 * and stores them in final fields.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;

public final class PaytmContactPickerScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ListView paytmContactList;

  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private PaytmContactPickerScreenLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ListView paytmContactList, @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.paytmContactList = paytmContactList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaytmContactPickerScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaytmContactPickerScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached and added to parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.paytm_contact_picker_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaytmContactPickerScreenLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If paytmContactList is missing, the break leaves id set to its ID and the toolbar is never
    // looked up.
    missingId: {
      id = R.id.paytm_contact_list;
      ListView paytmContactList = ViewBindings.findChildViewById(rootView, id);
      if (paytmContactList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wraps the included toolbar view in its own binding, so its children are reachable through
      // the toolbar field.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      return new PaytmContactPickerScreenLayoutBinding((CoordinatorLayout) rootView,
          paytmContactList, binding_toolbar);
    }
    // Reached only through a break; the exception names the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
