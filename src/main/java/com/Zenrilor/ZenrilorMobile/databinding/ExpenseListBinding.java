/*
 * Binds the expense_list layout, whose FrameLayout root holds an SWSwipeRefreshLayout, an
 * EmptyRecyclerView, a MaterialTextView and four included layouts. Plain views are stored
 * directly, while each included layout is wrapped in its own binding class. inflate builds the
 * tree and calls bind, which finds each child by id, hands each included root to that layout's own
 * bind, and throws on the first id it cannot find.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView;
import com.Zenrilor.ZenrilorMobile.customviews.SWSwipeRefreshLayout;
import com.google.android.material.textview.MaterialTextView;

public final class ExpenseListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The four binding-typed fields wrap included layouts, so their inner views are reached through
   * these fields rather than from this class directly.
   */
  @NonNull
  public final LayoutEmptyGroupButtonModuleBinding emptyButtonModule;

  @NonNull
  public final EmptyRecyclerView expenseListView;

  @NonNull
  public final ExpenseListNoExpensesEmptyViewBinding noExpensesLayout;

  @NonNull
  public final GroupNoMembersEmptyViewBinding noGroupMembersLayout;

  @NonNull
  public final MaterialTextView noResultsTextView;

  @NonNull
  public final ExpenseListSettledUpViewBinding settledUpLayout;

  @NonNull
  public final SWSwipeRefreshLayout swipeView;

  private ExpenseListBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutEmptyGroupButtonModuleBinding emptyButtonModule,
      @NonNull EmptyRecyclerView expenseListView,
      @NonNull ExpenseListNoExpensesEmptyViewBinding noExpensesLayout,
      @NonNull GroupNoMembersEmptyViewBinding noGroupMembersLayout,
      @NonNull MaterialTextView noResultsTextView,
      @NonNull ExpenseListSettledUpViewBinding settledUpLayout,
      @NonNull SWSwipeRefreshLayout swipeView) {
    this.rootView = rootView;
    this.emptyButtonModule = emptyButtonModule;
    this.expenseListView = expenseListView;
    this.noExpensesLayout = noExpensesLayout;
    this.noGroupMembersLayout = noGroupMembersLayout;
    this.noResultsTextView = noResultsTextView;
    this.settledUpLayout = settledUpLayout;
    this.swipeView = swipeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpenseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpenseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the root detached while parent, when given, supplies layout params;
    // attachToParent true with a null parent throws at addView below.
    View root = inflater.inflate(R.layout.expense_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpenseListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_button_module;
      View emptyButtonModule = ViewBindings.findChildViewById(rootView, id);
      if (emptyButtonModule == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so a view missing inside this included
      // layout throws that class's own exception, naming its inner id, before any later top-level
      // view is checked.
      LayoutEmptyGroupButtonModuleBinding binding_emptyButtonModule = LayoutEmptyGroupButtonModuleBinding.bind(emptyButtonModule);

      id = R.id.expenseListView;
      EmptyRecyclerView expenseListView = ViewBindings.findChildViewById(rootView, id);
      if (expenseListView == null) {
        break missingId;
      }

      id = R.id.no_expenses_layout;
      View noExpensesLayout = ViewBindings.findChildViewById(rootView, id);
      if (noExpensesLayout == null) {
        break missingId;
      }
      ExpenseListNoExpensesEmptyViewBinding binding_noExpensesLayout = ExpenseListNoExpensesEmptyViewBinding.bind(noExpensesLayout);

      id = R.id.no_group_members_layout;
      View noGroupMembersLayout = ViewBindings.findChildViewById(rootView, id);
      if (noGroupMembersLayout == null) {
        break missingId;
      }
      GroupNoMembersEmptyViewBinding binding_noGroupMembersLayout = GroupNoMembersEmptyViewBinding.bind(noGroupMembersLayout);

      id = R.id.no_results_text_view;
      MaterialTextView noResultsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsTextView == null) {
        break missingId;
      }

      id = R.id.settled_up_layout;
      View settledUpLayout = ViewBindings.findChildViewById(rootView, id);
      if (settledUpLayout == null) {
        break missingId;
      }
      ExpenseListSettledUpViewBinding binding_settledUpLayout = ExpenseListSettledUpViewBinding.bind(settledUpLayout);

      id = R.id.swipeView;
      SWSwipeRefreshLayout swipeView = ViewBindings.findChildViewById(rootView, id);
      if (swipeView == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; the cast fails with ClassCastException only after all
      // lookups and nested binds have succeeded.
      return new ExpenseListBinding((FrameLayout) rootView, binding_emptyButtonModule,
          expenseListView, binding_noExpensesLayout, binding_noGroupMembersLayout, noResultsTextView,
          binding_settledUpLayout, swipeView);
    }
    // Only ids checked directly in this method reach here; failures inside the nested bind calls
    // throw from those classes instead, with their own id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
