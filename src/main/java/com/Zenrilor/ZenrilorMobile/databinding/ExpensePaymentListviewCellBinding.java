/*
 * Binds the payment row layout, whose root is a RelativeLayout, to six typed child views. Both
 * inflate overloads create the tree and defer to bind. bind finds each child by id, stops at the
 * first missing one and throws with that id's name, and otherwise constructs the binding. The
 * fields are final and set once, so a binding stays tied to the single view tree it was built
 * from.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class ExpensePaymentListviewCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final MaterialTextView day;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final MaterialTextView detail;

  /**
   * An SWDraweeView found by id. bind only checks that it exists and assigns it; it does no
   * further setup.
   */
  @NonNull
  public final SWDraweeView icon;

  @NonNull
  public final MaterialTextView month;

  private ExpensePaymentListviewCellBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dateLayout, @NonNull MaterialTextView day,
      @NonNull MaterialTextView description, @NonNull MaterialTextView detail,
      @NonNull SWDraweeView icon, @NonNull MaterialTextView month) {
    this.rootView = rootView;
    this.dateLayout = dateLayout;
    this.day = day;
    this.description = description;
    this.detail = detail;
    this.icon = icon;
    this.month = month;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpensePaymentListviewCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent supplies layout params without adding the view.
   * The view is added afterwards only if attachToParent is true, which then requires a non-null
   * parent.
   */
  @NonNull
  public static ExpensePaymentListviewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expense_payment_listview_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up dateLayout, day, description, detail, icon and month in that order. For example, a
   * layout lacking both detail and month passes three lookups, then throws naming detail, and
   * month is never searched.
   */
  @NonNull
  public static ExpensePaymentListviewCellBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.dateLayout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.day;
      MaterialTextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.detail;
      MaterialTextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.icon;
      SWDraweeView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.month;
      MaterialTextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      // Casts the root, so a root that is not a RelativeLayout throws ClassCastException even
      // though all six children were found.
      return new ExpensePaymentListviewCellBinding((RelativeLayout) rootView, dateLayout, day,
          description, detail, icon, month);
    }
    // Converts the failed id to its package:type/entry resource name so the exception message
    // names the absent view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
