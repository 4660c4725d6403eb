/*
 * Exposes the logged-out screen's views as final fields over a RelativeLayout root: two
 * containers, login and signup buttons, a logo, a footer text and two nested layouts. inflate
 * creates the layout and delegates to bind. bind checks the required views in a fixed order and
 * throws, naming the first one that is missing. The root is exposed twice, through getRoot and
 * through rootLayout, and both point to the same object.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class LoggedoutScreenPhoneCodeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final MaterialTextView gdprFooter;

  @NonNull
  public final FragmentContainerView googleLogin;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final RelativeLayout relativeLayout1;

  /**
   * This is the same object as rootView. bind takes it from the root instead of searching for it,
   * so it can never be reported missing.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final MaterialButton signupButton;

  @NonNull
  public final ImageView splashLogo;

  @NonNull
  public final LinearLayout welcomeLayout;

  private LoggedoutScreenPhoneCodeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull MaterialTextView gdprFooter,
      @NonNull FragmentContainerView googleLogin, @NonNull MaterialButton loginButton,
      @NonNull RelativeLayout relativeLayout1, @NonNull RelativeLayout rootLayout,
      @NonNull MaterialButton signupButton, @NonNull ImageView splashLogo,
      @NonNull LinearLayout welcomeLayout) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.gdprFooter = gdprFooter;
    this.googleLogin = googleLogin;
    this.loginButton = loginButton;
    this.relativeLayout1 = relativeLayout1;
    this.rootLayout = rootLayout;
    this.signupButton = signupButton;
    this.splashLogo = splashLogo;
    this.welcomeLayout = welcomeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoggedoutScreenPhoneCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root is detached and has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoggedoutScreenPhoneCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent. attachToParent true
    // therefore relies on parent being non-null for the addView below.
    View root = inflater.inflate(R.layout.loggedout_screen_phone_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoggedoutScreenPhoneCodeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order and stop at the first failure. If both loginButton and splashLogo
    // are absent, the exception names only loginButton, and splashLogo is reported on the next run
    // once loginButton is present.
    missingId: {
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.fragmentContainer);
      if (fragmentContainer == null) {
        id = R.id.fragmentContainer;
        break missingId;
      }

      MaterialTextView gdprFooter = ViewBindings.findChildViewById(rootView, R.id.gdprFooter);
      if (gdprFooter == null) {
        id = R.id.gdprFooter;
        break missingId;
      }

      FragmentContainerView googleLogin = ViewBindings.findChildViewById(rootView, R.id.googleLogin);
      if (googleLogin == null) {
        id = R.id.googleLogin;
        break missingId;
      }

      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, R.id.loginButton);
      if (loginButton == null) {
        id = R.id.loginButton;
        break missingId;
      }

      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, R.id.relativeLayout1);
      if (relativeLayout1 == null) {
        id = R.id.relativeLayout1;
        break missingId;
      }

      // rootLayout is the root itself, so it needs no lookup or null check. A root that is not a
      // RelativeLayout fails here with a ClassCastException, not with the missing-view exception.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      MaterialButton signupButton = ViewBindings.findChildViewById(rootView, R.id.signupButton);
      if (signupButton == null) {
        id = R.id.signupButton;
        break missingId;
      }

      ImageView splashLogo = ViewBindings.findChildViewById(rootView, R.id.splashLogo);
      if (splashLogo == null) {
        id = R.id.splashLogo;
        break missingId;
      }

      LinearLayout welcomeLayout = ViewBindings.findChildViewById(rootView, R.id.welcomeLayout);
      if (welcomeLayout == null) {
        id = R.id.welcomeLayout;
        break missingId;
      }

      // Every argument is non-null at this point. Each searched view passed its check, and the two
      // values taken from the root come from the non-null rootView.
      return new LoggedoutScreenPhoneCodeLayoutBinding((RelativeLayout) rootView, fragmentContainer,
          gdprFooter, googleLogin, loginButton, relativeLayout1, rootLayout, signupButton,
          splashLogo, welcomeLayout);
    }
    // The message carries the full resource name, for example package:id/gdprFooter, which
    // identifies exactly which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
