/*
 * Binds the all_expenses_fragment layout to typed fields: a ConstraintLayout root, a
 * FragmentContainerView and a MaterialToolbar. Both inflate overloads end in bind, which looks up
 * each child by id and throws when one is absent, so a constructed instance always has every field
 * set.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class AllExpensesFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView expenseListContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  private AllExpensesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView expenseListContainer, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.expenseListContainer = expenseListContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllExpensesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllExpensesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so root is the layout's own top view, not parent; parent
    // only supplies layout params, and attaching is done by hand below, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.all_expenses_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllExpensesFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so leaving this block reports the first child not found; for
    // example, a layout with no toolbar leaves id at R.id.toolbar.
    missingId: {
      id = R.id.expenseListContainer;
      FragmentContainerView expenseListContainer = ViewBindings.findChildViewById(rootView, id);
      if (expenseListContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new AllExpensesFragmentBinding((ConstraintLayout) rootView, expenseListContainer,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
