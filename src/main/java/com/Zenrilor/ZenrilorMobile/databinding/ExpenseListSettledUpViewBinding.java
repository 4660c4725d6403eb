/*
 * Inflates or binds the settled-up expense layout and returns typed references to its views. Both
 * inflate overloads end in bind, which checks that each required child exists before it calls the
 * private constructor, so a built instance holds no null view. The root must itself be an
 * SWSwipeRefreshLayout, and it is stored twice: once as rootView and once as settledUpSwipeView.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWSwipeRefreshLayout;
import com.google.android.material.textview.MaterialTextView;

public final class ExpenseListSettledUpViewBinding implements ViewBinding {
  @NonNull
  private final SWSwipeRefreshLayout rootView;

  @NonNull
  public final ImageView emptyExpenseScreenPromptImage;

  @NonNull
  public final MaterialTextView emptyExpenseScreenPromptText;

  @NonNull
  public final LinearLayout settledUpBackground;

  /**
   * Same object as rootView: bind assigns the root here instead of searching for a child with its
   * own id.
   */
  @NonNull
  public final SWSwipeRefreshLayout settledUpSwipeView;

  private ExpenseListSettledUpViewBinding(@NonNull SWSwipeRefreshLayout rootView,
      @NonNull ImageView emptyExpenseScreenPromptImage,
      @NonNull MaterialTextView emptyExpenseScreenPromptText,
      @NonNull LinearLayout settledUpBackground, @NonNull SWSwipeRefreshLayout settledUpSwipeView) {
    this.rootView = rootView;
    this.emptyExpenseScreenPromptImage = emptyExpenseScreenPromptImage;
    this.emptyExpenseScreenPromptText = emptyExpenseScreenPromptText;
    this.settledUpBackground = settledUpBackground;
    this.settledUpSwipeView = settledUpSwipeView;
  }

  @Override
  @NonNull
  public SWSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpenseListSettledUpViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the parent still supplies layout params, then adds the view
   * itself when asked. If attachToParent is true, parent must be non-null because addView is
   * called on it.
   */
  @NonNull
  public static ExpenseListSettledUpViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expense_list_settled_up_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was attached, so a layout that lacks an
    // expected id fails here with bind's exception.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent child. If rootView is not an
   * SWSwipeRefreshLayout, it throws ClassCastException at the cast instead.
   */
  @NonNull
  public static ExpenseListSettledUpViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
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

      id = R.id.settledUpBackground;
      LinearLayout settledUpBackground = ViewBindings.findChildViewById(rootView, id);
      if (settledUpBackground == null) {
        break missingId;
      }

      // This step needs no lookup and leaves id unchanged, because the swipe view is the root. A
      // missing view can therefore only be one of the three searched above.
      SWSwipeRefreshLayout settledUpSwipeView = (SWSwipeRefreshLayout) rootView;

      return new ExpenseListSettledUpViewBinding((SWSwipeRefreshLayout) rootView,
          emptyExpenseScreenPromptImage, emptyExpenseScreenPromptText, settledUpBackground,
          settledUpSwipeView);
    }
    // Reached only by a break. getResourceName turns the numeric id into its package:type/entry
    // form, so a layout without settledUpBackground yields a message ending in
    // id/settledUpBackground.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
