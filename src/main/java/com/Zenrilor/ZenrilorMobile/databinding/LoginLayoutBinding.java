/*
 * Wraps the inflated login_layout view tree in one object whose final fields hold the email and
 * password input fields, the forgot-password and login buttons, the root ConstraintLayout and a
 * nested binding for the toolbar. Both inflate overloads inflate the layout and pass the result to
 * bind. bind looks up each child by id in a fixed order and builds the instance only when every
 * lookup succeeds. If a layout edit drops or renames one of these ids, bind fails with a
 * NullPointerException naming that id rather than failing later at first use.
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
import com.google.android.material.textfield.TextInputLayout;

public final class LoginLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout emailInputField;

  @NonNull
  public final MaterialButton forgotPasswordButton;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final ConstraintLayout loginLayout;

  @NonNull
  public final TextInputLayout passwordInputField;

  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  /**
   * Only bind calls this constructor, after every view has been found, so no field of a built
   * instance is null.
   */
  private LoginLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout emailInputField, @NonNull MaterialButton forgotPasswordButton,
      @NonNull MaterialButton loginButton, @NonNull ConstraintLayout loginLayout,
      @NonNull TextInputLayout passwordInputField,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.emailInputField = emailInputField;
    this.forgotPasswordButton = forgotPasswordButton;
    this.loginButton = loginButton;
    this.loginLayout = loginLayout;
    this.passwordInputField = passwordInputField;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent here only supplies layout params; the view is
    // added by hand below, and a caller passing true must supply a non-null parent.
    View root = inflater.inflate(R.layout.login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id being
    // searched for; if loginButton is missing, id equals R.id.loginButton and the exception below
    // names that resource.
    missingId: {
      id = R.id.emailInputField;
      TextInputLayout emailInputField = ViewBindings.findChildViewById(rootView, id);
      if (emailInputField == null) {
        break missingId;
      }

      id = R.id.forgotPasswordButton;
      MaterialButton forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.loginButton;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // loginLayout is the root itself, cast rather than searched for, so it and getRoot() return
      // the same object and it can never be reported missing.
      ConstraintLayout loginLayout = (ConstraintLayout) rootView;

      id = R.id.passwordInputField;
      TextInputLayout passwordInputField = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputField == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The found toolbar View is handed to ToolbarCustomTitleLayoutBinding.bind, and only the
      // resulting nested binding is kept in the toolbar field.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      return new LoginLayoutBinding((ConstraintLayout) rootView, emailInputField,
          forgotPasswordButton, loginButton, loginLayout, passwordInputField, binding_toolbar);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
