/*
 * Binds a layout whose root is the only view it exposes: inflate creates the tree and bind casts
 * the root to FrameLayout. The same object is stored both as the root and as
 * selectPeopleFragmentContainer, so no child lookups take place.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;

public final class ActivitySelectPeopleWizardEntryLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, since bind casts the root instead of searching for a child.
   */
  @NonNull
  public final FrameLayout selectPeopleFragmentContainer;

  private ActivitySelectPeopleWizardEntryLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout selectPeopleFragmentContainer) {
    this.rootView = rootView;
    this.selectPeopleFragmentContainer = selectPeopleFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectPeopleWizardEntryLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectPeopleWizardEntryLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the parent only supplies layout parameters; attachToParent then
    // adds the root, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_people_wizard_entry_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectPeopleWizardEntryLayoutBinding bind(@NonNull View rootView) {
    // With no children to look up there is no missing-id path; a null root is rejected here with
    // the bare message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a FrameLayout.
    FrameLayout selectPeopleFragmentContainer = (FrameLayout) rootView;

    return new ActivitySelectPeopleWizardEntryLayoutBinding((FrameLayout) rootView,
        selectPeopleFragmentContainer);
  }
}
