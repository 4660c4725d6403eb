/*
 * Binds the sab_expense_details_screen_layout tree, which pairs a RecyclerView named
 * sabExpenseDetails with a toolbar include under a ConstraintLayout root. bind takes the root as
 * mainLayout, resolves the RecyclerView and the toolbar by id, and wraps the toolbar in its own
 * binding. It returns the result or throws for the first absent view.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;

public final class SabExpenseDetailsScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RecyclerView sabExpenseDetails;

  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private SabExpenseDetailsScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainLayout, @NonNull RecyclerView sabExpenseDetails,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.sabExpenseDetails = sabExpenseDetails;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SabExpenseDetailsScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SabExpenseDetailsScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that the returned view is the layout root bind expects, even when a
    // parent is given.
    View root = inflater.inflate(R.layout.sab_expense_details_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SabExpenseDetailsScreenLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast runs first, before any id is set; it throws ClassCastException if the root is not
      // a ConstraintLayout, and mainLayout ends up the same object as rootView.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.sabExpenseDetails;
      RecyclerView sabExpenseDetails = ViewBindings.findChildViewById(rootView, id);
      if (sabExpenseDetails == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is found as a plain View and handed to ToolbarCustomTitleLayoutBinding.bind,
      // so the views inside it are reached through the toolbar field rather than directly on this
      // class.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      return new SabExpenseDetailsScreenLayoutBinding((ConstraintLayout) rootView, mainLayout,
          sabExpenseDetails, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
