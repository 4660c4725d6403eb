/*
 * Maps the swp_pre_onboarding_balance_module layout onto typed fields: a ConstraintLayout root, a
 * nested content ConstraintLayout, title, caption and content texts, an action button, an
 * IconicsImageView help icon, and a topBuffer typed only as View. inflate builds the views and
 * always finishes through bind, which is also the entry point for views inflated elsewhere.
 * Because of this, the required-view checks live in one place.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class SwpPreOnboardingBalanceModuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton action;

  @NonNull
  public final MaterialTextView captionText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialTextView contentText;

  @NonNull
  public final IconicsImageView helpIcon;

  @NonNull
  public final ConstraintLayout preOnboardingBalanceModuleItemLayout;

  @NonNull
  public final MaterialTextView titleText;

  /**
   * Typed as View, so a view of any class with this ID satisfies bind.
   */
  @NonNull
  public final View topBuffer;

  private SwpPreOnboardingBalanceModuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton action, @NonNull MaterialTextView captionText,
      @NonNull ConstraintLayout contentLayout, @NonNull MaterialTextView contentText,
      @NonNull IconicsImageView helpIcon, @NonNull ConstraintLayout preOnboardingBalanceModuleItemLayout,
      @NonNull MaterialTextView titleText, @NonNull View topBuffer) {
    this.rootView = rootView;
    this.action = action;
    this.captionText = captionText;
    this.contentLayout = contentLayout;
    this.contentText = contentText;
    this.helpIcon = helpIcon;
    this.preOnboardingBalanceModuleItemLayout = preOnboardingBalanceModuleItemLayout;
    this.titleText = titleText;
    this.topBuffer = topBuffer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwpPreOnboardingBalanceModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwpPreOnboardingBalanceModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, inflate uses it only for layout params and returns the new root. If
    // attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.swp_pre_onboarding_balance_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwpPreOnboardingBalanceModuleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one jumps to the error below.
    int id;
    missingId: {
      // Checks run alphabetically by field name. The first absent ID ends the block, so once one
      // child is missing, the later children are never looked up.
      id = R.id.action;
      MaterialButton action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.captionText;
      MaterialTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      // contentLayout is found by ID among the root's descendants. The root itself is a different
      // ConstraintLayout, taken by the cast below.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentText;
      MaterialTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.helpIcon;
      IconicsImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      // This is the same object as rootView. It is obtained by casting because findChildViewById
      // does not match the root, and a root of another type throws ClassCastException here.
      ConstraintLayout preOnboardingBalanceModuleItemLayout = (ConstraintLayout) rootView;

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topBuffer;
      // topBuffer only needs to exist; no cast beyond View is applied, so its concrete class is
      // not checked.
      View topBuffer = ViewBindings.findChildViewById(rootView, id);
      if (topBuffer == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed.
      return new SwpPreOnboardingBalanceModuleBinding((ConstraintLayout) rootView, action,
          captionText, contentLayout, contentText, helpIcon, preOnboardingBalanceModuleItemLayout,
          titleText, topBuffer);
    }
    // Converts the ID into its resource name, e.g. "com.Zenrilor.ZenrilorMobile:id/captionText",
    // for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
