/*
 * Binds the views of the card_tour_fragment layout to typed fields, with a MotionLayout as the
 * root. The fields cover an animation view and its wrapper, splash images with reference views, a
 * pager with its tab indicator, navigation and exit buttons, a logo and a guideline. inflate
 * builds the tree and passes the root to bind. bind checks fifteen children in a fixed order and
 * throws on the first one missing, so a built instance never holds a null view. The root is
 * exposed twice: getRoot() and the public cardTourRoot field return the same object.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.animation.AnimationView;
import com.Zenrilor.ZenrilorMobile.customviews.SWButton;
import com.google.android.material.tabs.TabLayout;
import com.mikepenz.iconics.view.IconicsImageView;

public final class CardTourFragmentBinding implements ViewBinding {

  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final AnimationView animationView;

  @NonNull
  public final FrameLayout animationWrapper;

  @NonNull
  public final View bottomBackground;

  /**
   * Holds the same MotionLayout as rootView. bind takes it by casting the root, not by a child
   * lookup.
   */
  @NonNull
  public final MotionLayout cardTourRoot;

  @NonNull
  public final ImageView cardsLogo;

  @NonNull
  public final SWButton continueButton;

  @NonNull
  public final IconicsImageView exitTour;

  @NonNull
  public final Guideline logoAngleGuide;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final TabLayout pageIndicator;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ImageView splashBottom;

  @NonNull
  public final View splashBottomReference;

  @NonNull
  public final ImageView splashTop;

  @NonNull
  public final View splashTopReference;

  @NonNull
  public final Button textNextButton;

  /**
   * The parameter order here must match the argument order in bind. Many parameters share a type
   * (View, ImageView), so swapping two of them still compiles but binds the wrong views.
   */
  private CardTourFragmentBinding(@NonNull MotionLayout rootView,
      @NonNull AnimationView animationView, @NonNull FrameLayout animationWrapper,
      @NonNull View bottomBackground, @NonNull MotionLayout cardTourRoot,
      @NonNull ImageView cardsLogo, @NonNull SWButton continueButton,
      @NonNull IconicsImageView exitTour, @NonNull Guideline logoAngleGuide,
      @NonNull ImageButton nextButton, @NonNull TabLayout pageIndicator, @NonNull ViewPager2 pager,
      @NonNull ImageView splashBottom, @NonNull View splashBottomReference,
      @NonNull ImageView splashTop, @NonNull View splashTopReference,
      @NonNull Button textNextButton) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.animationWrapper = animationWrapper;
    this.bottomBackground = bottomBackground;
    this.cardTourRoot = cardTourRoot;
    this.cardsLogo = cardsLogo;
    this.continueButton = continueButton;
    this.exitTour = exitTour;
    this.logoAngleGuide = logoAngleGuide;
    this.nextButton = nextButton;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
    this.splashBottom = splashBottom;
    this.splashBottomReference = splashBottomReference;
    this.splashTop = splashTop;
    this.splashTopReference = splashTopReference;
    this.textNextButton = textNextButton;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTourFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTourFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout parameters that fit it, and
    // attaching is done separately below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.card_tour_fragment, parent, false);
    if (attachToParent) {
      // The view is added after inflation so that root stays the layout's own MotionLayout;
      // inflating with attach set to true would return the parent instead.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTourFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search and left unchanged on a break, so the code after this block
    // knows which lookup failed. Lookups after the failed one are never made.
    missingId: {
      id = R.id.animationView;
      AnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.animationWrapper;
      FrameLayout animationWrapper = ViewBindings.findChildViewById(rootView, id);
      if (animationWrapper == null) {
        break missingId;
      }

      id = R.id.bottomBackground;
      View bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      // No lookup is made for the root. ViewBindings.findChildViewById searches only inside the
      // given view, so the root is taken by casting. A root that is not a MotionLayout throws
      // ClassCastException here, before the later children are checked.
      MotionLayout cardTourRoot = (MotionLayout) rootView;

      // The resource ID is cards_logo, while the field is cardsLogo. Code that searches by field
      // name will not find the ID in the layout.
      id = R.id.cards_logo;
      ImageView cardsLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardsLogo == null) {
        break missingId;
      }

      id = R.id.continueButton;
      SWButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.exitTour;
      IconicsImageView exitTour = ViewBindings.findChildViewById(rootView, id);
      if (exitTour == null) {
        break missingId;
      }

      id = R.id.logoAngleGuide;
      Guideline logoAngleGuide = ViewBindings.findChildViewById(rootView, id);
      if (logoAngleGuide == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      TabLayout pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      // Worked case: if pager is absent, the ten earlier lookups succeed and id holds R.id.pager
      // at the break. The exception then names pager, and splashBottom through textNextButton are
      // never searched.
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.splashBottom;
      ImageView splashBottom = ViewBindings.findChildViewById(rootView, id);
      if (splashBottom == null) {
        break missingId;
      }

      id = R.id.splashBottomReference;
      View splashBottomReference = ViewBindings.findChildViewById(rootView, id);
      if (splashBottomReference == null) {
        break missingId;
      }

      id = R.id.splashTop;
      ImageView splashTop = ViewBindings.findChildViewById(rootView, id);
      if (splashTop == null) {
        break missingId;
      }

      id = R.id.splashTopReference;
      View splashTopReference = ViewBindings.findChildViewById(rootView, id);
      if (splashTopReference == null) {
        break missingId;
      }

      id = R.id.textNextButton;
      Button textNextButton = ViewBindings.findChildViewById(rootView, id);
      if (textNextButton == null) {
        break missingId;
      }

      // rootView is cast a second time here. It is the same object already stored in cardTourRoot,
      // so the rootView and cardTourRoot fields point at one view.
      return new CardTourFragmentBinding((MotionLayout) rootView, animationView, animationWrapper,
          bottomBackground, cardTourRoot, cardsLogo, continueButton, exitTour, logoAngleGuide,
          nextButton, pageIndicator, pager, splashBottom, splashBottomReference, splashTop,
          splashTopReference, textNextButton);
    }
    // getResourceName returns the package:type/entry form of the ID, so the message ends in id/
    // and the entry name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
