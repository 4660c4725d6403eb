/*
 * Wraps the inflated tour layout so callers get typed references to fourteen of its child views
 * without repeated lookups. Both inflate overloads end in bind, which is also the entry point when
 * the root view already exists. bind looks each view up by id in a fixed order, stops at the first
 * one absent, and throws with that id's resource name. Otherwise it passes every view to the
 * private constructor. The root must be a ConstraintLayout, because bind casts it just before
 * construction.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.animation.AnimationView;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds typed references to the views of zenrilor_p2p_generic_tour_layout, looked up once in
 * bind. Once construction succeeds, every field is non-null.
 */
public final class ZenrilorP2pGenericTourLayoutBinding implements ViewBinding {
  /**
   * The view handed to bind. It is kept private and exposed through getRoot, typed as
   * ConstraintLayout rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout animatedTourLayout;

  @NonNull
  public final MaterialButton animatedTourStartButton;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final MaterialTextView incentiveText;

  @NonNull
  public final MaterialButton incentiveTourStartButton;

  @NonNull
  public final ConstraintLayout paymentDiagram;

  @NonNull
  public final ImageView zenrilorLogo;

  @NonNull
  public final ConstraintLayout staticTourLayout;

  @NonNull
  public final ImageView swpLogo;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final AnimationView tourAnimation;

  @NonNull
  public final SWDraweeView userAvatar;

  @NonNull
  public final ImageView userWalletIcon;

  /**
   * The constructor is private, so bind is the one way to build an instance, and the non-null
   * guarantee rests on bind's checks.
   */
  private ZenrilorP2pGenericTourLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout animatedTourLayout, @NonNull MaterialButton animatedTourStartButton,
      @NonNull ImageView arrow, @NonNull ImageView giftIcon, @NonNull MaterialTextView incentiveText,
      @NonNull MaterialButton incentiveTourStartButton, @NonNull ConstraintLayout paymentDiagram,
      @NonNull ImageView zenrilorLogo, @NonNull ConstraintLayout staticTourLayout,
      @NonNull ImageView swpLogo, @NonNull MaterialTextView titleText,
      @NonNull AnimationView tourAnimation, @NonNull SWDraweeView userAvatar,
      @NonNull ImageView userWalletIcon) {
    this.rootView = rootView;
    this.animatedTourLayout = animatedTourLayout;
    this.animatedTourStartButton = animatedTourStartButton;
    this.arrow = arrow;
    this.giftIcon = giftIcon;
    this.incentiveText = incentiveText;
    this.incentiveTourStartButton = incentiveTourStartButton;
    this.paymentDiagram = paymentDiagram;
    this.zenrilorLogo = zenrilorLogo;
    this.staticTourLayout = staticTourLayout;
    this.swpLogo = swpLogo;
    this.titleText = titleText;
    this.tourAnimation = tourAnimation;
    this.userAvatar = userAvatar;
    this.userWalletIcon = userWalletIcon;
  }

  /**
   * Returns the same object on every call; the ViewBinding interface types it as View, and this
   * narrows it to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached anywhere and its layout_ attributes
   * produce no LayoutParams, since there is no container to generate them.
   */
  @NonNull
  public static ZenrilorP2pGenericTourLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * without a check.
   */
  @NonNull
  public static ZenrilorP2pGenericTourLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams that suit parent
    // while leaving the add to the step below, so root is the inflated view itself and not parent.
    View root = inflater.inflate(R.layout.zenrilor_p2p_generic_tour_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing-view exception leaves the root already attached to
    // parent.
    return bind(root);
  }

  /**
   * Lookups run in field declaration order, and the first missing view decides the message. For
   * example, if giftIcon and titleText are both absent, id holds R.id.giftIcon when the block is
   * left, and the message names giftIcon.
   */
  @NonNull
  public static ZenrilorP2pGenericTourLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving this block by break skips the return, so control reaches the throw below with id set
    // to the lookup that failed.
    missingId: {
      id = R.id.animatedTourLayout;
      // findChildViewById searches beneath rootView and skips rootView itself, so none of these
      // ids can match the root.
      ConstraintLayout animatedTourLayout = ViewBindings.findChildViewById(rootView, id);
      if (animatedTourLayout == null) {
        break missingId;
      }

      id = R.id.animatedTourStartButton;
      MaterialButton animatedTourStartButton = ViewBindings.findChildViewById(rootView, id);
      if (animatedTourStartButton == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.giftIcon;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.incentiveText;
      MaterialTextView incentiveText = ViewBindings.findChildViewById(rootView, id);
      if (incentiveText == null) {
        break missingId;
      }

      id = R.id.incentiveTourStartButton;
      MaterialButton incentiveTourStartButton = ViewBindings.findChildViewById(rootView, id);
      if (incentiveTourStartButton == null) {
        break missingId;
      }

      id = R.id.paymentDiagram;
      ConstraintLayout paymentDiagram = ViewBindings.findChildViewById(rootView, id);
      if (paymentDiagram == null) {
        break missingId;
      }

      id = R.id.zenrilorLogo;
      ImageView zenrilorLogo = ViewBindings.findChildViewById(rootView, id);
      if (zenrilorLogo == null) {
        break missingId;
      }

      id = R.id.staticTourLayout;
      ConstraintLayout staticTourLayout = ViewBindings.findChildViewById(rootView, id);
      if (staticTourLayout == null) {
        break missingId;
      }

      id = R.id.swpLogo;
      ImageView swpLogo = ViewBindings.findChildViewById(rootView, id);
      if (swpLogo == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tourAnimation;
      AnimationView tourAnimation = ViewBindings.findChildViewById(rootView, id);
      if (tourAnimation == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      SWDraweeView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userWalletIcon;
      ImageView userWalletIcon = ViewBindings.findChildViewById(rootView, id);
      if (userWalletIcon == null) {
        break missingId;
      }

      // This cast throws ClassCastException when rootView is not a ConstraintLayout; bind does not
      // check the root's type before this point.
      return new ZenrilorP2pGenericTourLayoutBinding((ConstraintLayout) rootView,
          animatedTourLayout, animatedTourStartButton, arrow, giftIcon, incentiveText,
          incentiveTourStartButton, paymentDiagram, zenrilorLogo, staticTourLayout, swpLogo,
          titleText, tourAnimation, userAvatar, userWalletIcon);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names a
    // layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
