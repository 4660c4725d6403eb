/*
 * Wraps the inflated p2p_spotlight_banner layout, whose root is a RelativeLayout, and exposes its
 * six child views as typed final fields. Callers either call inflate, which always ends in bind,
 * or call bind on a view tree they already hold. bind resolves every child before the private
 * constructor runs, so a returned instance never holds a null view.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class P2pSpotlightBannerBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton bannerAction;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final LinearLayout bannerSurface;

  @NonNull
  public final MaterialTextView bannerText;

  @NonNull
  public final ImageView bannerTip;

  @NonNull
  public final MaterialTextView bannerTitle;

  private P2pSpotlightBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton bannerAction, @NonNull FrameLayout bannerLayout,
      @NonNull LinearLayout bannerSurface, @NonNull MaterialTextView bannerText,
      @NonNull ImageView bannerTip, @NonNull MaterialTextView bannerTitle) {
    this.rootView = rootView;
    this.bannerAction = bannerAction;
    this.bannerLayout = bannerLayout;
    this.bannerSurface = bannerSurface;
    this.bannerText = bannerText;
    this.bannerTip = bannerTip;
    this.bannerTitle = bannerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static P2pSpotlightBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static P2pSpotlightBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without attaching, so root is the layout's own root in both cases. The attach is then done
    // by hand, which means parent must be non-null whenever attachToParent is true, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.p2p_spotlight_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static P2pSpotlightBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bannerAction;
      // findChildViewById searches only below rootView, and the assignment casts its generic
      // result, so a view with this id of another widget type fails with ClassCastException
      // instead of reaching the null check.
      MaterialButton bannerAction = ViewBindings.findChildViewById(rootView, id);
      if (bannerAction == null) {
        break missingId;
      }

      id = R.id.bannerLayout;
      FrameLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.bannerSurface;
      LinearLayout bannerSurface = ViewBindings.findChildViewById(rootView, id);
      if (bannerSurface == null) {
        break missingId;
      }

      id = R.id.bannerText;
      MaterialTextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      id = R.id.bannerTip;
      ImageView bannerTip = ViewBindings.findChildViewById(rootView, id);
      if (bannerTip == null) {
        break missingId;
      }

      id = R.id.bannerTitle;
      MaterialTextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the cast also requires the tree's root to
      // be a RelativeLayout.
      return new P2pSpotlightBannerBinding((RelativeLayout) rootView, bannerAction, bannerLayout,
          bannerSurface, bannerText, bannerTip, bannerTitle);
    }
    // The break leaves id at the first lookup that failed, so with only bannerTip absent the
    // message ends with the bannerTip entry in the package:type/name form that getResourceName
    // returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
