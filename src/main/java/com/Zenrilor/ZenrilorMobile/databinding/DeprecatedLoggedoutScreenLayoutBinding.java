/*
 * Binds the views of a screen with welcome, login and signup sections. These include a logo and
 * wordmark, name, email, phone and password fields, show-password buttons, country and currency
 * pickers, an avatar, and several action buttons. Both inflate methods create the layout and pass
 * it to bind. bind looks up 27 children by id in field order, takes the root itself as rootLayout,
 * and then builds the binding through the private constructor. The first id that cannot be found
 * stops the process with a NullPointerException naming it, so a partially bound instance never
 * exists. All fields are final and are set only in the constructor.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.CountryPickerButton;
import com.Zenrilor.ZenrilorMobile.customviews.SWButton;
import com.Zenrilor.ZenrilorMobile.customviews.SWEditText;
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.button.MaterialButton;
import com.mikepenz.iconics.view.IconicsButton;

public final class DeprecatedLoggedoutScreenLayoutBinding implements ViewBinding {
  /**
   * The same object as rootLayout: bind passes the root view for both arguments.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout avatarImageHelperFrame;

  @NonNull
  public final SWDraweeView avatarView;

  @NonNull
  public final SWButton backButton;

  @NonNull
  public final CountryPickerButton countryPickerButton;

  @NonNull
  public final SWButton currencyButton;

  @NonNull
  public final SWButton doneButton;

  @NonNull
  public final SWEditText emailField;

  /**
   * A separate view with its own id. bind requires both emailField and emailField2 to be present,
   * so removing either from the layout makes binding throw.
   */
  @NonNull
  public final SWEditText emailField2;

  @NonNull
  public final SWTextView gdprFooter;

  /**
   * loginButton and signupButton are MaterialButton, while the other actions are SWButton. Each
   * cast in bind must match the type declared in the layout, or it throws ClassCastException.
   */
  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final SWButton miscButton;

  @NonNull
  public final SWEditText nameField;

  @NonNull
  public final FrameLayout passwordContainerViewSignup;

  /**
   * The sign-in and sign-up password fields are distinct views with separate ids, each paired with
   * its own show-password button further down.
   */
  @NonNull
  public final SWEditText passwordFieldSignin;

  @NonNull
  public final SWEditText passwordFieldSignup;

  @NonNull
  public final SWEditText phoneField;

  /**
   * Differs from phoneField by one letter but has a different type, LinearLayout versus
   * SWEditText, so mixing the two up fails to compile rather than at run time.
   */
  @NonNull
  public final LinearLayout phoneFields;

  @NonNull
  public final RelativeLayout relativeLayout1;

  /**
   * Not looked up by id: bind assigns the root view here, so this field and getRoot() return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final IconicsButton showPasswordButtonSignin;

  @NonNull
  public final IconicsButton showPasswordButtonSignup;

  @NonNull
  public final MaterialButton signupButton;

  @NonNull
  public final LinearLayout signupLayout;

  @NonNull
  public final ScrollView signupLoginLayout;

  @NonNull
  public final ImageView splashLogo;

  @NonNull
  public final LinearLayout welcomeLayout;

  @NonNull
  public final ImageView wordmark;

  /**
   * Takes 29 arguments in declared field order, and bind passes them by position. Six are
   * SWEditText and four are SWButton, so swapping two arguments of the same type still compiles
   * and silently binds the wrong view to a field.
   */
  private DeprecatedLoggedoutScreenLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout avatarImageHelperFrame, @NonNull SWDraweeView avatarView,
      @NonNull SWButton backButton, @NonNull CountryPickerButton countryPickerButton,
      @NonNull SWButton currencyButton, @NonNull SWButton doneButton,
      @NonNull SWEditText emailField, @NonNull SWEditText emailField2,
      @NonNull SWTextView gdprFooter, @NonNull MaterialButton loginButton,
      @NonNull LinearLayout loginLayout, @NonNull SWButton miscButton, @NonNull SWEditText nameField,
      @NonNull FrameLayout passwordContainerViewSignup, @NonNull SWEditText passwordFieldSignin,
      @NonNull SWEditText passwordFieldSignup, @NonNull SWEditText phoneField,
      @NonNull LinearLayout phoneFields, @NonNull RelativeLayout relativeLayout1,
      @NonNull RelativeLayout rootLayout, @NonNull IconicsButton showPasswordButtonSignin,
      @NonNull IconicsButton showPasswordButtonSignup, @NonNull MaterialButton signupButton,
      @NonNull LinearLayout signupLayout, @NonNull ScrollView signupLoginLayout,
      @NonNull ImageView splashLogo, @NonNull LinearLayout welcomeLayout,
      @NonNull ImageView wordmark) {
    this.rootView = rootView;
    this.avatarImageHelperFrame = avatarImageHelperFrame;
    this.avatarView = avatarView;
    this.backButton = backButton;
    this.countryPickerButton = countryPickerButton;
    this.currencyButton = currencyButton;
    this.doneButton = doneButton;
    this.emailField = emailField;
    this.emailField2 = emailField2;
    this.gdprFooter = gdprFooter;
    this.loginButton = loginButton;
    this.loginLayout = loginLayout;
    this.miscButton = miscButton;
    this.nameField = nameField;
    this.passwordContainerViewSignup = passwordContainerViewSignup;
    this.passwordFieldSignin = passwordFieldSignin;
    this.passwordFieldSignup = passwordFieldSignup;
    this.phoneField = phoneField;
    this.phoneFields = phoneFields;
    this.relativeLayout1 = relativeLayout1;
    this.rootLayout = rootLayout;
    this.showPasswordButtonSignin = showPasswordButtonSignin;
    this.showPasswordButtonSignup = showPasswordButtonSignup;
    this.signupButton = signupButton;
    this.signupLayout = signupLayout;
    this.signupLoginLayout = signupLoginLayout;
    this.splashLogo = splashLogo;
    this.welcomeLayout = welcomeLayout;
    this.wordmark = wordmark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the layout parameters declared on the root element are not resolved against
   * any container.
   */
  @NonNull
  public static DeprecatedLoggedoutScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeprecatedLoggedoutScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets bind run on the new root alone. When attachToParent
    // is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.deprecated_loggedout_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeprecatedLoggedoutScreenLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so that the message after the block names the exact view that
    // was not found.
    int id;
    // Every lookup breaks out of this block on null. Only when all 27 are present does control
    // reach the return. For example, if phoneField and wordmark are both absent, phoneField comes
    // first in order and is the one reported.
    missingId: {
      id = R.id.avatarImageHelperFrame;
      // findViewById also checks the root view itself before its descendants. The cast throws
      // ClassCastException if the found view has a different type.
      FrameLayout avatarImageHelperFrame = (FrameLayout) rootView.findViewById(id);
      if (avatarImageHelperFrame == null) {
        break missingId;
      }

      id = R.id.avatarView;
      SWDraweeView avatarView = (SWDraweeView) rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.backButton;
      SWButton backButton = (SWButton) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.countryPickerButton;
      CountryPickerButton countryPickerButton = (CountryPickerButton) rootView.findViewById(id);
      if (countryPickerButton == null) {
        break missingId;
      }

      id = R.id.currencyButton;
      SWButton currencyButton = (SWButton) rootView.findViewById(id);
      if (currencyButton == null) {
        break missingId;
      }

      id = R.id.doneButton;
      SWButton doneButton = (SWButton) rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.emailField;
      SWEditText emailField = (SWEditText) rootView.findViewById(id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.emailField2;
      SWEditText emailField2 = (SWEditText) rootView.findViewById(id);
      if (emailField2 == null) {
        break missingId;
      }

      id = R.id.gdprFooter;
      SWTextView gdprFooter = (SWTextView) rootView.findViewById(id);
      if (gdprFooter == null) {
        break missingId;
      }

      id = R.id.loginButton;
      MaterialButton loginButton = (MaterialButton) rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginLayout;
      LinearLayout loginLayout = (LinearLayout) rootView.findViewById(id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.miscButton;
      SWButton miscButton = (SWButton) rootView.findViewById(id);
      if (miscButton == null) {
        break missingId;
      }

      id = R.id.nameField;
      SWEditText nameField = (SWEditText) rootView.findViewById(id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.passwordContainerViewSignup;
      FrameLayout passwordContainerViewSignup = (FrameLayout) rootView.findViewById(id);
      if (passwordContainerViewSignup == null) {
        break missingId;
      }

      id = R.id.passwordFieldSignin;
      SWEditText passwordFieldSignin = (SWEditText) rootView.findViewById(id);
      if (passwordFieldSignin == null) {
        break missingId;
      }

      id = R.id.passwordFieldSignup;
      SWEditText passwordFieldSignup = (SWEditText) rootView.findViewById(id);
      if (passwordFieldSignup == null) {
        break missingId;
      }

      id = R.id.phoneField;
      SWEditText phoneField = (SWEditText) rootView.findViewById(id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.phoneFields;
      LinearLayout phoneFields = (LinearLayout) rootView.findViewById(id);
      if (phoneFields == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = (RelativeLayout) rootView.findViewById(id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      // Needs no lookup or null check because it is the passed root itself. The cast fails with
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.showPasswordButtonSignin;
      IconicsButton showPasswordButtonSignin = (IconicsButton) rootView.findViewById(id);
      if (showPasswordButtonSignin == null) {
        break missingId;
      }

      id = R.id.showPasswordButtonSignup;
      IconicsButton showPasswordButtonSignup = (IconicsButton) rootView.findViewById(id);
      if (showPasswordButtonSignup == null) {
        break missingId;
      }

      id = R.id.signupButton;
      MaterialButton signupButton = (MaterialButton) rootView.findViewById(id);
      if (signupButton == null) {
        break missingId;
      }

      id = R.id.signupLayout;
      LinearLayout signupLayout = (LinearLayout) rootView.findViewById(id);
      if (signupLayout == null) {
        break missingId;
      }

      id = R.id.signupLoginLayout;
      ScrollView signupLoginLayout = (ScrollView) rootView.findViewById(id);
      if (signupLoginLayout == null) {
        break missingId;
      }

      id = R.id.splashLogo;
      ImageView splashLogo = (ImageView) rootView.findViewById(id);
      if (splashLogo == null) {
        break missingId;
      }

      id = R.id.welcomeLayout;
      LinearLayout welcomeLayout = (LinearLayout) rootView.findViewById(id);
      if (welcomeLayout == null) {
        break missingId;
      }

      id = R.id.wordmark;
      ImageView wordmark = (ImageView) rootView.findViewById(id);
      if (wordmark == null) {
        break missingId;
      }

      // The root is cast again here for rootView, and the arguments follow the constructor's
      // parameter order exactly. A new view needs a field, a constructor parameter, a lookup above
      // and an argument here, all kept in the same position.
      return new DeprecatedLoggedoutScreenLayoutBinding((RelativeLayout) rootView,
          avatarImageHelperFrame, avatarView, backButton, countryPickerButton, currencyButton,
          doneButton, emailField, emailField2, gdprFooter, loginButton, loginLayout, miscButton,
          nameField, passwordContainerViewSignup, passwordFieldSignin, passwordFieldSignup,
          phoneField, phoneFields, relativeLayout1, rootLayout, showPasswordButtonSignin,
          showPasswordButtonSignup, signupButton, signupLayout, signupLoginLayout, splashLogo,
          welcomeLayout, wordmark);
    }
    // Reached only by a break, with id still holding the failed lookup. getResourceName turns it
    // into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
