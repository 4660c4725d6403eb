/*
 * Binds the two views of R.layout.fragment_login_phone_prompt_success, an ImageView and a
 * MaterialTextView, under a ConstraintLayout root. inflate builds the tree and passes it to bind,
 * which finds each child by id and builds the binding, or throws a NullPointerException naming the
 * first missing id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentLoginPhonePromptSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView taxPlusSign;

  @NonNull
  public final MaterialTextView textSuccess;

  private FragmentLoginPhonePromptSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView taxPlusSign, @NonNull MaterialTextView textSuccess) {
    this.rootView = rootView;
    this.taxPlusSign = taxPlusSign;
    this.textSuccess = textSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginPhonePromptSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginPhonePromptSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching is left to the addView call, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_phone_prompt_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginPhonePromptSuccessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // taxPlusSign is checked before textSuccess, so if neither exists the message names
    // taxPlusSign.
    missingId: {
      id = R.id.taxPlusSign;
      ImageView taxPlusSign = ViewBindings.findChildViewById(rootView, id);
      if (taxPlusSign == null) {
        break missingId;
      }

      id = R.id.textSuccess;
      MaterialTextView textSuccess = ViewBindings.findChildViewById(rootView, id);
      if (textSuccess == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout fails with
      // ClassCastException after both children were found.
      return new FragmentLoginPhonePromptSuccessBinding((ConstraintLayout) rootView, taxPlusSign,
          textSuccess);
    }
    // Reached only through a break, with id holding the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
