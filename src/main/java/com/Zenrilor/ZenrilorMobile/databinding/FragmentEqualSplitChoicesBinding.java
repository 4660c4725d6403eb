/*
 * Binds the equal-split choices layout, whose root is a ConstraintLayout, to typed fields for its
 * text views, checkbox, divider, RecyclerView and an inner ConstraintLayout. Both inflate
 * overloads build the tree and pass the root to bind. bind checks seven child ids in a fixed order
 * and returns a binding only if all resolve; otherwise it throws with the first missing id.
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
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentEqualSplitChoicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView allText;

  @NonNull
  public final MaterialTextView amountLeft;

  @NonNull
  public final MaterialCheckBox checkBoxAll;

  @NonNull
  public final MaterialTextView currentTotal;

  /**
   * Declared as a plain View, so any view class carrying the divider id satisfies the search.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView splitChoicesList;

  /**
   * Found by id beneath the root, so it is a different ConstraintLayout from the one getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout tallyView;

  private FragmentEqualSplitChoicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView allText, @NonNull MaterialTextView amountLeft,
      @NonNull MaterialCheckBox checkBoxAll, @NonNull MaterialTextView currentTotal,
      @NonNull View divider, @NonNull RecyclerView splitChoicesList,
      @NonNull ConstraintLayout tallyView) {
    this.rootView = rootView;
    this.allText = allText;
    this.amountLeft = amountLeft;
    this.checkBoxAll = checkBoxAll;
    this.currentTotal = currentTotal;
    this.divider = divider;
    this.splitChoicesList = splitChoicesList;
    this.tallyView = tallyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEqualSplitChoicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEqualSplitChoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so parent only supplies layout params. A null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.fragment_equal_split_choices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still leaves the root added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEqualSplitChoicesBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Search order decides which id is reported. With both checkBoxAll and splitChoicesList
      // missing, the break happens at checkBoxAll.
      id = R.id.allText;
      MaterialTextView allText = ViewBindings.findChildViewById(rootView, id);
      if (allText == null) {
        break missingId;
      }

      id = R.id.amountLeft;
      MaterialTextView amountLeft = ViewBindings.findChildViewById(rootView, id);
      if (amountLeft == null) {
        break missingId;
      }

      id = R.id.checkBoxAll;
      MaterialCheckBox checkBoxAll = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAll == null) {
        break missingId;
      }

      id = R.id.currentTotal;
      MaterialTextView currentTotal = ViewBindings.findChildViewById(rootView, id);
      if (currentTotal == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.splitChoicesList;
      RecyclerView splitChoicesList = ViewBindings.findChildViewById(rootView, id);
      if (splitChoicesList == null) {
        break missingId;
      }

      id = R.id.tallyView;
      ConstraintLayout tallyView = ViewBindings.findChildViewById(rootView, id);
      if (tallyView == null) {
        break missingId;
      }

      // The root is cast only here, after all seven searches. So a root of another type surfaces
      // as ClassCastException only when every child was found.
      return new FragmentEqualSplitChoicesBinding((ConstraintLayout) rootView, allText, amountLeft,
          checkBoxAll, currentTotal, divider, splitChoicesList, tallyView);
    }
    // id holds the value assigned just before the break, and its resource name becomes the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
