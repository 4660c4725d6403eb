/*
 * Binds the passcode_lock_screen view tree to typed fields: two SWEditText inputs, a fingerprint
 * ImageButton, a logo image, logout and step text views, a gray bar, an inner ConstraintLayout and
 * the scrolling root. inflate builds the tree and passes it to bind, which resolves each child in
 * turn and throws a NullPointerException naming the first one that is absent. Only after every
 * check passes does the private constructor store the views, so each public field of a returned
 * instance is non-null.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWEditText;
import com.google.android.material.textview.MaterialTextView;

public final class PasscodeLockScreenBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final ScrollView parentScollView;

  @NonNull
  public final SWEditText pinCodeBackingView;

  @NonNull
  public final ImageButton pinCodeFingerprintImageview;

  @NonNull
  public final LinearLayout pinCodeGrayBar;

  @NonNull
  public final SWEditText pinCodeInputView;

  @NonNull
  public final ImageView pinCodeLogoImageview;

  @NonNull
  public final MaterialTextView pinCodeLogoutTextview;

  @NonNull
  public final MaterialTextView pinCodeStepTextview;

  private PasscodeLockScreenBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout baseLayout, @NonNull ScrollView parentScollView,
      @NonNull SWEditText pinCodeBackingView, @NonNull ImageButton pinCodeFingerprintImageview,
      @NonNull LinearLayout pinCodeGrayBar, @NonNull SWEditText pinCodeInputView,
      @NonNull ImageView pinCodeLogoImageview, @NonNull MaterialTextView pinCodeLogoutTextview,
      @NonNull MaterialTextView pinCodeStepTextview) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.parentScollView = parentScollView;
    this.pinCodeBackingView = pinCodeBackingView;
    this.pinCodeFingerprintImageview = pinCodeFingerprintImageview;
    this.pinCodeGrayBar = pinCodeGrayBar;
    this.pinCodeInputView = pinCodeInputView;
    this.pinCodeLogoImageview = pinCodeLogoImageview;
    this.pinCodeLogoutTextview = pinCodeLogoutTextview;
    this.pinCodeStepTextview = pinCodeStepTextview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PasscodeLockScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasscodeLockScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params here; attaching is done by hand next, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.passcode_lock_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasscodeLockScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.baseLayout;
      // Lookups run in the order written, and the first one that returns null decides which id the
      // exception names.
      ConstraintLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      // This field is the root itself, taken by a cast instead of a lookup because
      // findChildViewById only searches below rootView; a root that is not a ScrollView throws
      // ClassCastException here, before the remaining children are checked.
      ScrollView parentScollView = (ScrollView) rootView;

      id = R.id.pin_code_backing_view;
      // The assignment casts the generic result, so a view with this id that is not an SWEditText
      // fails with ClassCastException rather than reaching the null check.
      SWEditText pinCodeBackingView = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeBackingView == null) {
        break missingId;
      }

      id = R.id.pin_code_fingerprint_imageview;
      ImageButton pinCodeFingerprintImageview = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeFingerprintImageview == null) {
        break missingId;
      }

      id = R.id.pin_code_gray_bar;
      LinearLayout pinCodeGrayBar = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeGrayBar == null) {
        break missingId;
      }

      id = R.id.pin_code_input_view;
      SWEditText pinCodeInputView = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeInputView == null) {
        break missingId;
      }

      id = R.id.pin_code_logo_imageview;
      ImageView pinCodeLogoImageview = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeLogoImageview == null) {
        break missingId;
      }

      id = R.id.pin_code_logout_textview;
      MaterialTextView pinCodeLogoutTextview = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeLogoutTextview == null) {
        break missingId;
      }

      id = R.id.pin_code_step_textview;
      MaterialTextView pinCodeStepTextview = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeStepTextview == null) {
        break missingId;
      }

      // The root is cast again here; it is the same object already held in parentScollView, so
      // rootView and that field point to one ScrollView.
      return new PasscodeLockScreenBinding((ScrollView) rootView, baseLayout, parentScollView,
          pinCodeBackingView, pinCodeFingerprintImageview, pinCodeGrayBar, pinCodeInputView,
          pinCodeLogoImageview, pinCodeLogoutTextview, pinCodeStepTextview);
    }
    // id still holds the failed lookup's id; if pin_code_step_textview were the only view absent,
    // all earlier checks pass and the message names that entry in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
