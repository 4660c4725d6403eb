/*
 * Binds the cards onboarding landing page layout to typed fields. inflate builds the view tree,
 * and bind checks that four included sections exist, wraps each one in its own binding and returns
 * them with the RelativeLayout root. A missing section makes bind throw a NullPointerException
 * that names its resource.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;

public final class ActivityCardsOnboardingLandingPageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Binding of an included section, built by that section's own bind, which checks that section's
   * children in turn and can throw on its own.
   */
  @NonNull
  public final OnboardingAlmostThereLayoutBinding almostThere;

  @NonNull
  public final AppbarDarkLayoutBinding appbarDark;

  @NonNull
  public final OnboardingHereItIsLayoutBinding hereItIs;

  @NonNull
  public final OnboardingLandingPageTransitionLayoutBinding onboardingLandingPageTransition;

  /**
   * Private, so instances come only from bind, after every section has been found.
   */
  private ActivityCardsOnboardingLandingPageLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull OnboardingAlmostThereLayoutBinding almostThere,
      @NonNull AppbarDarkLayoutBinding appbarDark,
      @NonNull OnboardingHereItIsLayoutBinding hereItIs,
      @NonNull OnboardingLandingPageTransitionLayoutBinding onboardingLandingPageTransition) {
    this.rootView = rootView;
    this.almostThere = almostThere;
    this.appbarDark = appbarDark;
    this.hereItIs = hereItIs;
    this.onboardingLandingPageTransition = onboardingLandingPageTransition;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardsOnboardingLandingPageLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardsOnboardingLandingPageLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs; attaching
    // is then done by hand, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_cards_onboarding_landing_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardsOnboardingLandingPageLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // findChildViewById searches below the root, and the four lookups run in this fixed order, so
    // the reported id is the earliest missing one in that order.
    missingId: {
      id = R.id.almost_there;
      View almostThere = ViewBindings.findChildViewById(rootView, id);
      if (almostThere == null) {
        break missingId;
      }
      OnboardingAlmostThereLayoutBinding binding_almostThere = OnboardingAlmostThereLayoutBinding.bind(almostThere);

      id = R.id.appbar_dark;
      View appbarDark = ViewBindings.findChildViewById(rootView, id);
      if (appbarDark == null) {
        break missingId;
      }
      AppbarDarkLayoutBinding binding_appbarDark = AppbarDarkLayoutBinding.bind(appbarDark);

      id = R.id.here_it_is;
      View hereItIs = ViewBindings.findChildViewById(rootView, id);
      if (hereItIs == null) {
        break missingId;
      }
      OnboardingHereItIsLayoutBinding binding_hereItIs = OnboardingHereItIsLayoutBinding.bind(hereItIs);

      id = R.id.onboarding_landing_page_transition;
      View onboardingLandingPageTransition = ViewBindings.findChildViewById(rootView, id);
      if (onboardingLandingPageTransition == null) {
        break missingId;
      }
      OnboardingLandingPageTransitionLayoutBinding binding_onboardingLandingPageTransition = OnboardingLandingPageTransitionLayoutBinding.bind(onboardingLandingPageTransition);

      // The cast expects a RelativeLayout root; any other root type throws ClassCastException
      // here.
      return new ActivityCardsOnboardingLandingPageLayoutBinding((RelativeLayout) rootView, binding_almostThere,
          binding_appbarDark, binding_hereItIs, binding_onboardingLandingPageTransition);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
