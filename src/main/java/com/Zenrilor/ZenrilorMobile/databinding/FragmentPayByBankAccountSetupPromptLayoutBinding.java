/*
 * Wraps the inflated setup-prompt layout, with its title, text, connect, not-now and dismiss
 * controls, in one object whose final fields hold each required child view. Both inflate overloads
 * end in bind, and bind can also be called on a view already inflated elsewhere. bind looks up
 * every child by id and stops at the first absent one, throwing with that id's resource name, so a
 * returned binding never holds a null field. The root must be a LinearLayout because bind casts it
 * directly.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Exposes view bindings for the fragment_pay_by_bank_account_setup_prompt_layout layout.
 */
public final class FragmentPayByBankAccountSetupPromptLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, unlike the public child fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton connectBankButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final IconicsImageView dismissButton;

  @NonNull
  public final MaterialButton notNowButton;

  @NonNull
  public final MaterialTextView promptSheetText;

  @NonNull
  public final MaterialTextView promptSheetTitle;

  /**
   * Private so instances come only from bind, after every view has been found.
   */
  private FragmentPayByBankAccountSetupPromptLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton connectBankButton, @NonNull LinearLayout contentLayout,
      @NonNull IconicsImageView dismissButton, @NonNull MaterialButton notNowButton,
      @NonNull MaterialTextView promptSheetText, @NonNull MaterialTextView promptSheetTitle) {
    this.rootView = rootView;
    this.connectBankButton = connectBankButton;
    this.contentLayout = contentLayout;
    this.dismissButton = dismissButton;
    this.notNowButton = notNowButton;
    this.promptSheetText = promptSheetText;
    this.promptSheetTitle = promptSheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so layout params declared on the root in XML are not applied.
   */
  @NonNull
  public static FragmentPayByBankAccountSetupPromptLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayByBankAccountSetupPromptLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true inflate would return the parent, and
    // bind needs the inflated root. A non-null parent still lends the root its layout params, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_pay_by_bank_account_setup_prompt_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayByBankAccountSetupPromptLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Views are checked in this fixed order, so when several are missing only the first in this
      // order is reported.
      id = R.id.connectBankButton;
      MaterialButton connectBankButton = ViewBindings.findChildViewById(rootView, id);
      if (connectBankButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      IconicsImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.notNowButton;
      MaterialButton notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      id = R.id.promptSheetText;
      MaterialTextView promptSheetText = ViewBindings.findChildViewById(rootView, id);
      if (promptSheetText == null) {
        break missingId;
      }

      id = R.id.promptSheetTitle;
      MaterialTextView promptSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (promptSheetTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout's root is of another
      // type.
      return new FragmentPayByBankAccountSetupPromptLayoutBinding((LinearLayout) rootView,
          connectBankButton, contentLayout, dismissButton, notNowButton, promptSheetText,
          promptSheetTitle);
    }
    // Reached only by a break, with id holding the first missing view. For example, if
    // contentLayout is absent, the message ends with a name of the form package:id/contentLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
