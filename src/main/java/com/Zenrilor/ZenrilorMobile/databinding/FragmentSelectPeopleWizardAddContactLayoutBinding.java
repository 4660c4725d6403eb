/*
 * Binds the add-contact step of the select-people wizard, whose root is a ConstraintLayout. bind,
 * reached directly or from either inflate overload, resolves the disclaimer text, the email and
 * name TextInputLayouts, a LongOvalRoundedCornerButton and an included toolbar, in that order. The
 * toolbar is wrapped in a ToolbarCustomTitleLayoutBinding. If a child is missing, no instance is
 * made, and a NullPointerException names the id that failed.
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
import com.Zenrilor.ZenrilorMobile.features.shared.views.LongOvalRoundedCornerButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentSelectPeopleWizardAddContactLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView disclaimerText;

  @NonNull
  public final TextInputLayout emailInputField;

  /**
   * A project-specific button type; the view with this id must be an instance of it, or the typed
   * assignment in bind fails.
   */
  @NonNull
  public final LongOvalRoundedCornerButton finish;

  @NonNull
  public final TextInputLayout nameInputField;

  /**
   * Nested binding for the included toolbar layout, created from the view found under
   * R.id.toolbar.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private FragmentSelectPeopleWizardAddContactLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView disclaimerText, @NonNull TextInputLayout emailInputField,
      @NonNull LongOvalRoundedCornerButton finish, @NonNull TextInputLayout nameInputField,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.disclaimerText = disclaimerText;
    this.emailInputField = emailInputField;
    this.finish = finish;
    this.nameInputField = nameInputField;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectPeopleWizardAddContactLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectPeopleWizardAddContactLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, whatever the flag says; the addView below is the only place the
    // tree joins the parent.
    View root = inflater.inflate(R.layout.fragment_select_people_wizard_add_contact_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectPeopleWizardAddContactLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id to report it.
    int id;
    missingId: {
      // Each id is assigned just before its lookup, so a break leaves id naming the view that
      // returned null.
      id = R.id.disclaimerText;
      MaterialTextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerText == null) {
        break missingId;
      }

      id = R.id.emailInputField;
      TextInputLayout emailInputField = ViewBindings.findChildViewById(rootView, id);
      if (emailInputField == null) {
        break missingId;
      }

      id = R.id.finish;
      LongOvalRoundedCornerButton finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.nameInputField;
      TextInputLayout nameInputField = ViewBindings.findChildViewById(rootView, id);
      if (nameInputField == null) {
        break missingId;
      }

      // Looked up last, so a layout missing both nameInputField and toolbar reports
      // nameInputField.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built only once the toolbar view exists; all five lookups have succeeded by the time the
      // constructor runs.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      // The cast requires a ConstraintLayout root; a different root type throws
      // ClassCastException, not the missing-view error.
      return new FragmentSelectPeopleWizardAddContactLayoutBinding((ConstraintLayout) rootView,
          disclaimerText, emailInputField, finish, nameInputField, binding_toolbar);
    }
    // The message carries the full resource name, for example "package:id/toolbar" when the
    // toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
