/*
 * Binds the balance_no_results_cell layout, a ConstraintLayout with an icon, a label and a
 * clear-filter button, to typed fields. Instances come only from inflate or bind, and bind either
 * finds all three children by id or throws naming the first one absent.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class BalanceNoResultsCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton clearFilter;

  @NonNull
  public final ImageView emptyViewIcon;

  @NonNull
  public final MaterialTextView emptyViewLabel;

  private BalanceNoResultsCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton clearFilter, @NonNull ImageView emptyViewIcon,
      @NonNull MaterialTextView emptyViewLabel) {
    this.rootView = rootView;
    this.clearFilter = clearFilter;
    this.emptyViewIcon = emptyViewIcon;
    this.emptyViewLabel = emptyViewLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalanceNoResultsCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalanceNoResultsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned root is the cell's ConstraintLayout; parent only lends
    // layout params, and a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.balance_no_results_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalanceNoResultsCellBinding bind(@NonNull View rootView) {
    int id;
    // Children are tried in the order clearFilter, emptyViewIcon, emptyViewLabel; id is updated
    // before each try, so a missing icon leaves id at R.id.emptyViewIcon for the message below.
    missingId: {
      id = R.id.clearFilter;
      MaterialButton clearFilter = ViewBindings.findChildViewById(rootView, id);
      if (clearFilter == null) {
        break missingId;
      }

      id = R.id.emptyViewIcon;
      ImageView emptyViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewIcon == null) {
        break missingId;
      }

      id = R.id.emptyViewLabel;
      MaterialTextView emptyViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewLabel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException, after all
      // three lookups have passed.
      return new BalanceNoResultsCellBinding((ConstraintLayout) rootView, clearFilter, emptyViewIcon,
          emptyViewLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
