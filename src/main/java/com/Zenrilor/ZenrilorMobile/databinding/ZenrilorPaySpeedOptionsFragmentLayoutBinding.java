/*
 * Binds the speed-options fragment layout, whose root is a CoordinatorLayout, to typed fields.
 * These cover the loading skeletons, the item container and two speed-option rows. Each of those
 * two rows is found as a plain view and wrapped in its own ZenrilorPaySpeedOptionsLayoutBinding by
 * calling that class's bind, so they are exposed as bindings, not views. inflate passes the
 * inflated root to bind, and bind builds the instance only once every lookup has returned a view.
 * The first missing id produces a NullPointerException that names it.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ZenrilorPaySpeedOptionsFragmentLayoutBinding implements ViewBinding {
  /**
   * This is the root given to bind; speedOptionsLayout refers to the same CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View buffer;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout itemsLayout;

  @NonNull
  public final View margin;

  @NonNull
  public final ShimmerFrameLayout shimmerLoadingView1;

  @NonNull
  public final ShimmerFrameLayout shimmerLoadingView2;

  @NonNull
  public final LinearLayout skeletonLoadingViewLayout;

  @NonNull
  public final ImageView sloth;

  /**
   * This field holds a nested binding built from the view with id speedOption1, not the view
   * itself.
   */
  @NonNull
  public final ZenrilorPaySpeedOptionsLayoutBinding speedOption1;

  @NonNull
  public final ZenrilorPaySpeedOptionsLayoutBinding speedOption2;

  /**
   * This field is filled from the root by a cast, so it equals getRoot() instead of coming from an
   * id lookup.
   */
  @NonNull
  public final CoordinatorLayout speedOptionsLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * The constructor is private so that instances come only from bind, after all lookups and both
   * nested binds have succeeded.
   */
  private ZenrilorPaySpeedOptionsFragmentLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View buffer, @NonNull Guideline guideline, @NonNull LinearLayout itemsLayout,
      @NonNull View margin, @NonNull ShimmerFrameLayout shimmerLoadingView1,
      @NonNull ShimmerFrameLayout shimmerLoadingView2,
      @NonNull LinearLayout skeletonLoadingViewLayout, @NonNull ImageView sloth,
      @NonNull ZenrilorPaySpeedOptionsLayoutBinding speedOption1,
      @NonNull ZenrilorPaySpeedOptionsLayoutBinding speedOption2,
      @NonNull CoordinatorLayout speedOptionsLayout, @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.buffer = buffer;
    this.guideline = guideline;
    this.itemsLayout = itemsLayout;
    this.margin = margin;
    this.shimmerLoadingView1 = shimmerLoadingView1;
    this.shimmerLoadingView2 = shimmerLoadingView2;
    this.skeletonLoadingViewLayout = skeletonLoadingViewLayout;
    this.sloth = sloth;
    this.speedOption1 = speedOption1;
    this.speedOption2 = speedOption2;
    this.speedOptionsLayout = speedOptionsLayout;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenrilorPaySpeedOptionsFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenrilorPaySpeedOptionsFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the inflated root itself, which bind
    // needs; parent is used only for that root's layout params.
    View root = inflater.inflate(R.layout.zenrilor_pay_speed_options_fragment_layout, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenrilorPaySpeedOptionsFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // Any null lookup jumps past the constructor call to the error code after this block; eleven
    // lookups must all succeed to return.
    missingId: {
      id = R.id.buffer;
      View buffer = ViewBindings.findChildViewById(rootView, id);
      if (buffer == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.itemsLayout;
      LinearLayout itemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemsLayout == null) {
        break missingId;
      }

      id = R.id.margin;
      View margin = ViewBindings.findChildViewById(rootView, id);
      if (margin == null) {
        break missingId;
      }

      id = R.id.shimmerLoadingView1;
      ShimmerFrameLayout shimmerLoadingView1 = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLoadingView1 == null) {
        break missingId;
      }

      id = R.id.shimmerLoadingView2;
      ShimmerFrameLayout shimmerLoadingView2 = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLoadingView2 == null) {
        break missingId;
      }

      id = R.id.skeletonLoadingViewLayout;
      LinearLayout skeletonLoadingViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (skeletonLoadingViewLayout == null) {
        break missingId;
      }

      id = R.id.sloth;
      ImageView sloth = ViewBindings.findChildViewById(rootView, id);
      if (sloth == null) {
        break missingId;
      }

      id = R.id.speedOption1;
      View speedOption1 = ViewBindings.findChildViewById(rootView, id);
      if (speedOption1 == null) {
        break missingId;
      }
      // The nested bind runs as soon as speedOption1 is found, and it is not wrapped in any
      // handler, so an exception it throws leaves this method before the later lookups run.
      ZenrilorPaySpeedOptionsLayoutBinding speedOption1Binding = ZenrilorPaySpeedOptionsLayoutBinding.bind(speedOption1);

      id = R.id.speedOption2;
      View speedOption2 = ViewBindings.findChildViewById(rootView, id);
      if (speedOption2 == null) {
        break missingId;
      }
      // The second row is bound in the same way, and this also happens before topLayout is
      // checked, so a failure inside it is raised ahead of a missing topLayout.
      ZenrilorPaySpeedOptionsLayoutBinding speedOption2Binding = ZenrilorPaySpeedOptionsLayoutBinding.bind(speedOption2);

      // The root is cast here with no lookup and no change to id, so a root that is not a
      // CoordinatorLayout throws ClassCastException, not the missing-view error.
      CoordinatorLayout speedOptionsLayout = (CoordinatorLayout) rootView;

      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      return new ZenrilorPaySpeedOptionsFragmentLayoutBinding((CoordinatorLayout) rootView, buffer,
          guideline, itemsLayout, margin, shimmerLoadingView1, shimmerLoadingView2,
          skeletonLoadingViewLayout, sloth, speedOption1Binding, speedOption2Binding,
          speedOptionsLayout, topLayout);
    }
    // id holds the value assigned just before the failed lookup. For example, if sloth is absent,
    // the seven lookups before it pass and the name of R.id.sloth is reported, while the
    // speed-option rows and topLayout go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    // Absence is raised as an exception rather than returned, so every field of a returned
    // binding, including both nested bindings, is set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
