/*
 * Wraps the views of the invite-acceptance screen, whose root is a ScrollView, so callers reach
 * each child through a typed final field instead of repeated lookups. Callers get an instance from
 * inflate, which builds the view tree from the layout resource and passes it to bind, or from bind
 * directly on a tree that already exists. bind finds every required child by id and throws a
 * NullPointerException naming the first id it cannot find, so a returned instance has all fields
 * set. The toolbar is held as its own nested binding rather than as a plain view.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class ActivityInviteAcceptanceBinding implements ViewBinding {
  /**
   * The same object that getRoot returns; bind casts the passed view to ScrollView, so any other
   * root type throws ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialTextView agreementText;

  @NonNull
  public final EditText emailInputField;

  @NonNull
  public final MaterialTextView emailInputLabel;

  @NonNull
  public final MaterialTextView introText;

  @NonNull
  public final EditText nameInputField;

  @NonNull
  public final MaterialTextView nameInputLabel;

  @NonNull
  public final EditText passwordInputField;

  @NonNull
  public final MaterialTextView passwordInputLabel;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final MaterialTextView passwordRequirement;

  @NonNull
  public final MaterialTextView passwordStatusText;

  @NonNull
  public final LinearLayout screenLayout;

  @NonNull
  public final MaterialButton signUpButton;

  /**
   * Nested binding for the included toolbar, so its inner views are reached as toolbar's own
   * fields.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  @NonNull
  public final IconicsImageView visibilityToggle;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityInviteAcceptanceBinding(@NonNull ScrollView rootView,
      @NonNull MaterialTextView agreementText, @NonNull EditText emailInputField,
      @NonNull MaterialTextView emailInputLabel, @NonNull MaterialTextView introText,
      @NonNull EditText nameInputField, @NonNull MaterialTextView nameInputLabel,
      @NonNull EditText passwordInputField, @NonNull MaterialTextView passwordInputLabel,
      @NonNull LinearLayout passwordLayout, @NonNull MaterialTextView passwordRequirement,
      @NonNull MaterialTextView passwordStatusText, @NonNull LinearLayout screenLayout,
      @NonNull MaterialButton signUpButton, @NonNull ToolbarCustomTitleLayoutBinding toolbar,
      @NonNull IconicsImageView visibilityToggle) {
    this.rootView = rootView;
    this.agreementText = agreementText;
    this.emailInputField = emailInputField;
    this.emailInputLabel = emailInputLabel;
    this.introText = introText;
    this.nameInputField = nameInputField;
    this.nameInputLabel = nameInputLabel;
    this.passwordInputField = passwordInputField;
    this.passwordInputLabel = passwordInputLabel;
    this.passwordLayout = passwordLayout;
    this.passwordRequirement = passwordRequirement;
    this.passwordStatusText = passwordStatusText;
    this.screenLayout = screenLayout;
    this.signUpButton = signUpButton;
    this.toolbar = toolbar;
    this.visibilityToggle = visibilityToggle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteAcceptanceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root has no container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteAcceptanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always done separately below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_invite_acceptance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteAcceptanceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search. A break out of this block therefore leaves id naming the view
    // that was missing, later lookups are skipped, and only the first absent view is reported.
    missingId: {
      id = R.id.agreementText;
      MaterialTextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.emailInputField;
      EditText emailInputField = ViewBindings.findChildViewById(rootView, id);
      if (emailInputField == null) {
        break missingId;
      }

      id = R.id.emailInputLabel;
      MaterialTextView emailInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLabel == null) {
        break missingId;
      }

      id = R.id.introText;
      MaterialTextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.nameInputField;
      EditText nameInputField = ViewBindings.findChildViewById(rootView, id);
      if (nameInputField == null) {
        break missingId;
      }

      id = R.id.nameInputLabel;
      MaterialTextView nameInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLabel == null) {
        break missingId;
      }

      id = R.id.passwordInputField;
      EditText passwordInputField = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputField == null) {
        break missingId;
      }

      id = R.id.passwordInputLabel;
      MaterialTextView passwordInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLabel == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.passwordRequirement;
      MaterialTextView passwordRequirement = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirement == null) {
        break missingId;
      }

      id = R.id.passwordStatusText;
      MaterialTextView passwordStatusText = ViewBindings.findChildViewById(rootView, id);
      if (passwordStatusText == null) {
        break missingId;
      }

      id = R.id.screenLayout;
      LinearLayout screenLayout = ViewBindings.findChildViewById(rootView, id);
      if (screenLayout == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      MaterialButton signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      // The toolbar is found as a plain View and then wrapped by its own binding's bind, which
      // resolves the toolbar's inner views.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      id = R.id.visibilityToggle;
      IconicsImageView visibilityToggle = ViewBindings.findChildViewById(rootView, id);
      if (visibilityToggle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view. The cast of the root to ScrollView
      // happens here, after the lookups.
      return new ActivityInviteAcceptanceBinding((ScrollView) rootView, agreementText, emailInputField,
          emailInputLabel, introText, nameInputField, nameInputLabel, passwordInputField,
          passwordInputLabel, passwordLayout, passwordRequirement, passwordStatusText, screenLayout,
          signUpButton, binding_toolbar, visibilityToggle);
    }
    // Example: if the layout had no view with id signUpButton, id would still hold
    // R.id.signUpButton here. getResourceName would return its full name ending in
    // id/signUpButton, and the message would name that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
