/*
 * Wraps an inflated group-screen header layout whose root is a CoordinatorLayout and exposes each
 * of its required child views as a typed final field. Callers either use inflate, which inflates
 * the layout resource and then hands the root to bind, or call bind directly on a view tree they
 * already hold. bind looks up every child id in a fixed order, wraps the notes chip in its own
 * nested binding, and passes everything to the private constructor. The first id that is not found
 * stops the lookup and is reported by resource name in a NullPointerException.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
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

public final class FragmentGroupScreenHeaderLayoutBinding implements ViewBinding {
  /**
   * Backing value for getRoot; bind passes the same root object here and to rootView, so both
   * fields refer to one CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final ImageView animationOverlay;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolBar;

  @NonNull
  public final SWDraweeView coverPhoto;

  @NonNull
  public final ConstraintLayout coverPhotoWrapper;

  @NonNull
  public final Flow flow;

  @NonNull
  public final ConstraintLayout groupChipLayout;

  @NonNull
  public final RecyclerView groupDetailsContent;

  @NonNull
  public final LinearLayout groupHeaderContentContainer;

  /**
   * Nested binding built from the included notes chip view, so the chip's own children are reached
   * through this object rather than through fields of this class.
   */
  @NonNull
  public final LayoutButtonGroupNotesBinding groupNotesChip;

  @NonNull
  public final View groupOverlayView;

  @NonNull
  public final MaterialTextView headerName;

  @NonNull
  public final SWSwipeRefreshLayout refreshGroup;

  /**
   * Holds the same CoordinatorLayout instance as rootView_, because bind fills both from the one
   * root view.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialTextView titleLabel;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private so that instances come only from bind, which ensures every argument was found before
   * any field is set.
   */
  private FragmentGroupScreenHeaderLayoutBinding(@NonNull CoordinatorLayout rootView_,
      @NonNull ImageView animationOverlay, @NonNull AppBarLayout appBar, @NonNull ImageView back,
      @NonNull CollapsingToolbarLayout collapsingToolBar, @NonNull SWDraweeView coverPhoto,
      @NonNull ConstraintLayout coverPhotoWrapper, @NonNull Flow flow,
      @NonNull ConstraintLayout groupChipLayout, @NonNull RecyclerView groupDetailsContent,
      @NonNull LinearLayout groupHeaderContentContainer,
      @NonNull LayoutButtonGroupNotesBinding groupNotesChip, @NonNull View groupOverlayView,
      @NonNull MaterialTextView headerName, @NonNull SWSwipeRefreshLayout refreshGroup,
      @NonNull CoordinatorLayout rootView, @NonNull MaterialTextView titleLabel,
      @NonNull MaterialToolbar toolbar) {
    this.rootView_ = rootView_;
    this.animationOverlay = animationOverlay;
    this.appBar = appBar;
    this.back = back;
    this.collapsingToolBar = collapsingToolBar;
    this.coverPhoto = coverPhoto;
    this.coverPhotoWrapper = coverPhotoWrapper;
    this.flow = flow;
    this.groupChipLayout = groupChipLayout;
    this.groupDetailsContent = groupDetailsContent;
    this.groupHeaderContentContainer = groupHeaderContentContainer;
    this.groupNotesChip = groupNotesChip;
    this.groupOverlayView = groupOverlayView;
    this.headerName = headerName;
    this.refreshGroup = refreshGroup;
    this.rootView = rootView;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentGroupScreenHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupScreenHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it, and attaching is
    // always done by hand on the next lines. With attachToParent true and a null parent, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_group_screen_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupScreenHeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks out to the error code below and skips the return,
    // so one throw site serves all ids.
    missingId: {
      // id is assigned before each lookup so that, on a break, it still names the view that was
      // missing.
      id = R.id.animationOverlay;
      // Searches only among rootView's descendants, not rootView itself; a null result means the
      // tree has no view with this id.
      ImageView animationOverlay = ViewBindings.findChildViewById(rootView, id);
      if (animationOverlay == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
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

      id = R.id.coverPhotoWrapper;
      ConstraintLayout coverPhotoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (coverPhotoWrapper == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.groupChipLayout;
      ConstraintLayout groupChipLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupChipLayout == null) {
        break missingId;
      }

      id = R.id.groupDetailsContent;
      RecyclerView groupDetailsContent = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailsContent == null) {
        break missingId;
      }

      id = R.id.groupHeaderContentContainer;
      LinearLayout groupHeaderContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderContentContainer == null) {
        break missingId;
      }

      id = R.id.groupNotesChip;
      View groupNotesChip = ViewBindings.findChildViewById(rootView, id);
      if (groupNotesChip == null) {
        break missingId;
      }
      // Delegates to the nested binding, which can itself throw if one of the chip's own required
      // child ids is absent.
      LayoutButtonGroupNotesBinding binding_groupNotesChip =
          LayoutButtonGroupNotesBinding.bind(groupNotesChip);

      id = R.id.groupOverlayView;
      View groupOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (groupOverlayView == null) {
        break missingId;
      }

      id = R.id.headerName;
      MaterialTextView headerName = ViewBindings.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.refreshGroup;
      SWSwipeRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      // The cast runs only after the preceding lookups and the nested chip binding have succeeded,
      // so a root that is not a CoordinatorLayout surfaces as a ClassCastException at this point
      // rather than as a missing-id error.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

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

      // Argument order must match the constructor's parameter order exactly; the cast rootView and
      // root are the same object, filling rootView_ and rootView respectively.
      return new FragmentGroupScreenHeaderLayoutBinding((CoordinatorLayout) rootView, animationOverlay,
          appBar, back, collapsingToolBar, coverPhoto, coverPhotoWrapper, flow, groupChipLayout,
          groupDetailsContent, groupHeaderContentContainer, binding_groupNotesChip, groupOverlayView,
          headerName, refreshGroup, root, titleLabel, toolbar);
    }
    // Reached only via a break; getResourceName turns the numeric id into its full
    // package:type/name form for the message, and throws Resources.NotFoundException if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
