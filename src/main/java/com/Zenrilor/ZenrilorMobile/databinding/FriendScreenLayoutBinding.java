/*
 * Wraps the friend screen's inflated view tree, a CoordinatorLayout with an app bar, header,
 * balance texts, action buttons and an expense list container, in typed final references. Both
 * inflate overloads expand R.layout.friend_screen_layout and pass the root to bind. bind looks up
 * each required child by id in a fixed order, casts the root, and calls the private constructor
 * only once everything is found. The root is held twice, privately as rootView_ for getRoot and
 * publicly as rootView, and both are the same object; a layout lacking any required id makes bind
 * throw, and no instance is made.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.relationship.StatefulMotionLayout;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FriendScreenLayoutBinding implements ViewBinding {
  /**
   * The underscore suffix keeps this private root apart from the public rootView field; both are
   * set from the view passed to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final SWDraweeView avatarView;

  @NonNull
  public final MaterialTextView balanceSummary;

  @NonNull
  public final LinearLayout balanceWrapper;

  @NonNull
  public final HorizontalScrollView buttonContainer;

  @NonNull
  public final MaterialButton chartsButton;

  @NonNull
  public final StatefulMotionLayout collapsingToolbar;

  @NonNull
  public final FrameLayout contentFrameLayout;

  @NonNull
  public final ImageView coverPhoto;

  @NonNull
  public final FrameLayout coverPhotoWrapper;

  @NonNull
  public final MaterialButton currencyConversionButton;

  @NonNull
  public final FragmentContainerView expenseListContainer;

  @NonNull
  public final MaterialButton exportButton;

  @NonNull
  public final View friendOverlayView;

  @NonNull
  public final MaterialTextView headerName;

  @NonNull
  public final MaterialButton importButton;

  @NonNull
  public final View maybeStatusBarTop;

  @NonNull
  public final MaterialButton payInviteButton;

  @NonNull
  public final MaterialButton remindButton;

  /**
   * Public alias of the root, the same CoordinatorLayout as rootView_; bind fills it by casting
   * the root rather than by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton settleUpButton;

  @NonNull
  public final MaterialTextView subBalance1;

  @NonNull
  public final MaterialTextView subBalance2;

  @NonNull
  public final MaterialTextView subBalance3;

  @NonNull
  public final ImageView swpIndicator;

  @NonNull
  public final LinearLayout swpIndicatorLayout;

  @NonNull
  public final MaterialTextView titleLabel;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Argument order must match the call in bind: the root comes first as rootView_ and again in the
   * twenty-first place as rootView. Because several arguments share a type (MaterialButton,
   * MaterialTextView), a swapped pair would still compile but would bind the wrong views.
   */
  private FriendScreenLayoutBinding(@NonNull CoordinatorLayout rootView_,
      @NonNull AppBarLayout appbar, @NonNull SWDraweeView avatarView,
      @NonNull MaterialTextView balanceSummary, @NonNull LinearLayout balanceWrapper,
      @NonNull HorizontalScrollView buttonContainer, @NonNull MaterialButton chartsButton,
      @NonNull StatefulMotionLayout collapsingToolbar, @NonNull FrameLayout contentFrameLayout,
      @NonNull ImageView coverPhoto, @NonNull FrameLayout coverPhotoWrapper,
      @NonNull MaterialButton currencyConversionButton,
      @NonNull FragmentContainerView expenseListContainer, @NonNull MaterialButton exportButton,
      @NonNull View friendOverlayView, @NonNull MaterialTextView headerName,
      @NonNull MaterialButton importButton, @NonNull View maybeStatusBarTop,
      @NonNull MaterialButton payInviteButton, @NonNull MaterialButton remindButton,
      @NonNull CoordinatorLayout rootView, @NonNull MaterialButton settleUpButton,
      @NonNull MaterialTextView subBalance1, @NonNull MaterialTextView subBalance2,
      @NonNull MaterialTextView subBalance3, @NonNull ImageView swpIndicator,
      @NonNull LinearLayout swpIndicatorLayout, @NonNull MaterialTextView titleLabel,
      @NonNull MaterialToolbar toolbar) {
    this.rootView_ = rootView_;
    this.appbar = appbar;
    this.avatarView = avatarView;
    this.balanceSummary = balanceSummary;
    this.balanceWrapper = balanceWrapper;
    this.buttonContainer = buttonContainer;
    this.chartsButton = chartsButton;
    this.collapsingToolbar = collapsingToolbar;
    this.contentFrameLayout = contentFrameLayout;
    this.coverPhoto = coverPhoto;
    this.coverPhotoWrapper = coverPhotoWrapper;
    this.currencyConversionButton = currencyConversionButton;
    this.expenseListContainer = expenseListContainer;
    this.exportButton = exportButton;
    this.friendOverlayView = friendOverlayView;
    this.headerName = headerName;
    this.importButton = importButton;
    this.maybeStatusBarTop = maybeStatusBarTop;
    this.payInviteButton = payInviteButton;
    this.remindButton = remindButton;
    this.rootView = rootView;
    this.settleUpButton = settleUpButton;
    this.subBalance1 = subBalance1;
    this.subBalance2 = subBalance2;
    this.subBalance3 = subBalance3;
    this.swpIndicator = swpIndicator;
    this.swpIndicatorLayout = swpIndicatorLayout;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
  }

  /**
   * Returns the private root, which is the same object as the public rootView field and the view
   * originally passed to bind.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  /**
   * No parent is given, so the root is inflated without a container's layout params and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static FriendScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attachToRoot stays false so the call
    // returns the layout's own root, which bind expects, rather than the parent.
    View root = inflater.inflate(R.layout.friend_screen_layout, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree built from this layout; it throws if a required id is absent or if the
   * root is not a CoordinatorLayout, and otherwise returns a fully populated binding.
   */
  @NonNull
  public static FriendScreenLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step records its id before the lookup, so a break at any point leaves id naming the
      // missing view; lookups after the first failure are skipped, so only one missing id is
      // reported.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.avatarView;
      SWDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.balanceSummary;
      MaterialTextView balanceSummary = ViewBindings.findChildViewById(rootView, id);
      if (balanceSummary == null) {
        break missingId;
      }

      id = R.id.balanceWrapper;
      LinearLayout balanceWrapper = ViewBindings.findChildViewById(rootView, id);
      if (balanceWrapper == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      HorizontalScrollView buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.chartsButton;
      MaterialButton chartsButton = ViewBindings.findChildViewById(rootView, id);
      if (chartsButton == null) {
        break missingId;
      }

      // The declared type comes from the assignment on the generic lookup, so if the view with
      // this id were not a StatefulMotionLayout, a ClassCastException would be thrown here rather
      // than the missing-view error; the same holds for every typed lookup.
      id = R.id.collapsingToolbar;
      StatefulMotionLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.contentFrameLayout;
      FrameLayout contentFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentFrameLayout == null) {
        break missingId;
      }

      id = R.id.coverPhoto;
      ImageView coverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (coverPhoto == null) {
        break missingId;
      }

      id = R.id.coverPhotoWrapper;
      FrameLayout coverPhotoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (coverPhotoWrapper == null) {
        break missingId;
      }

      id = R.id.currencyConversionButton;
      MaterialButton currencyConversionButton = ViewBindings.findChildViewById(rootView, id);
      if (currencyConversionButton == null) {
        break missingId;
      }

      id = R.id.expenseListContainer;
      FragmentContainerView expenseListContainer = ViewBindings.findChildViewById(rootView, id);
      if (expenseListContainer == null) {
        break missingId;
      }

      id = R.id.exportButton;
      MaterialButton exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }

      id = R.id.friendOverlayView;
      View friendOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (friendOverlayView == null) {
        break missingId;
      }

      id = R.id.headerName;
      MaterialTextView headerName = ViewBindings.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.importButton;
      MaterialButton importButton = ViewBindings.findChildViewById(rootView, id);
      if (importButton == null) {
        break missingId;
      }

      id = R.id.maybeStatusBarTop;
      View maybeStatusBarTop = ViewBindings.findChildViewById(rootView, id);
      if (maybeStatusBarTop == null) {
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

      // The root is cast rather than looked up, leaving id at remindButton's value; a root of any
      // other class throws ClassCastException here, after the earlier lookups have passed.
      CoordinatorLayout rootView2 = (CoordinatorLayout) rootView;

      id = R.id.settleUpButton;
      MaterialButton settleUpButton = ViewBindings.findChildViewById(rootView, id);
      if (settleUpButton == null) {
        break missingId;
      }

      // subBalance1, subBalance2 and subBalance3 are three separate required ids, so a layout that
      // drops any one of them fails here or in the two steps below, even if the others exist.
      id = R.id.subBalance1;
      MaterialTextView subBalance1 = ViewBindings.findChildViewById(rootView, id);
      if (subBalance1 == null) {
        break missingId;
      }

      id = R.id.subBalance2;
      MaterialTextView subBalance2 = ViewBindings.findChildViewById(rootView, id);
      if (subBalance2 == null) {
        break missingId;
      }

      id = R.id.subBalance3;
      MaterialTextView subBalance3 = ViewBindings.findChildViewById(rootView, id);
      if (subBalance3 == null) {
        break missingId;
      }

      id = R.id.swpIndicator;
      ImageView swpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (swpIndicator == null) {
        break missingId;
      }

      id = R.id.swpIndicatorLayout;
      LinearLayout swpIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (swpIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root goes in twice, cast again here for
      // rootView_ and as rootView2 for the public rootView field, so both fields hold the same
      // object.
      return new FriendScreenLayoutBinding((CoordinatorLayout) rootView, appbar, avatarView,
          balanceSummary, balanceWrapper, buttonContainer, chartsButton, collapsingToolbar,
          contentFrameLayout, coverPhoto, coverPhotoWrapper, currencyConversionButton,
          expenseListContainer, exportButton, friendOverlayView, headerName, importButton,
          maybeStatusBarTop, payInviteButton, remindButton, rootView2, settleUpButton, subBalance1,
          subBalance2, subBalance3, swpIndicator, swpIndicatorLayout, titleLabel, toolbar);
    }
    // getResourceName turns the int id into its package:type/entry name; for example, if the
    // layout has no settleUpButton, id is R.id.settleUpButton at the break and the message ends in
    // ":id/settleUpButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
