/*
 * Binds the server-controlled KYC buttons layout, whose LinearLayout root holds a next button and
 * a secondary action button. inflate loads the layout, optionally adds it to a parent and hands
 * the root to bind. bind resolves both buttons by ID and, if one is missing, throws a
 * NullPointerException naming the first one it cannot find.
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

public final class KycServerControlledButtonsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind fills both from one cast of the root.
   */
  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialButton secondaryActionButton;

  private KycServerControlledButtonsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull MaterialButton nextButton,
      @NonNull MaterialButton secondaryActionButton) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.nextButton = nextButton;
    this.secondaryActionButton = secondaryActionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KycServerControlledButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KycServerControlledButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means inflation itself never attaches, so the explicit addView below is the
    // only way the view gets attached.
    View root = inflater.inflate(R.layout.kyc_server_controlled_buttons_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KycServerControlledButtonsLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is the buttons container itself, so it is cast rather than looked up; a root of
      // any other type throws ClassCastException here, before either button is searched.
      LinearLayout buttonsLayout = (LinearLayout) rootView;

      // Buttons are checked in field order with nextButton first, so if both are missing the error
      // names nextButton.
      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.secondaryActionButton;
      MaterialButton secondaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionButton == null) {
        break missingId;
      }

      return new KycServerControlledButtonsLayoutBinding((LinearLayout) rootView, buttonsLayout,
          nextButton, secondaryActionButton);
    }
    // Reached only through a break, when id still holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
