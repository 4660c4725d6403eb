/*
 * Binds the sign-up layout's views into final fields. These include text input layouts for name,
 * email, password and phone, a country picker, an avatar with a capture button, a done button,
 * terms text and a scroll view. inflate produces a detached root and passes it to bind. bind
 * checks each id in a fixed order, takes the root itself as signupLayout, and wraps the toolbar
 * view in its own binding. The first missing id ends the lookups and raises an error naming it, so
 * a returned instance has every field set.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.CountryPickerButton;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Binding for fragment_zenrilor_signup_layout: nineteen views plus the nested toolbar binding,
 * all required, in the order bind checks them.
 */
public final class FragmentZenrilorSignupLayoutBinding implements ViewBinding {
  /**
   * The same object as signupLayout; bind passes the one root view for both parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView accountSetupTerms;

  @NonNull
  public final SWDraweeView avatar;

  @NonNull
  public final LinearLayout avatarLayout;

  @NonNull
  public final IconicsImageView captureImageButton;

  @NonNull
  public final MaterialTextView content;

  /**
   * countryPickerButton is a MaterialCardView while countryPickerView is a CountryPickerButton.
   * Check the declared class, not the name, before changing either.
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
  public final LinearLayout headerLayout;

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

  @NonNull
  public final LinearLayout secondaryFieldsLayout;

  /**
   * Not found by id: bind casts the root view into this field.
   */
  @NonNull
  public final ConstraintLayout signupLayout;

  @NonNull
  public final MaterialTextView title;

  /**
   * A nested binding over the view with id toolbar. Only that binding is kept, not the raw view.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  /**
   * Private, so instances come only from bind. Neighbouring parameters share types (several
   * MaterialTextView, TextInputLayout and LinearLayout), so a swapped argument order in the call
   * from bind would still compile but put views in the wrong fields.
   */
  private FragmentZenrilorSignupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView accountSetupTerms, @NonNull SWDraweeView avatar,
      @NonNull LinearLayout avatarLayout, @NonNull IconicsImageView captureImageButton,
      @NonNull MaterialTextView content, @NonNull MaterialCardView countryPickerButton,
      @NonNull CountryPickerButton countryPickerView, @NonNull MaterialTextView currencyText,
      @NonNull MaterialButton doneButton, @NonNull TextInputLayout emailInputField,
      @NonNull LinearLayout headerLayout, @NonNull TextInputLayout nameInputField,
      @NonNull TextInputLayout passwordInputField, @NonNull TextInputLayout phoneNumberView,
      @NonNull ConstraintLayout phoneNumberViewLayout, @NonNull ScrollView scrollView,
      @NonNull LinearLayout secondaryFieldsLayout, @NonNull ConstraintLayout signupLayout,
      @NonNull MaterialTextView title, @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.accountSetupTerms = accountSetupTerms;
    this.avatar = avatar;
    this.avatarLayout = avatarLayout;
    this.captureImageButton = captureImageButton;
    this.content = content;
    this.countryPickerButton = countryPickerButton;
    this.countryPickerView = countryPickerView;
    this.currencyText = currencyText;
    this.doneButton = doneButton;
    this.emailInputField = emailInputField;
    this.headerLayout = headerLayout;
    this.nameInputField = nameInputField;
    this.passwordInputField = passwordInputField;
    this.phoneNumberView = phoneNumberView;
    this.phoneNumberViewLayout = phoneNumberViewLayout;
    this.scrollView = scrollView;
    this.secondaryFieldsLayout = secondaryFieldsLayout;
    this.signupLayout = signupLayout;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZenrilorSignupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZenrilorSignupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout's root, which bind needs.
    // Attaching, when requested, is done separately below.
    View root = inflater.inflate(R.layout.fragment_zenrilor_signup_layout, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZenrilorSignupLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    // Example: if every view up to phoneNumberView is found but phoneNumberViewLayout is not, id
    // is R.id.phoneNumberViewLayout when the block is left, and that name goes into the message.
    // Later ids such as scrollView and title are never searched.
    missingId: {
      id = R.id.accountSetupTerms;
      MaterialTextView accountSetupTerms = ViewBindings.findChildViewById(rootView, id);
      if (accountSetupTerms == null) {
        break missingId;
      }

      id = R.id.avatar;
      SWDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarLayout;
      LinearLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.captureImageButton;
      IconicsImageView captureImageButton = ViewBindings.findChildViewById(rootView, id);
      if (captureImageButton == null) {
        break missingId;
      }

      id = R.id.content;
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.countryPickerButton;
      MaterialCardView countryPickerButton = ViewBindings.findChildViewById(rootView, id);
      if (countryPickerButton == null) {
        break missingId;
      }

      id = R.id.countryPickerView;
      // The variable's type drives the inferred cast, so a view with this id that is not a
      // CountryPickerButton throws ClassCastException rather than being reported as missing.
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

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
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

      id = R.id.secondaryFieldsLayout;
      LinearLayout secondaryFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryFieldsLayout == null) {
        break missingId;
      }

      // No id is set for this step. If the root is not a ConstraintLayout, the ClassCastException
      // escapes instead of the missing-view error, and id still holds R.id.secondaryFieldsLayout.
      ConstraintLayout signupLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only the nested binding built from it is stored.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      // The root is passed twice, once as rootView and once as signupLayout, so both fields refer
      // to one view.
      return new FragmentZenrilorSignupLayoutBinding((ConstraintLayout) rootView, accountSetupTerms,
          avatar, avatarLayout, captureImageButton, content, countryPickerButton, countryPickerView,
          currencyText, doneButton, emailInputField, headerLayout, nameInputField,
          passwordInputField, phoneNumberView, phoneNumberViewLayout, scrollView,
          secondaryFieldsLayout, signupLayout, title, binding_toolbar);
    }
    // getResourceName maps the id left by the break to a package:type/entry name, so the message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
