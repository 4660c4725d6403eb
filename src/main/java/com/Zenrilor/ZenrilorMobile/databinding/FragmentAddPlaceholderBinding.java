/*
 * Binds the fragment_add_placeholder layout's views: a custom add button, an invite button, a name
 * input field, explanatory text and a badged toolbar include. The inflate overloads create the
 * view tree, and bind turns it into one immutable object. Each required id is checked in a fixed
 * order, and the first one missing stops the bind with a NullPointerException naming it. Callers
 * then reach the views through the public final fields and the root through getRoot.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentAddPlaceholderBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot; bind casts the given root to
   * this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A project-defined button class; bind assigns it from a generic lookup, so the view with this
   * id must be of this type.
   */
  @NonNull
  public final LongOvalRoundedCornerButton buttonAddPlaceHolder;

  @NonNull
  public final MaterialButton buttonInvite;

  /**
   * The input field's wrapper; the text widget inside it is not bound to a field here and is
   * reached through this wrapper.
   */
  @NonNull
  public final TextInputLayout nameInputField;

  @NonNull
  public final MaterialTextView textExplainer;

  /**
   * The included toolbar is held as its own binding, so its inner views are reached through this
   * nested object.
   */
  @NonNull
  public final ToolbarCustomBadgedTitleLayoutBinding toolbar;

  private FragmentAddPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LongOvalRoundedCornerButton buttonAddPlaceHolder,
      @NonNull MaterialButton buttonInvite, @NonNull TextInputLayout nameInputField,
      @NonNull MaterialTextView textExplainer,
      @NonNull ToolbarCustomBadgedTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.buttonAddPlaceHolder = buttonAddPlaceHolder;
    this.buttonInvite = buttonInvite;
    this.nameInputField = nameInputField;
    this.textExplainer = textExplainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Gives the inflater the parent for layout params only; the explicit addView performs any
    // attachment, so a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_add_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is buttonAddPlaceHolder, buttonInvite, nameInputField, textExplainer, toolbar;
    // id is set before each search, so a break leaves it naming the first absent view.
    missingId: {
      id = R.id.buttonAddPlaceHolder;
      // Assignment to a specific type makes the generic lookup cast, so a different class under
      // this id throws ClassCastException.
      LongOvalRoundedCornerButton buttonAddPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddPlaceHolder == null) {
        break missingId;
      }

      id = R.id.buttonInvite;
      MaterialButton buttonInvite = ViewBindings.findChildViewById(rootView, id);
      if (buttonInvite == null) {
        break missingId;
      }

      id = R.id.nameInputField;
      TextInputLayout nameInputField = ViewBindings.findChildViewById(rootView, id);
      if (nameInputField == null) {
        break missingId;
      }

      id = R.id.textExplainer;
      MaterialTextView textExplainer = ViewBindings.findChildViewById(rootView, id);
      if (textExplainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding handles the children of the included toolbar layout; this call runs
      // only once all views of this layout are found.
      ToolbarCustomBadgedTitleLayoutBinding binding_toolbar = ToolbarCustomBadgedTitleLayoutBinding.bind(toolbar);

      return new FragmentAddPlaceholderBinding((ConstraintLayout) rootView, buttonAddPlaceHolder,
          buttonInvite, nameInputField, textExplainer, binding_toolbar);
    }
    // Uses the last id assigned before the break; the resource name has the package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
