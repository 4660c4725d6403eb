/*
 * Binds fragment_onboarding_generic_confirmation_code_layout to typed fields: a nested buttons
 * binding, the SWEditText code, the ScrollView contentFrame and the root ConstraintLayout. The
 * root is exposed both through getRoot and as mainLayout. bind looks up buttons, code and
 * contentFrame in that order, building the nested binding right after buttons is found. It throws
 * NullPointerException naming the first absent id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWEditText;

public final class FragmentOnboardingGenericConfirmationCodeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KycServerControlledButtonsLayoutBinding buttons;

  @NonNull
  public final SWEditText code;

  @NonNull
  public final ScrollView contentFrame;

  /**
   * Same object as rootView, set from a cast of the root rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  private FragmentOnboardingGenericConfirmationCodeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull KycServerControlledButtonsLayoutBinding buttons, @NonNull SWEditText code,
      @NonNull ScrollView contentFrame, @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.code = code;
    this.contentFrame = contentFrame;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingGenericConfirmationCodeLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingGenericConfirmationCodeLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToRoot stays false so the returned view
    // is the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_onboarding_generic_confirmation_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingGenericConfirmationCodeLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: a layout with buttons and contentFrame but no code stops at the second step with id
    // set to R.id.code, and contentFrame is never looked up.
    missingId: {
      id = R.id.buttons;
      View buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }
      // Built from the found view before code is checked, so its own lookups run even when a later
      // view here is absent.
      KycServerControlledButtonsLayoutBinding binding_buttons = KycServerControlledButtonsLayoutBinding.bind(buttons);

      id = R.id.code;
      SWEditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      ScrollView contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      return new FragmentOnboardingGenericConfirmationCodeLayoutBinding((ConstraintLayout) rootView,
          binding_buttons, code, contentFrame, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
