/*
 * Holds typed references to the views of activity_dashboard_layout, including navigation, floating
 * buttons and a fragment container. inflate() creates the tree, and bind() resolves each child by
 * ID in a fixed order. Binding stops at the first child not found, with a NullPointerException
 * naming it. The root ConstraintLayout is stored as both rootView and mainLayout.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ActivityDashboardLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavBar;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final ConstraintLayout fabMenuLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final CoordinatorLayout rootCoordinatorLayout;

  @NonNull
  public final ExtendedFloatingActionButton scanFab;

  private ActivityDashboardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavBar, @NonNull ExtendedFloatingActionButton fab,
      @NonNull ConstraintLayout fabMenuLayout, @NonNull FragmentContainerView fragmentContainer,
      @NonNull ConstraintLayout mainLayout, @NonNull CoordinatorLayout rootCoordinatorLayout,
      @NonNull ExtendedFloatingActionButton scanFab) {
    this.rootView = rootView;
    this.bottomNavBar = bottomNavBar;
    this.fab = fab;
    this.fabMenuLayout = fabMenuLayout;
    this.fragmentContainer = fragmentContainer;
    this.mainLayout = mainLayout;
    this.rootCoordinatorLayout = rootCoordinatorLayout;
    this.scanFab = scanFab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind() gets the layout root. addView runs only for a true
    // flag, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dashboard_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below, and only the first missing ID is reported. With both fab and
    // scanFab absent, for example, the message names fab.
    missingId: {
      id = R.id.bottomNavBar;
      BottomNavigationView bottomNavBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavBar == null) {
        break missingId;
      }

      id = R.id.fab;
      ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fabMenuLayout;
      ConstraintLayout fabMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (fabMenuLayout == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // mainLayout is the root cast to ConstraintLayout rather than a lookup. It cannot trigger
      // the missing-view error and is the same object as rootView.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.rootCoordinatorLayout;
      // Unlike mainLayout, this view is found as a descendant of rootView and so can be missing.
      CoordinatorLayout rootCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.scanFab;
      ExtendedFloatingActionButton scanFab = ViewBindings.findChildViewById(rootView, id);
      if (scanFab == null) {
        break missingId;
      }

      // This line is reached only when every lookup above succeeded, so all seven public fields
      // are non-null.
      return new ActivityDashboardLayoutBinding((ConstraintLayout) rootView, bottomNavBar, fab,
          fabMenuLayout, fragmentContainer, mainLayout, rootCoordinatorLayout, scanFab);
    }
    // id still holds the ID of the failed lookup, and getResourceName turns it into a readable
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
