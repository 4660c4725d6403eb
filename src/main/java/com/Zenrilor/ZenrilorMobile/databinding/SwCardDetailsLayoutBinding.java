/*
 * Binds a CoordinatorLayout-rooted screen to fields for an app bar, a toolbar, a scroll container,
 * a FrameLayout and an included section that has its own binding class. bind searches five child
 * IDs, turns the included view into a nested binding as soon as it is found, and uses the root
 * itself as mainLayout. Any gap exits the labelled block and is reported by resource name through
 * a NullPointerException.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class SwCardDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Holds a nested binding object, not a View; the included views are reached through it.
   */
  @NonNull
  public final ModalZenrilorCardDetailsLayoutBinding cardDetailsModal;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final NestedScrollView scrollingLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  private SwCardDetailsLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar,
      @NonNull ModalZenrilorCardDetailsLayoutBinding cardDetailsModal,
      @NonNull FrameLayout frame, @NonNull CoordinatorLayout mainLayout,
      @NonNull NestedScrollView scrollingLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.cardDetailsModal = cardDetailsModal;
    this.frame = frame;
    this.mainLayout = mainLayout;
    this.scrollingLayout = scrollingLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwCardDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwCardDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout parameters, and the explicit addView does the attaching, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.sw_card_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwCardDetailsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.card_details_modal;
      View cardDetailsModal = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailsModal == null) {
        break missingId;
      }
      // The nested bind runs immediately, so anything it throws escapes here, before frame,
      // scrollingLayout and toolbar are checked and outside this method's missing-ID report.
      ModalZenrilorCardDetailsLayoutBinding binding_cardDetailsModal = ModalZenrilorCardDetailsLayoutBinding.bind(cardDetailsModal);

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // The cast happens only after appbar, the included section and frame are found; a root of
      // another type fails here with ClassCastException.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      id = R.id.scrollingLayout;
      NestedScrollView scrollingLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollingLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // toolbar is checked last, so it is reported only when every other child is present.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SwCardDetailsLayoutBinding((CoordinatorLayout) rootView, appbar,
          binding_cardDetailsModal, frame, mainLayout, scrollingLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
