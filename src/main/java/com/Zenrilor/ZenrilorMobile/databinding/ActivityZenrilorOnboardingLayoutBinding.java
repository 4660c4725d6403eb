/*
 * Holds typed references to the views of the onboarding activity layout. inflate builds the tree
 * from R.layout.activity_zenrilor_onboarding_layout and passes it to bind; bind can also be called
 * directly on a tree that is already built. bind finds each required child, wraps the toolbar
 * include in its own binding, and throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;

public final class ActivityZenrilorOnboardingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarCustomTitleLayoutBinding navBar;

  @NonNull
  public final FrameLayout onboardingFragmentContainer;

  /**
   * The same object as rootView, not a separate child, because bind assigns the root itself here.
   */
  @NonNull
  public final ConstraintLayout topLayout;

  private ActivityZenrilorOnboardingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarCustomTitleLayoutBinding navBar,
      @NonNull FrameLayout onboardingFragmentContainer, @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.onboardingFragmentContainer = onboardingFragmentContainer;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZenrilorOnboardingLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZenrilorOnboardingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies LayoutParams and
    // attaching is done by hand below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_zenrilor_onboarding_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZenrilorOnboardingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.nav_bar;
      View navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }
      // The nested bind does its own lookups and can throw for a view missing inside the toolbar
      // include.
      ToolbarCustomTitleLayoutBinding binding_navBar = ToolbarCustomTitleLayoutBinding.bind(navBar);

      id = R.id.onboardingFragmentContainer;
      FrameLayout onboardingFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (onboardingFragmentContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout topLayout = (ConstraintLayout) rootView;

      return new ActivityZenrilorOnboardingLayoutBinding((ConstraintLayout) rootView, binding_navBar,
          onboardingFragmentContainer, topLayout);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, a
    // missing onboardingFragmentContainer gives a message ending in its full
    // package:id/onboardingFragmentContainer name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
