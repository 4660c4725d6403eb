/*
 * Binds the add-bill floating action button and its reveal view, which are inflated straight into
 * a required parent. Because the layout is added to the parent, the binding's root is that parent,
 * and bind finds the button and reveal view inside it.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class AddBillFabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final View revealView;

  private AddBillFabBinding(@NonNull View rootView, @NonNull ExtendedFloatingActionButton fab,
      @NonNull View revealView) {
    this.rootView = rootView;
    this.fab = fab;
    this.revealView = revealView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AddBillFabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not checked at runtime, so a null parent is rejected before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the layout to the parent, so bind is given the parent
    // instead of a separate root.
    inflater.inflate(R.layout.add_bill_fab, parent);
    return bind(parent);
  }

  @NonNull
  public static AddBillFabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fab;
      ExtendedFloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.reveal_view;
      View revealView = rootView.findViewById(id);
      if (revealView == null) {
        break missingId;
      }

      // rootView is kept uncast, so any View, including the parent passed by inflate, can serve as
      // the root.
      return new AddBillFabBinding(rootView, fab, revealView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
