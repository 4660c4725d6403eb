/*
 * Binds the expense_list_no_expenses_empty_view layout, whose root is a NestedScrollView holding a
 * prompt image and a prompt text. inflate builds the tree and calls bind, which finds the two
 * children by id and throws naming the first one absent. Otherwise bind stores both children
 * together with the root, which is also exposed a second time as expenseListEmptySwipeView.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class ExpenseListNoExpensesEmptyViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView emptyExpenseScreenPromptImage;

  @NonNull
  public final MaterialTextView emptyExpenseScreenPromptText;

  /**
   * Refers to the same object as rootView; both come from the view passed to bind, so no separate
   * lookup is made for it.
   */
  @NonNull
  public final NestedScrollView expenseListEmptySwipeView;

  private ExpenseListNoExpensesEmptyViewBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView emptyExpenseScreenPromptImage,
      @NonNull MaterialTextView emptyExpenseScreenPromptText,
      @NonNull NestedScrollView expenseListEmptySwipeView) {
    this.rootView = rootView;
    this.emptyExpenseScreenPromptImage = emptyExpenseScreenPromptImage;
    this.emptyExpenseScreenPromptText = emptyExpenseScreenPromptText;
    this.expenseListEmptySwipeView = expenseListEmptySwipeView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpenseListNoExpensesEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpenseListNoExpensesEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the root detached while parent, when given, only supplies layout
    // params; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.expense_list_no_expenses_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpenseListNoExpensesEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyExpenseScreenPromptImage;
      ImageView emptyExpenseScreenPromptImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyExpenseScreenPromptImage == null) {
        break missingId;
      }

      id = R.id.emptyExpenseScreenPromptText;
      MaterialTextView emptyExpenseScreenPromptText = ViewBindings.findChildViewById(rootView, id);
      if (emptyExpenseScreenPromptText == null) {
        break missingId;
      }

      // The root view itself serves as the swipe view
      NestedScrollView expenseListEmptySwipeView = (NestedScrollView) rootView;

      // The root and expenseListEmptySwipeView come from casts of the same rootView, so a root of
      // another type fails with ClassCastException, after both child lookups have passed.
      return new ExpenseListNoExpensesEmptyViewBinding((NestedScrollView) rootView,
          emptyExpenseScreenPromptImage, emptyExpenseScreenPromptText, expenseListEmptySwipeView);
    }
    // Reached only when one of the two child lookups breaks. id then names that child: for example
    // R.id.emptyExpenseScreenPromptText if the image was found but the text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
