/*
 * Binds the dark app bar layout, whose AppBarLayout root must contain a Toolbar. bind returns the
 * root both through getRoot and as the appbarDark field, and throws a NullPointerException naming
 * the toolbar id if that view is missing.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.appbar.AppBarLayout;

public final class AppbarDarkLayoutBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appbarDark;

  @NonNull
  public final Toolbar toolbar;

  private AppbarDarkLayoutBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appbarDark, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbarDark = appbarDark;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarDarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarDarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.appbar_dark_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarDarkLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is cast before any id is set, so a non-AppBarLayout root throws
      // ClassCastException instead of the missing-view error; every break follows the assignment
      // to id.
      AppBarLayout appbarDark = (AppBarLayout) rootView;

      id = R.id.toolbar;
      // Only the toolbar is looked up, and findChildViewById searches the root's descendants.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView and appbarDark are the same object.
      return new AppbarDarkLayoutBinding((AppBarLayout) rootView, appbarDark, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
