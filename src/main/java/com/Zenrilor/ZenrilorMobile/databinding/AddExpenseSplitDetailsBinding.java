/*
 * Gives typed access to the five required child views of the add_expense_split_details layout,
 * whose root is a LinearLayout. inflate creates the tree and hands its root to bind, which finds
 * each child by id in a fixed order and throws a NullPointerException naming the first one it
 * cannot find. Because the constructor is private, a binding is made only once all five have been
 * found.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView;

public final class AddExpenseSplitDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cellContainer;

  @NonNull
  public final LinearLayout equallyOrUnequally;

  @NonNull
  public final Spinner owesSplitEqually;

  @NonNull
  public final SWTextView tallyView;

  @NonNull
  public final SWTextView unequalDetail;

  private AddExpenseSplitDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cellContainer, @NonNull LinearLayout equallyOrUnequally,
      @NonNull Spinner owesSplitEqually, @NonNull SWTextView tallyView,
      @NonNull SWTextView unequalDetail) {
    this.rootView = rootView;
    this.cellContainer = cellContainer;
    this.equallyOrUnequally = equallyOrUnequally;
    this.owesSplitEqually = owesSplitEqually;
    this.tallyView = tallyView;
    this.unequalDetail = unequalDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddExpenseSplitDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddExpenseSplitDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, is returned; attaching is done
    // separately below when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.add_expense_split_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddExpenseSplitDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cellContainer;
      LinearLayout cellContainer = rootView.findViewById(id);
      if (cellContainer == null) {
        break missingId;
      }

      id = R.id.equallyOrUnequally;
      LinearLayout equallyOrUnequally = rootView.findViewById(id);
      if (equallyOrUnequally == null) {
        break missingId;
      }

      id = R.id.owesSplitEqually;
      Spinner owesSplitEqually = rootView.findViewById(id);
      if (owesSplitEqually == null) {
        break missingId;
      }

      id = R.id.tallyView;
      SWTextView tallyView = rootView.findViewById(id);
      if (tallyView == null) {
        break missingId;
      }

      id = R.id.unequalDetail;
      SWTextView unequalDetail = rootView.findViewById(id);
      if (unequalDetail == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, and only after all
      // five lookups have passed.
      return new AddExpenseSplitDetailsBinding((LinearLayout) rootView, cellContainer,
          equallyOrUnequally, owesSplitEqually, tallyView, unequalDetail);
    }
    // Reached only through a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
