/*
 * Binds the phone verification modal layout to typed references for its twelve required views,
 * including the code field, the scroll frame, the buttons, the texts and the request-code and
 * submit-code containers. The inflate overloads inflate the layout and pass its root to bind. bind
 * looks up each view in a fixed order and either builds the binding or throws naming the first id
 * it cannot find. Every field is set once in the constructor and is non-null, so callers can use
 * them without checks.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class PhoneVerificationModalLayoutBinding implements ViewBinding {
  /**
   * The inflated layout's root, which bind requires to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText code;

  @NonNull
  public final ScrollView contentFrame;

  @NonNull
  public final IconicsImageView dismissButton;

  @NonNull
  public final MaterialButton noAccessButton;

  @NonNull
  public final MaterialTextView otpSheetTitle;

  @NonNull
  public final MaterialTextView phoneNumber;

  @NonNull
  public final MaterialButton requestCodeButton;

  @NonNull
  public final LinearLayout requestCodeLayout;

  @NonNull
  public final MaterialTextView sendAgain;

  @NonNull
  public final ConstraintLayout submitCodeLayout;

  @NonNull
  public final MaterialTextView verificationScreenInfo;

  @NonNull
  public final MaterialButton verifyCodeButton;

  /**
   * Private, so the only way to get an instance is bind, which has already checked all twelve
   * views for null.
   */
  private PhoneVerificationModalLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText code, @NonNull ScrollView contentFrame,
      @NonNull IconicsImageView dismissButton, @NonNull MaterialButton noAccessButton,
      @NonNull MaterialTextView otpSheetTitle, @NonNull MaterialTextView phoneNumber,
      @NonNull MaterialButton requestCodeButton, @NonNull LinearLayout requestCodeLayout,
      @NonNull MaterialTextView sendAgain, @NonNull ConstraintLayout submitCodeLayout,
      @NonNull MaterialTextView verificationScreenInfo, @NonNull MaterialButton verifyCodeButton) {
    this.rootView = rootView;
    this.code = code;
    this.contentFrame = contentFrame;
    this.dismissButton = dismissButton;
    this.noAccessButton = noAccessButton;
    this.otpSheetTitle = otpSheetTitle;
    this.phoneNumber = phoneNumber;
    this.requestCodeButton = requestCodeButton;
    this.requestCodeLayout = requestCodeLayout;
    this.sendAgain = sendAgain;
    this.submitCodeLayout = submitCodeLayout;
    this.verificationScreenInfo = verificationScreenInfo;
    this.verifyCodeButton = verifyCodeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneVerificationModalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneVerificationModalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root; a given
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.phone_verification_modal_layout, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneVerificationModalLayoutBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // The lookups run top to bottom and each failure breaks out with id still set; e.g. if code
    // and contentFrame are found but dismissButton is not, the message names dismissButton and the
    // remaining nine lookups are skipped.
    missingId: {
      id = R.id.code;
      // The result is cast to the declared type on assignment, so a view with this id but a
      // different class throws ClassCastException instead of breaking out.
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      ScrollView contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      IconicsImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.noAccessButton;
      MaterialButton noAccessButton = ViewBindings.findChildViewById(rootView, id);
      if (noAccessButton == null) {
        break missingId;
      }

      id = R.id.otpSheetTitle;
      MaterialTextView otpSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (otpSheetTitle == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      MaterialTextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.requestCodeButton;
      MaterialButton requestCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (requestCodeButton == null) {
        break missingId;
      }

      id = R.id.requestCodeLayout;
      LinearLayout requestCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (requestCodeLayout == null) {
        break missingId;
      }

      id = R.id.sendAgain;
      MaterialTextView sendAgain = ViewBindings.findChildViewById(rootView, id);
      if (sendAgain == null) {
        break missingId;
      }

      id = R.id.submitCodeLayout;
      ConstraintLayout submitCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (submitCodeLayout == null) {
        break missingId;
      }

      id = R.id.verificationScreenInfo;
      MaterialTextView verificationScreenInfo = ViewBindings.findChildViewById(rootView, id);
      if (verificationScreenInfo == null) {
        break missingId;
      }

      id = R.id.verifyCodeButton;
      MaterialButton verifyCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeButton == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new PhoneVerificationModalLayoutBinding((LinearLayout) rootView, code, contentFrame,
          dismissButton, noAccessButton, otpSheetTitle, phoneNumber, requestCodeButton,
          requestCodeLayout, sendAgain, submitCodeLayout, verificationScreenInfo, verifyCodeButton);
    }
    // Turns the id left by the failed lookup into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
