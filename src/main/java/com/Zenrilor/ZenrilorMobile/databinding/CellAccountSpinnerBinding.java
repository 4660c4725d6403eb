/*
 * Holds a spinner and its title inside an account row whose root is a ConstraintLayout. inflate
 * builds the row, optionally adds it to parent, and calls bind. bind finds the spinner then the
 * title by id and returns the binding, or throws naming the first id not found.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class CellAccountSpinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field and its id are both spelled sortyRecentsSpinner, so the layout id must keep that
   * spelling for the lookup to succeed.
   */
  @NonNull
  public final Spinner sortyRecentsSpinner;

  @NonNull
  public final MaterialTextView spinnerTitle;

  private CellAccountSpinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Spinner sortyRecentsSpinner, @NonNull MaterialTextView spinnerTitle) {
    this.rootView = rootView;
    this.sortyRecentsSpinner = sortyRecentsSpinner;
    this.spinnerTitle = spinnerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellAccountSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellAccountSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false takes layout parameters from it without attaching; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_account_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellAccountSpinnerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The spinner is looked up first; the ConstraintLayout cast happens only after both lookups
    // succeed.
    missingId: {
      id = R.id.sortyRecentsSpinner;
      Spinner sortyRecentsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sortyRecentsSpinner == null) {
        break missingId;
      }

      id = R.id.spinnerTitle;
      MaterialTextView spinnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTitle == null) {
        break missingId;
      }

      return new CellAccountSpinnerBinding((ConstraintLayout) rootView, sortyRecentsSpinner,
          spinnerTitle);
    }
    // Example: if the spinner is absent, spinnerTitle is never looked up and the message names
    // sortyRecentsSpinner's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
