/*
 * Inflates or wraps the zenrilor_tour_pro_screen_layout layout and exposes nine child views plus
 * its ConstraintLayout root as final fields. Both inflate overloads hand the inflated root to
 * bind. bind looks up the children in field order, reports the first one that is absent through a
 * NullPointerException, and casts the root last. The constructor is private and called only from
 * bind, so every field of a built instance is non-null, and tourProScreenLayout is the same object
 * as getRoot().
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ZenrilorTourProScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A separate view from benefitsListLayout below. Each has its own ID and type, LinearLayout here
   * and ScrollView there, and both must exist for bind to succeed.
   */
  @NonNull
  public final LinearLayout benefitsList;

  @NonNull
  public final ScrollView benefitsListLayout;

  @NonNull
  public final ImageView celebrationBg;

  @NonNull
  public final LinearLayout celebrationLayout;

  @NonNull
  public final MaterialTextView content;

  @NonNull
  public final ImageView headerBg;

  @NonNull
  public final MaterialButton learnMore;

  @NonNull
  public final MaterialButton skipActionButton;

  @NonNull
  public final MaterialTextView title;

  /**
   * An alias of rootView, set from the cast in bind rather than from an ID lookup.
   */
  @NonNull
  public final ConstraintLayout tourProScreenLayout;

  private ZenrilorTourProScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout benefitsList, @NonNull ScrollView benefitsListLayout,
      @NonNull ImageView celebrationBg, @NonNull LinearLayout celebrationLayout,
      @NonNull MaterialTextView content, @NonNull ImageView headerBg,
      @NonNull MaterialButton learnMore, @NonNull MaterialButton skipActionButton,
      @NonNull MaterialTextView title, @NonNull ConstraintLayout tourProScreenLayout) {
    this.rootView = rootView;
    this.benefitsList = benefitsList;
    this.benefitsListLayout = benefitsListLayout;
    this.celebrationBg = celebrationBg;
    this.celebrationLayout = celebrationLayout;
    this.content = content;
    this.headerBg = headerBg;
    this.learnMore = learnMore;
    this.skipActionButton = skipActionButton;
    this.title = title;
    this.tourProScreenLayout = tourProScreenLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenrilorTourProScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not turned into LayoutParams until the
    // view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorTourProScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps root as the inflated layout rather than the parent. Attaching is
    // done separately by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.zenrilor_tour_pro_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorTourProScreenLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // There are nine lookups, one for each child field. For example, with content found and
    // headerBg missing, id holds R.id.headerBg at the break, and learnMore, skipActionButton and
    // title are never looked up.
    missingId: {
      id = R.id.benefitsList;
      LinearLayout benefitsList = ViewBindings.findChildViewById(rootView, id);
      if (benefitsList == null) {
        break missingId;
      }

      id = R.id.benefitsListLayout;
      ScrollView benefitsListLayout = ViewBindings.findChildViewById(rootView, id);
      if (benefitsListLayout == null) {
        break missingId;
      }

      id = R.id.celebrationBg;
      ImageView celebrationBg = ViewBindings.findChildViewById(rootView, id);
      if (celebrationBg == null) {
        break missingId;
      }

      id = R.id.celebrationLayout;
      LinearLayout celebrationLayout = ViewBindings.findChildViewById(rootView, id);
      if (celebrationLayout == null) {
        break missingId;
      }

      id = R.id.content;
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.headerBg;
      ImageView headerBg = ViewBindings.findChildViewById(rootView, id);
      if (headerBg == null) {
        break missingId;
      }

      id = R.id.learnMore;
      MaterialButton learnMore = ViewBindings.findChildViewById(rootView, id);
      if (learnMore == null) {
        break missingId;
      }

      id = R.id.skipActionButton;
      MaterialButton skipActionButton = ViewBindings.findChildViewById(rootView, id);
      if (skipActionButton == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; a root of another class throws
      // ClassCastException here rather than the missing-view exception.
      ConstraintLayout tourProScreenLayout = (ConstraintLayout) rootView;

      return new ZenrilorTourProScreenLayoutBinding((ConstraintLayout) rootView, benefitsList,
          benefitsListLayout, celebrationBg, celebrationLayout, content, headerBg, learnMore,
          skipActionButton, title, tourProScreenLayout);
    }
    // getResourceName maps the stored ID to its resource name for the message, for example one
    // ending in id/headerBg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
