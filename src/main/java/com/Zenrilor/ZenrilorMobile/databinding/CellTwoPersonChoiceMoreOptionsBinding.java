/*
 * Wraps the cell_two_person_choice_more_options layout: a ConstraintLayout root with a single
 * MaterialButton for more options. inflate builds the tree and passes it to bind. bind checks that
 * the button exists and either returns the binding or throws, naming the missing id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;

public final class CellTwoPersonChoiceMoreOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton moreOptionsButton;

  private CellTwoPersonChoiceMoreOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton moreOptionsButton) {
    this.rootView = rootView;
    this.moreOptionsButton = moreOptionsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTwoPersonChoiceMoreOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTwoPersonChoiceMoreOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView call below rather than by the inflater, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_two_person_choice_more_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTwoPersonChoiceMoreOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.moreOptionsButton;
      MaterialButton moreOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsButton == null) {
        break missingId;
      }

      // The cast makes a non-ConstraintLayout root fail with a ClassCastException even when the
      // button is present.
      return new CellTwoPersonChoiceMoreOptionsBinding((ConstraintLayout) rootView,
          moreOptionsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
