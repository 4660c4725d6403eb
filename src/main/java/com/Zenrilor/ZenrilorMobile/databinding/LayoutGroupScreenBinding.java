/*
 * Turns the group screen layout into an object with one typed field per required view. Both
 * `inflate` overloads build the view tree from `R.layout.layout_group_screen` and pass its root to
 * `bind`. `bind` looks up each child by id, casts the root to `CoordinatorLayout`, and hands
 * everything to the private constructor. A binding therefore exists only when every lookup
 * succeeded. Otherwise `bind` throws a `NullPointerException` naming the first id it could not
 * find.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWSwipeRefreshLayout;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

@SuppressWarnings({"all"})
public final class LayoutGroupScreenBinding implements ViewBinding {
  // Backs `getRoot()`. It is the same object as the public `rootView` field, because `bind` passes
  // the cast root for both constructor arguments.
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final ImageView animationOverlay;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final SWDraweeView avatarView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolBar;

  @NonNull
  public final SWDraweeView coverPhoto;

  @NonNull
  public final RecyclerView groupDetailsContent;

  @NonNull
  public final View groupOverlayView;

  @NonNull
  public final ImageView proPassIndicator;

  @NonNull
  public final LinearLayout proPassIndicatorLayout;

  @NonNull
  public final SWSwipeRefreshLayout refreshGroup;

  // The root `CoordinatorLayout` itself, not a child lookup. It is identical to `rootView_` and
  // not a separate view with the id `rootView`.
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ImageView swpIndicator;

  @NonNull
  public final LinearLayout swpIndicatorLayout;

  @NonNull
  public final MaterialTextView titleLabel;

  @NonNull
  public final MaterialToolbar toolbar;

  private LayoutGroupScreenBinding(@NonNull CoordinatorLayout rootView_,
      @NonNull ImageView animationOverlay, @NonNull AppBarLayout appBar,
      @NonNull SWDraweeView avatarView, @NonNull CollapsingToolbarLayout collapsingToolBar,
      @NonNull SWDraweeView coverPhoto, @NonNull RecyclerView groupDetailsContent,
      @NonNull View groupOverlayView, @NonNull ImageView proPassIndicator,
      @NonNull LinearLayout proPassIndicatorLayout, @NonNull SWSwipeRefreshLayout refreshGroup,
      @NonNull CoordinatorLayout rootView,
      @NonNull ImageView swpIndicator, @NonNull LinearLayout swpIndicatorLayout,
      @NonNull MaterialTextView titleLabel, @NonNull MaterialToolbar toolbar) {
    this.rootView_ = rootView_;
    this.animationOverlay = animationOverlay;
    this.appBar = appBar;
    this.avatarView = avatarView;
    this.collapsingToolBar = collapsingToolBar;
    this.coverPhoto = coverPhoto;
    this.groupDetailsContent = groupDetailsContent;
    this.groupOverlayView = groupOverlayView;
    this.proPassIndicator = proPassIndicator;
    this.proPassIndicatorLayout = proPassIndicatorLayout;
    this.refreshGroup = refreshGroup;
    this.rootView = rootView;
    this.swpIndicator = swpIndicator;
    this.swpIndicatorLayout = swpIndicatorLayout;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LayoutGroupScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The root is then built without layout params
    // from any parent, and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes `false` here and attaches afterwards. Passing the parent still lets
    // it supply layout params for the root. If `attachToParent` is true, `parent` must be
    // non-null, or `addView` throws.
    View root = inflater.inflate(R.layout.layout_group_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding wraps the same root whether or not it was attached. It holds views only
    // from this one inflation.
    return bind(root);
  }

  @NonNull
  public static LayoutGroupScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labelled block used as a failure exit. Each null lookup breaks out with `id` still set to
    // the view that was missing. Success returns from inside the block, so the code after it runs
    // only on a failed lookup.
    missingId: {
      id = R.id.animationOverlay;
      ImageView animationOverlay = ViewBindings.findChildViewById(rootView, id);
      if (animationOverlay == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.avatarView;
      SWDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.collapsingToolBar;
      CollapsingToolbarLayout collapsingToolBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolBar == null) {
        break missingId;
      }

      id = R.id.coverPhoto;
      SWDraweeView coverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (coverPhoto == null) {
        break missingId;
      }

      id = R.id.groupDetailsContent;
      RecyclerView groupDetailsContent = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailsContent == null) {
        break missingId;
      }

      id = R.id.groupOverlayView;
      View groupOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (groupOverlayView == null) {
        break missingId;
      }

      id = R.id.proPassIndicator;
      ImageView proPassIndicator = ViewBindings.findChildViewById(rootView, id);
      if (proPassIndicator == null) {
        break missingId;
      }

      id = R.id.proPassIndicatorLayout;
      LinearLayout proPassIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (proPassIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.refreshGroup;
      SWSwipeRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a `CoordinatorLayout` throws
      // `ClassCastException` here, with no id in the message, but only after the first ten lookups
      // have succeeded.
      CoordinatorLayout rootView_ = (CoordinatorLayout) rootView;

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

      // `rootView_` appears twice, filling both the `getRoot()` field and the public `rootView`
      // field.
      return new LayoutGroupScreenBinding(rootView_, animationOverlay, appBar,
          avatarView, collapsingToolBar, coverPhoto, groupDetailsContent, groupOverlayView,
          proPassIndicator, proPassIndicatorLayout, refreshGroup, rootView_, swpIndicator,
          swpIndicatorLayout, titleLabel, toolbar);
    }
    // `id` holds the first id, in lookup order, whose view was not found. For example, if both
    // `appBar` and `toolbar` are absent, the message names `appBar`, because the block breaks
    // there before `toolbar` is tried. `getResourceName` gives the `package:type/entry` form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
