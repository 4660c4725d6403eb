/*
 * Exposes the friendship actions row as typed fields: a horizontally scrolling container of seven
 * MaterialButtons (charts, currency conversion, duo, export, pay invite, remind, settle up).
 * inflate builds the view tree from the layout resource and passes it to bind. bind looks up each
 * button in a fixed order and stops at the first one that is absent. The container field and the
 * root are the same HorizontalScrollView object, so either reference reaches it.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;

public final class FriendshipActionsSectionLayoutBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * Holds the very same object as rootView, because bind takes it from the root instead of
   * searching for a child.
   */
  @NonNull
  public final HorizontalScrollView buttonContainer;

  @NonNull
  public final MaterialButton chartsButton;

  @NonNull
  public final MaterialButton currencyConversionButton;

  @NonNull
  public final MaterialButton duoButton;

  @NonNull
  public final MaterialButton exportButton;

  @NonNull
  public final MaterialButton payInviteButton;

  @NonNull
  public final MaterialButton remindButton;

  @NonNull
  public final MaterialButton settleUpButton;

  private FriendshipActionsSectionLayoutBinding(@NonNull HorizontalScrollView rootView,
      @NonNull HorizontalScrollView buttonContainer, @NonNull MaterialButton chartsButton,
      @NonNull MaterialButton currencyConversionButton, @NonNull MaterialButton duoButton,
      @NonNull MaterialButton exportButton, @NonNull MaterialButton payInviteButton,
      @NonNull MaterialButton remindButton, @NonNull MaterialButton settleUpButton) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.chartsButton = chartsButton;
    this.currencyConversionButton = currencyConversionButton;
    this.duoButton = duoButton;
    this.exportButton = exportButton;
    this.payInviteButton = payInviteButton;
    this.remindButton = remindButton;
    this.settleUpButton = settleUpButton;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendshipActionsSectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Never attaches, so the root comes back detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendshipActionsSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent with attach false applies parent's layout params without adding
    // the view. attachToParent true with a null parent fails on the addView call.
    View root = inflater.inflate(R.layout.friendship_actions_section_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendshipActionsSectionLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root itself serves as the button container, so it is cast rather than searched for. No
      // id lookup can fail for it, but a root that is not a HorizontalScrollView throws
      // ClassCastException here.
      HorizontalScrollView buttonContainer = (HorizontalScrollView) rootView;

      // Lookups run in the same order as the constructor's button parameters. The first one that
      // returns null leaves its id in id and jumps past the return.
      id = R.id.chartsButton;
      MaterialButton chartsButton = ViewBindings.findChildViewById(rootView, id);
      if (chartsButton == null) {
        break missingId;
      }

      id = R.id.currencyConversionButton;
      MaterialButton currencyConversionButton = ViewBindings.findChildViewById(rootView, id);
      if (currencyConversionButton == null) {
        break missingId;
      }

      id = R.id.duoButton;
      MaterialButton duoButton = ViewBindings.findChildViewById(rootView, id);
      if (duoButton == null) {
        break missingId;
      }

      id = R.id.exportButton;
      MaterialButton exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }

      id = R.id.payInviteButton;
      MaterialButton payInviteButton = ViewBindings.findChildViewById(rootView, id);
      if (payInviteButton == null) {
        break missingId;
      }

      id = R.id.remindButton;
      MaterialButton remindButton = ViewBindings.findChildViewById(rootView, id);
      if (remindButton == null) {
        break missingId;
      }

      id = R.id.settleUpButton;
      MaterialButton settleUpButton = ViewBindings.findChildViewById(rootView, id);
      if (settleUpButton == null) {
        break missingId;
      }

      // By this point all seven buttons are non-null, which is what lets the @NonNull fields hold
      // without further checks.
      return new FriendshipActionsSectionLayoutBinding((HorizontalScrollView) rootView,
          buttonContainer, chartsButton, currencyConversionButton, duoButton, exportButton,
          payInviteButton, remindButton, settleUpButton);
    }
    // Reachable only via break. For example, if chartsButton through exportButton resolve but
    // payInviteButton does not, id is the payInviteButton id and its resource name is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
