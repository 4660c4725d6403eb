/*
 * Wraps the itemization_list_item layout, whose root RelativeLayout holds an item name, a
 * checkbox, a details LinearLayout, a price and a user-initial text view. Data takes one path:
 * inflate builds the view tree, bind resolves the five children by id, and the private constructor
 * stores them in public final fields. A row can then set its text and check state directly through
 * those fields.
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
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

public final class ItemizationListItemBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; it is the same object passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialTextView billItemName;

  @NonNull
  public final MaterialCheckBox itemCheckmark;

  @NonNull
  public final LinearLayout itemDetailsLayout;

  @NonNull
  public final MaterialTextView itemPrice;

  @NonNull
  public final MaterialTextView userInitial;

  private ItemizationListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialTextView billItemName, @NonNull MaterialCheckBox itemCheckmark,
      @NonNull LinearLayout itemDetailsLayout, @NonNull MaterialTextView itemPrice,
      @NonNull MaterialTextView userInitial) {
    this.rootView = rootView;
    this.billItemName = billItemName;
    this.itemCheckmark = itemCheckmark;
    this.itemDetailsLayout = itemDetailsLayout;
    this.itemPrice = itemPrice;
    this.userInitial = userInitial;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemizationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is left detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemizationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by an explicit addView after inflating rather than by the
    // inflater. A true flag therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.itemization_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemizationListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and each one overwrites id before searching, so the id left
    // behind after a break is always the one that was not found.
    missingId: {
      id = R.id.bill_item_name;
      MaterialTextView billItemName = ViewBindings.findChildViewById(rootView, id);
      if (billItemName == null) {
        break missingId;
      }

      id = R.id.item_checkmark;
      MaterialCheckBox itemCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckmark == null) {
        break missingId;
      }

      id = R.id.item_details_layout;
      LinearLayout itemDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsLayout == null) {
        break missingId;
      }

      id = R.id.item_price;
      MaterialTextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.user_initial;
      MaterialTextView userInitial = ViewBindings.findChildViewById(rootView, id);
      if (userInitial == null) {
        break missingId;
      }

      // Reached only when all five lookups return views. The root cast sits here, so a root of
      // another type raises ClassCastException instead of the missing-view message.
      return new ItemizationListItemBinding((RelativeLayout) rootView, billItemName, itemCheckmark,
          itemDetailsLayout, itemPrice, userInitial);
    }
    // Builds the error text from the resource name of the first absent view, for example a message
    // ending in the item_price name when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
