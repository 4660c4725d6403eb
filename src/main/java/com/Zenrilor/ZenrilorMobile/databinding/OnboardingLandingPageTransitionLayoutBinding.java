/*
 * Binds a FrameLayout-rooted tree that holds a title label and a card preview to typed fields.
 * bind requires both children, checks titleLabel first, and reuses the root itself as
 * transitionLayout. The inflate overloads create the tree from the layout resource and then call
 * bind.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.cards.customviews.FullDetailCardView;
import com.google.android.material.textview.MaterialTextView;

public final class OnboardingLandingPageTransitionLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView titleLabel;

  @NonNull
  public final FullDetailCardView transitionCardPreview;

  /**
   * Alias of rootView, filled by casting the root rather than by an ID search.
   */
  @NonNull
  public final FrameLayout transitionLayout;

  private OnboardingLandingPageTransitionLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView titleLabel, @NonNull FullDetailCardView transitionCardPreview,
      @NonNull FrameLayout transitionLayout) {
    this.rootView = rootView;
    this.titleLabel = titleLabel;
    this.transitionCardPreview = transitionCardPreview;
    this.transitionLayout = transitionLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingLandingPageTransitionLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingLandingPageTransitionLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view directly. When attaching is requested, it goes through
    // addView below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.onboarding_landing_page_transition_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingLandingPageTransitionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If titleLabel is absent, the block exits before transitionCardPreview is searched, so the
    // message names titleLabel even when both views are missing.
    missingId: {
      id = R.id.titleLabel;
      MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.transitionCardPreview;
      FullDetailCardView transitionCardPreview = ViewBindings.findChildViewById(rootView, id);
      if (transitionCardPreview == null) {
        break missingId;
      }

      // Reached only after both children are found; a root of any other type fails here with
      // ClassCastException.
      FrameLayout transitionLayout = (FrameLayout) rootView;

      return new OnboardingLandingPageTransitionLayoutBinding((FrameLayout) rootView, titleLabel,
          transitionCardPreview, transitionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
