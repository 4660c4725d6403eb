/*
 * Binds splashscreenlayout. bind requires one child, splashBackground, and takes the root
 * FrameLayout itself as welcomeLayout, so welcomeLayout and getRoot return the same object.
 * inflate builds the layout and delegates to bind.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;

public final class SplashscreenlayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView splashBackground;

  @NonNull
  public final FrameLayout welcomeLayout;

  private SplashscreenlayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView splashBackground, @NonNull FrameLayout welcomeLayout) {
    this.rootView = rootView;
    this.splashBackground = splashBackground;
    this.welcomeLayout = welcomeLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashscreenlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashscreenlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching, if requested, is done by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.splashscreenlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashscreenlayoutBinding bind(@NonNull View rootView) {
    int id;
    // If splashBackground is absent, the block is left with id still set to it, and the code after
    // the block reports that name.
    missingId: {
      id = R.id.splashBackground;
      ImageView splashBackground = ViewBindings.findChildViewById(rootView, id);
      if (splashBackground == null) {
        break missingId;
      }

      // welcomeLayout is the root, not a child, so it is taken by cast; findChildViewById searches
      // only below the root. A root that is not a FrameLayout throws ClassCastException here.
      FrameLayout welcomeLayout = (FrameLayout) rootView;

      return new SplashscreenlayoutBinding((FrameLayout) rootView, splashBackground, welcomeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
