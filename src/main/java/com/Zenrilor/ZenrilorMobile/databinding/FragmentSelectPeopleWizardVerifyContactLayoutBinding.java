/*
 * Gives typed access to the views of the fragment_select_people_wizard_verify_contact_layout
 * layout. inflate builds the view tree from that layout and hands it to bind. bind looks up four
 * required children by id and wraps them, with the ConstraintLayout root, in an immutable holder.
 * Callers reach the views through the public final fields and reach the root through getRoot.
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
import com.Zenrilor.ZenrilorMobile.features.shared.views.LongOvalRoundedCornerButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentSelectPeopleWizardVerifyContactLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView disclaimer;

  @NonNull
  public final LongOvalRoundedCornerButton finish;

  @NonNull
  public final RecyclerView selectedPeopleList;

  /**
   * Not a View but a nested binding for the included toolbar layout, built by
   * ToolbarCustomTitleLayoutBinding.bind on the view found under R.id.toolbar.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private FragmentSelectPeopleWizardVerifyContactLayoutBinding(
      @NonNull ConstraintLayout rootView, @NonNull MaterialTextView disclaimer,
      @NonNull LongOvalRoundedCornerButton finish, @NonNull RecyclerView selectedPeopleList,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.disclaimer = disclaimer;
    this.finish = finish;
    this.selectedPeopleList = selectedPeopleList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectPeopleWizardVerifyContactLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to LayoutInflater so the parent only supplies layout parameters, then attaches by
   * hand when attachToParent is true; in that case parent must be non-null or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentSelectPeopleWizardVerifyContactLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_people_wizard_verify_contact_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectPeopleWizardVerifyContactLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the lookup, so a break out of this labeled block leaves
    // id naming the first view that was not found; the order of the steps decides which one is
    // reported when several are missing.
    missingId: {
      id = R.id.disclaimer;
      MaterialTextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.finish;
      LongOvalRoundedCornerButton finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.selectedPeopleList;
      RecyclerView selectedPeopleList = ViewBindings.findChildViewById(rootView, id);
      if (selectedPeopleList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      // The cast throws ClassCastException if the root of the layout is not a ConstraintLayout.
      return new FragmentSelectPeopleWizardVerifyContactLayoutBinding((ConstraintLayout) rootView,
          disclaimer, finish, selectedPeopleList, binding_toolbar);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
