/*
 * Inflates or wraps the tour_view layout and keeps typed references to its tab indicator, its
 * pager and its FrameLayout root. bind looks up the two children and then reuses the root as
 * tourWrapper, so getRoot() and tourWrapper return the same object.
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
import com.Zenrilor.ZenrilorMobile.features.tour.TourViewActivity;
import com.google.android.material.tabs.TabLayout;

public final class TourViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TabLayout tourPageIndicator;

  /**
   * Typed as TourViewActivity.SlowViewPager. If the view with this ID is any other class, the
   * assignment from the generic lookup in bind throws ClassCastException.
   */
  @NonNull
  public final TourViewActivity.SlowViewPager tourPager;

  @NonNull
  public final FrameLayout tourWrapper;

  private TourViewBinding(@NonNull FrameLayout rootView, @NonNull TabLayout tourPageIndicator,
      @NonNull TourViewActivity.SlowViewPager tourPager, @NonNull FrameLayout tourWrapper) {
    this.rootView = rootView;
    this.tourPageIndicator = tourPageIndicator;
    this.tourPager = tourPager;
    this.tourWrapper = tourWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TourViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TourViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the root's LayoutParams. Attaching happens below, and passing
    // attachToParent as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.tour_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.tourPageIndicator;
      TabLayout tourPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tourPageIndicator == null) {
        break missingId;
      }

      id = R.id.tourPager;
      TourViewActivity.SlowViewPager tourPager = ViewBindings.findChildViewById(rootView, id);
      if (tourPager == null) {
        break missingId;
      }

      // This is the root itself, not a lookup, so it cannot be missing; a root that is not a
      // FrameLayout throws ClassCastException here.
      FrameLayout tourWrapper = (FrameLayout) rootView;

      return new TourViewBinding((FrameLayout) rootView, tourPageIndicator, tourPager, tourWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
