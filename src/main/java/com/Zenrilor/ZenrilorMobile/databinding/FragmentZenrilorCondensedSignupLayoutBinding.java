/*
 * Gives callers typed access to the views of the fragment_zenrilor_condensed_signup_layout layout.
 * inflate builds the view tree and hands its root to bind. bind looks up each required child by id
 * in a fixed order and passes them to the private constructor only if every one is found. A
 * missing view makes bind throw an exception that names that id, so a caller never holds a partly
 * filled instance. The toolbar is exposed as its own nested binding rather than as a view.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.CountryPickerButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds typed references to the views of fragment_zenrilor_condensed_signup_layout. Every field
 * is non-null because bind() throws rather than build an instance with a view missing.
 */
public final class FragmentZenrilorCondensedSignupLayoutBinding implements ViewBinding {
  /**
   * The top of the view tree; getRoot returns it, and it is the same object stored in
   * signupLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView accountSetupTerms;

  /**
   * A card view, distinct from countryPickerView, which is the view of type CountryPickerButton.
   */
  @NonNull
  public final MaterialCardView countryPickerButton;

  @NonNull
  public final CountryPickerButton countryPickerView;

  @NonNull
  public final MaterialTextView currencyText;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final TextInputLayout emailInputField;

  @NonNull
  public final MaterialCardView errorLayout;

  @NonNull
  public final TextInputLayout nameInputField;

  @NonNull
  public final TextInputLayout passwordInputField;

  @NonNull
  public final TextInputLayout phoneNumberView;

  @NonNull
  public final ConstraintLayout phoneNumberViewLayout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Same object as rootView: bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout signupLayout;

  /**
   * Binding for a nested layout, built from the view with id toolbar, so that layout's children
   * are reached through it.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private FragmentZenrilorCondensedSignupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView accountSetupTerms, @NonNull MaterialCardView countryPickerButton,
      @NonNull CountryPickerButton countryPickerView, @NonNull MaterialTextView currencyText,
      @NonNull MaterialButton doneButton, @NonNull TextInputLayout emailInputField,
      @NonNull MaterialCardView errorLayout, @NonNull TextInputLayout nameInputField,
      @NonNull TextInputLayout passwordInputField, @NonNull TextInputLayout phoneNumberView,
      @NonNull ConstraintLayout phoneNumberViewLayout, @NonNull ScrollView scrollView,
      @NonNull ConstraintLayout signupLayout, @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.accountSetupTerms = accountSetupTerms;
    this.countryPickerButton = countryPickerButton;
    this.countryPickerView = countryPickerView;
    this.currencyText = currencyText;
    this.doneButton = doneButton;
    this.emailInputField = emailInputField;
    this.errorLayout = errorLayout;
    this.nameInputField = nameInputField;
    this.passwordInputField = passwordInputField;
    this.phoneNumberView = phoneNumberView;
    this.phoneNumberViewLayout = phoneNumberViewLayout;
    this.scrollView = scrollView;
    this.signupLayout = signupLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZenrilorCondensedSignupLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZenrilorCondensedSignupLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only to build layout params. Attaching is done
    // by hand below so that the returned root is the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_zenrilor_condensed_signup_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentZenrilorCondensedSignupLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before testing the result. A break jumps past the return to
    // the throw below, which reports the first view not found. For example, if doneButton is
    // absent, the ids after it are never checked.
    missingId: {
      id = R.id.accountSetupTerms;
      MaterialTextView accountSetupTerms = ViewBindings.findChildViewById(rootView, id);
      if (accountSetupTerms == null) {
        break missingId;
      }

      id = R.id.countryPickerButton;
      MaterialCardView countryPickerButton = ViewBindings.findChildViewById(rootView, id);
      if (countryPickerButton == null) {
        break missingId;
      }

      id = R.id.countryPickerView;
      CountryPickerButton countryPickerView = ViewBindings.findChildViewById(rootView, id);
      if (countryPickerView == null) {
        break missingId;
      }

      id = R.id.currencyText;
      MaterialTextView currencyText = ViewBindings.findChildViewById(rootView, id);
      if (currencyText == null) {
        break missingId;
      }

      id = R.id.doneButton;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.emailInputField;
      TextInputLayout emailInputField = ViewBindings.findChildViewById(rootView, id);
      if (emailInputField == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      MaterialCardView errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.nameInputField;
      TextInputLayout nameInputField = ViewBindings.findChildViewById(rootView, id);
      if (nameInputField == null) {
        break missingId;
      }

      id = R.id.passwordInputField;
      TextInputLayout passwordInputField = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputField == null) {
        break missingId;
      }

      id = R.id.phoneNumberView;
      TextInputLayout phoneNumberView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberView == null) {
        break missingId;
      }

      id = R.id.phoneNumberViewLayout;
      ConstraintLayout phoneNumberViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberViewLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root itself serves as signupLayout. A root that is not a ConstraintLayout fails this
      // cast with ClassCastException, and only after all the earlier lookups have succeeded.
      ConstraintLayout signupLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      // Looked up as a plain View because only the nested binding needs its children.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      // The root is cast again for the rootView field, so rootView and signupLayout end up as one
      // object.
      return new FragmentZenrilorCondensedSignupLayoutBinding((ConstraintLayout) rootView,
          accountSetupTerms, countryPickerButton, countryPickerView, currencyText, doneButton,
          emailInputField, errorLayout, nameInputField, passwordInputField, phoneNumberView,
          phoneNumberViewLayout, scrollView, signupLayout, binding_toolbar);
    }
    // Reached only through a break. getResourceName turns the int id into its package-qualified
    // name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
