/*
 * Binds the edit-contact step of the select-people wizard, whose root is a NestedScrollView. bind,
 * reached directly or from the inflate overloads, finds the contact-details RecyclerView, the name
 * TextInputLayout and the included toolbar. It wraps the toolbar in a
 * ToolbarCustomTitleLayoutBinding and reuses the root as scrollView. A missing child throws with
 * its id, and no instance is created.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentSelectPeopleWizardEditContactLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView contactDetailsList;

  @NonNull
  public final TextInputLayout nameInputField;

  /**
   * Refers to the same NestedScrollView as rootView, because the scroll container is the layout's
   * root.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private FragmentSelectPeopleWizardEditContactLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView contactDetailsList, @NonNull TextInputLayout nameInputField,
      @NonNull NestedScrollView scrollView, @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.contactDetailsList = contactDetailsList;
    this.nameInputField = nameInputField;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectPeopleWizardEditContactLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectPeopleWizardEditContactLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by addView only when attachToParent is true; in
    // that case the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_select_people_wizard_edit_contact_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectPeopleWizardEditContactLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id to report it.
    int id;
    missingId: {
      // The order of lookups decides which id the error names when several are missing.
      id = R.id.contactDetailsList;
      RecyclerView contactDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsList == null) {
        break missingId;
      }

      id = R.id.nameInputField;
      TextInputLayout nameInputField = ViewBindings.findChildViewById(rootView, id);
      if (nameInputField == null) {
        break missingId;
      }

      // No id is set for the root, so a failure at the next step reports toolbar.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Created only after the toolbar view is known to exist.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      return new FragmentSelectPeopleWizardEditContactLayoutBinding((NestedScrollView) rootView,
          contactDetailsList, nameInputField, scrollView, binding_toolbar);
    }
    // id holds the id whose lookup returned null, since the block exits only through break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
