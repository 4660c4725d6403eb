/*
 * Holds typed references for the add-item dialog layout: an IconicsImageView and two EditText
 * inputs, plus the root ConstraintLayout exposed a second time as mainLayout. inflate reads
 * R.layout.add_item_dialog and hands the tree to bind. bind resolves the three child ids in order
 * and throws a NullPointerException naming the first one it cannot find.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.mikepenz.iconics.view.IconicsImageView;

public final class AddItemDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconicsImageView addItem;

  @NonNull
  public final EditText addItemAmount;

  @NonNull
  public final EditText addItemName;

  /**
   * The same object as rootView, assigned from the root in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  private AddItemDialogBinding(@NonNull ConstraintLayout rootView, @NonNull IconicsImageView addItem,
      @NonNull EditText addItemAmount, @NonNull EditText addItemName,
      @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.addItem = addItem;
    this.addItemAmount = addItemAmount;
    this.addItemName = addItemName;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so parent only provides LayoutParams. When attachToParent
    // is true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.add_item_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddItemDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Layout ids mix camelCase (addItem) and snake_case (add_item_amount and add_item_name);
      // each Java field uses the camelCase form.
      id = R.id.addItem;
      IconicsImageView addItem = ViewBindings.findChildViewById(rootView, id);
      if (addItem == null) {
        break missingId;
      }

      id = R.id.add_item_amount;
      EditText addItemAmount = ViewBindings.findChildViewById(rootView, id);
      if (addItemAmount == null) {
        break missingId;
      }

      id = R.id.add_item_name;
      EditText addItemName = ViewBindings.findChildViewById(rootView, id);
      if (addItemName == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout, and only after
      // all three lookups succeed.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      return new AddItemDialogBinding((ConstraintLayout) rootView, addItem, addItemAmount,
          addItemName, mainLayout);
    }
    // For example, a missing add_item_name gives a message ending in package:id/add_item_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
