/*
 * Binds the cards onboarding screen layout, whose ConstraintLayout root holds a button row,
 * fragment frames, a tour frame and an included toolbar. The inflate overloads read the layout and
 * pass the root to bind. bind looks up each required view by ID in a fixed order and throws on the
 * first one missing. The toolbar is bound separately through ToolbarCustomTitleLayoutBinding, and
 * the top layout field is the root itself.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityZenrilorCardsOnboardingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ScrollView fragmentFrame;

  /**
   * Holds a nested binding rather than a view, so the toolbar's own children are reached through
   * this object.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding navBar;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialButton secondaryActionButton;

  /**
   * Refers to the same object as the root view returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final FrameLayout tourFrame;

  private ActivityZenrilorCardsOnboardingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttons, @NonNull FrameLayout fragmentContainer,
      @NonNull ScrollView fragmentFrame, @NonNull ToolbarCustomTitleLayoutBinding navBar,
      @NonNull MaterialButton nextButton, @NonNull MaterialButton secondaryActionButton,
      @NonNull ConstraintLayout topLayout, @NonNull FrameLayout tourFrame) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.fragmentContainer = fragmentContainer;
    this.fragmentFrame = fragmentFrame;
    this.navBar = navBar;
    this.nextButton = nextButton;
    this.secondaryActionButton = secondaryActionButton;
    this.topLayout = topLayout;
    this.tourFrame = tourFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZenrilorCardsOnboardingLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZenrilorCardsOnboardingLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching is done by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_zenrilor_cards_onboarding_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZenrilorCardsOnboardingLayoutBinding bind(@NonNull View rootView) {
    // Set before every lookup so that a break leaves the ID of the first missing view. With
    // nav_bar absent, for example, id is R.id.nav_bar and the later button and tour frame lookups
    // are skipped.
    int id;
    missingId: {
      id = R.id.buttons;
      LinearLayout buttons = rootView.findViewById(id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragmentFrame;
      ScrollView fragmentFrame = rootView.findViewById(id);
      if (fragmentFrame == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      View navBar = rootView.findViewById(id);
      if (navBar == null) {
        break missingId;
      }
      // The included toolbar is found as a plain View and then handed to that class's bind to
      // build the nested binding.
      ToolbarCustomTitleLayoutBinding binding_navBar = ToolbarCustomTitleLayoutBinding.bind(navBar);

      id = R.id.next_button;
      MaterialButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.secondaryActionButton;
      MaterialButton secondaryActionButton = rootView.findViewById(id);
      if (secondaryActionButton == null) {
        break missingId;
      }

      // The root doubles as the top layout, so it is cast rather than looked up and has no ID
      // check.
      ConstraintLayout topLayout = (ConstraintLayout) rootView;

      id = R.id.tourFrame;
      FrameLayout tourFrame = rootView.findViewById(id);
      if (tourFrame == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the private rootView
      // field.
      return new ActivityZenrilorCardsOnboardingLayoutBinding((ConstraintLayout) rootView, buttons,
          fragmentContainer, fragmentFrame, binding_navBar, nextButton, secondaryActionButton,
          topLayout, tourFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
