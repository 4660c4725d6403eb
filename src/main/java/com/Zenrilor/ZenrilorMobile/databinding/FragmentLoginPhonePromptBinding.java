/*
 * Binds the views of R.layout.fragment_login_phone_prompt to typed fields. inflate builds the tree
 * and calls bind. bind looks up ten required children by id in a fixed order, casts the root to
 * ConstraintLayout as phonePromptLayout, and passes everything to the private constructor. The
 * first id with no matching view stops the lookups and is reported in a NullPointerException, so a
 * partly filled binding is never returned.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

public final class FragmentLoginPhonePromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * Holds a MaterialCardView; the CountryPickerButton instance is countryPickerView.
   */
  @NonNull
  public final MaterialCardView countryPickerButton;

  @NonNull
  public final CountryPickerButton countryPickerView;

  @NonNull
  public final MaterialTextView labelPhoneNumber;

  @NonNull
  public final MaterialButton nextButton;

  /**
   * A TextInputLayout, so the typed text is reached through its EditText, not through this field
   * directly.
   */
  @NonNull
  public final TextInputLayout phoneNumberView;

  @NonNull
  public final ConstraintLayout phoneNumberViewLayout;

  /**
   * Same object as the root view.
   */
  @NonNull
  public final ConstraintLayout phonePromptLayout;

  @NonNull
  public final MaterialButton skipActionButton;

  @NonNull
  public final MaterialTextView textHeading;

  @NonNull
  public final SWDraweeView userAvatar;

  /**
   * Private, so instances come only from bind, after all ten lookups succeeded.
   */
  private FragmentLoginPhonePromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull MaterialCardView countryPickerButton,
      @NonNull CountryPickerButton countryPickerView, @NonNull MaterialTextView labelPhoneNumber,
      @NonNull MaterialButton nextButton, @NonNull TextInputLayout phoneNumberView,
      @NonNull ConstraintLayout phoneNumberViewLayout, @NonNull ConstraintLayout phonePromptLayout,
      @NonNull MaterialButton skipActionButton, @NonNull MaterialTextView textHeading,
      @NonNull SWDraweeView userAvatar) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.countryPickerButton = countryPickerButton;
    this.countryPickerView = countryPickerView;
    this.labelPhoneNumber = labelPhoneNumber;
    this.nextButton = nextButton;
    this.phoneNumberView = phoneNumberView;
    this.phoneNumberViewLayout = phoneNumberViewLayout;
    this.phonePromptLayout = phonePromptLayout;
    this.skipActionButton = skipActionButton;
    this.textHeading = textHeading;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not applied as layout params.
   */
  @NonNull
  public static FragmentLoginPhonePromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginPhonePromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is added to it below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_phone_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginPhonePromptBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each check writes id first, so a break leaves id naming the view that was not found. If both
    // nextButton and userAvatar are absent, the message names nextButton, since it is checked
    // earlier.
    missingId: {
      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.countryPickerButton;
      MaterialCardView countryPickerButton = ViewBindings.findChildViewById(rootView, id);
      if (countryPickerButton == null) {
        break missingId;
      }

      id = R.id.countryPickerView;
      // Typed lookup: if the view with this id has another class, the assignment throws
      // ClassCastException instead of taking the missing-id path.
      CountryPickerButton countryPickerView = ViewBindings.findChildViewById(rootView, id);
      if (countryPickerView == null) {
        break missingId;
      }

      id = R.id.labelPhoneNumber;
      MaterialTextView labelPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (labelPhoneNumber == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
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

      // The cast comes after seven successful lookups, so a root that is not a ConstraintLayout
      // fails here with ClassCastException, not earlier.
      ConstraintLayout phonePromptLayout = (ConstraintLayout) rootView;

      id = R.id.skipActionButton;
      MaterialButton skipActionButton = ViewBindings.findChildViewById(rootView, id);
      if (skipActionButton == null) {
        break missingId;
      }

      id = R.id.textHeading;
      MaterialTextView textHeading = ViewBindings.findChildViewById(rootView, id);
      if (textHeading == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      SWDraweeView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      return new FragmentLoginPhonePromptBinding((ConstraintLayout) rootView, buttonLayout,
          countryPickerButton, countryPickerView, labelPhoneNumber, nextButton, phoneNumberView,
          phoneNumberViewLayout, phonePromptLayout, skipActionButton, textHeading, userAvatar);
    }
    // getResourceName gives the full resource name of the id stored by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
