/*
 * Binds the tour screen layout to typed fields. inflate turns the layout resource into a view
 * tree, optionally adds it to a parent, and hands the root to bind. bind looks up each required
 * child by ID and passes them all to the private constructor. Callers can either inflate a new
 * tree or call bind on a tree they already hold; the result keeps only view references. The root
 * must be a ConstraintLayout, since bind casts it and exposes it twice, through getRoot and as
 * tourLayout.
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
import androidx.viewpager2.widget.ViewPager2;

import com.Zenrilor.ZenrilorMobile.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of zenrilor_tour_screen_layout. Only bind creates an instance, and it throws if
 * any required view is absent, so no field is ever null.
 */
public final class ZenrilorTourScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomContentBarrier;

  @NonNull
  public final TabLayout legacyPageIndicator;

  @NonNull
  public final LottieAnimationView lottieTourView;

  @NonNull
  public final TabLayout pageIndicator;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final MaterialButton skipTourButton;

  /**
   * Same object that getRoot returns; it comes from the cast of rootView rather than from an ID
   * lookup.
   */
  @NonNull
  public final ConstraintLayout tourLayout;

  private ZenrilorTourScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomContentBarrier, @NonNull TabLayout legacyPageIndicator,
      @NonNull LottieAnimationView lottieTourView, @NonNull TabLayout pageIndicator,
      @NonNull ViewPager2 pager, @NonNull MaterialButton skipTourButton,
      @NonNull ConstraintLayout tourLayout) {
    this.rootView = rootView;
    this.bottomContentBarrier = bottomContentBarrier;
    this.legacyPageIndicator = legacyPageIndicator;
    this.lottieTourView = lottieTourView;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
    this.skipTourButton = skipTourButton;
    this.tourLayout = tourLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenrilorTourScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the root gets no layout params from a parent and is not attached; the
    // caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorTourScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the layout root rather than
    // parent, which bind needs; parent still supplies the root's layout params, and the addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.zenrilor_tour_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorTourScreenLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error below; id is assigned
    // just before each search, so it always holds the ID that was not found.
    missingId: {
      id = R.id.bottomContentBarrier;
      View bottomContentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomContentBarrier == null) {
        break missingId;
      }

      id = R.id.legacyPageIndicator;
      TabLayout legacyPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (legacyPageIndicator == null) {
        break missingId;
      }

      id = R.id.lottieTourView;
      LottieAnimationView lottieTourView = ViewBindings.findChildViewById(rootView, id);
      if (lottieTourView == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      TabLayout pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.skipTourButton;
      MaterialButton skipTourButton = ViewBindings.findChildViewById(rootView, id);
      if (skipTourButton == null) {
        break missingId;
      }

      // This cast runs only after all six lookups succeed, so a missing child is reported first,
      // and a root of another type throws ClassCastException.
      ConstraintLayout tourLayout = (ConstraintLayout) rootView;

      return new ZenrilorTourScreenLayoutBinding((ConstraintLayout) rootView,
          bottomContentBarrier, legacyPageIndicator, lottieTourView, pageIndicator, pager,
          skipTourButton, tourLayout);
    }
    // For example, a missing pager gives "com.Zenrilor.ZenrilorMobile:id/pager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
