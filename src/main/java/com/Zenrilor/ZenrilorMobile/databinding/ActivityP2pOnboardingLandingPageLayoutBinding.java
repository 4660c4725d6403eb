/*
 * Binds the landing page layout's views to typed fields. inflate builds the tree from the layout
 * resource and delegates to bind. bind looks up buttons, contentFrame and dismiss in that order,
 * wraps the buttons block in its own binding, and throws naming the first id it could not find.
 * mainLayout is never looked up: it is the root view itself, so mainLayout and getRoot() return
 * the same object.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;

public final class ActivityP2pOnboardingLandingPageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KycServerControlledButtonsLayoutBinding buttons;

  @NonNull
  public final ScrollView contentFrame;

  @NonNull
  public final ImageView dismiss;

  @NonNull
  public final ConstraintLayout mainLayout;

  private ActivityP2pOnboardingLandingPageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull KycServerControlledButtonsLayoutBinding buttons,
      @NonNull ScrollView contentFrame, @NonNull ImageView dismiss,
      @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.contentFrame = contentFrame;
    this.dismiss = dismiss;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityP2pOnboardingLandingPageLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityP2pOnboardingLandingPageLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, and parent serves only for layout params. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_p2p_onboarding_landing_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityP2pOnboardingLandingPageLayoutBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found when the block is left early.
    int id;
    // Checks run in field order. For example, with both contentFrame and dismiss absent, id is
    // left at contentFrame's id, so the exception names only that one.
    missingId: {
      id = R.id.buttons;
      View buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }
      KycServerControlledButtonsLayoutBinding binding_buttons = KycServerControlledButtonsLayoutBinding.bind(buttons);

      id = R.id.contentFrame;
      ScrollView contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.dismiss;
      ImageView dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      // No lookup here, because the root itself stands for this view. Both this cast and the one
      // below throw ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      return new ActivityP2pOnboardingLandingPageLayoutBinding((ConstraintLayout) rootView,
          binding_buttons, contentFrame, dismiss, mainLayout);
    }
    // getResourceName gives the full package:type/name form of the id, so the message identifies
    // exactly which entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
