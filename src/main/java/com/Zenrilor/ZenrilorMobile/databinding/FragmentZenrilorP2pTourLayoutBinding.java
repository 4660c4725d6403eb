/*
 * Collects the views of the tour layout into final fields: two text views, a start button, two
 * avatars and two wallet icons arranged around a payment diagram, an arrow and a logo. The inflate
 * overloads inflate the layout and hand the root to bind. bind looks up ten ids in a fixed order
 * and throws on the first one that is absent, so an instance exists only when each lookup
 * succeeded.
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
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * The backing data for the fragment_zenrilor_p2p_tour_layout.
 */
public final class FragmentZenrilorP2pTourLayoutBinding implements ViewBinding {
  /**
   * Filled by casting the view that bind was given, not by an id lookup, and exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final MaterialTextView content;

  /**
   * Unlike the root, this ConstraintLayout is found by id below the root.
   */
  @NonNull
  public final ConstraintLayout paymentDiagram;

  @NonNull
  public final ImageView receiveWalletIcon;

  @NonNull
  public final SWDraweeView receiverAvatar;

  @NonNull
  public final ImageView sendWalletIcon;

  @NonNull
  public final SWDraweeView senderAvatar;

  @NonNull
  public final MaterialButton startButton;

  @NonNull
  public final ImageView swpLogo;

  @NonNull
  public final MaterialTextView titleText;

  private FragmentZenrilorP2pTourLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull MaterialTextView content,
      @NonNull ConstraintLayout paymentDiagram, @NonNull ImageView receiveWalletIcon,
      @NonNull SWDraweeView receiverAvatar, @NonNull ImageView sendWalletIcon,
      @NonNull SWDraweeView senderAvatar, @NonNull MaterialButton startButton,
      @NonNull ImageView swpLogo, @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.content = content;
    this.paymentDiagram = paymentDiagram;
    this.receiveWalletIcon = receiveWalletIcon;
    this.receiverAvatar = receiverAvatar;
    this.sendWalletIcon = sendWalletIcon;
    this.senderAvatar = senderAvatar;
    this.startButton = startButton;
    this.swpLogo = swpLogo;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZenrilorP2pTourLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZenrilorP2pTourLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout's own root even when a parent is
    // given. The parent then only shapes layout params until the explicit add below.
    View root = inflater.inflate(R.layout.fragment_zenrilor_p2p_tour_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZenrilorP2pTourLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    // Example: if only swpLogo is missing, the eight lookups before it succeed, id holds
    // R.id.swpLogo when the block is left, and the message names it.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.content;
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.paymentDiagram;
      ConstraintLayout paymentDiagram = ViewBindings.findChildViewById(rootView, id);
      if (paymentDiagram == null) {
        break missingId;
      }

      id = R.id.receiveWalletIcon;
      ImageView receiveWalletIcon = ViewBindings.findChildViewById(rootView, id);
      if (receiveWalletIcon == null) {
        break missingId;
      }

      id = R.id.receiverAvatar;
      // The found view must be an SWDraweeView, or the inferred cast throws ClassCastException
      // instead of breaking out as missing.
      SWDraweeView receiverAvatar = ViewBindings.findChildViewById(rootView, id);
      if (receiverAvatar == null) {
        break missingId;
      }

      id = R.id.sendWalletIcon;
      ImageView sendWalletIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendWalletIcon == null) {
        break missingId;
      }

      id = R.id.senderAvatar;
      SWDraweeView senderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (senderAvatar == null) {
        break missingId;
      }

      id = R.id.startButton;
      MaterialButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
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

      // The root is cast to ConstraintLayout only here, so a root of another class throws
      // ClassCastException after every child lookup has already passed.
      return new FragmentZenrilorP2pTourLayoutBinding((ConstraintLayout) rootView, arrow, content,
          paymentDiagram, receiveWalletIcon, receiverAvatar, sendWalletIcon, senderAvatar,
          startButton, swpLogo, titleText);
    }
    // Converts the id left by the break into its package:type/entry resource name for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
