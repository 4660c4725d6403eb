/*
 * Binds the views of the group invite acceptance layout, whose root is a CoordinatorLayout, into
 * final fields for direct access. Both inflate methods funnel into bind. bind looks up each
 * required child in a fixed order, takes the root itself as mainLayout, and only then calls the
 * private constructor. Each field is a widget reference found under the root; none holds a nested
 * binding. A null result from any lookup aborts construction with a NullPointerException naming
 * the first absent id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Each public field is non-null once constructed, since bind throws rather than building an
 * instance with a missing view.
 */
public final class ActivityGroupInviteAcceptanceLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to mainLayout, because bind casts the same root view for
   * both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final SWDraweeView avatarView;

  @NonNull
  public final MotionLayout collapsingToolbar;

  @NonNull
  public final SWDraweeView coverPhoto;

  @NonNull
  public final FrameLayout coverPhotoWrapper;

  @NonNull
  public final MaterialButton doNotJoinGroup;

  @NonNull
  public final LinearLayout groupCreatorLayout;

  @NonNull
  public final MaterialTextView groupCreatorName;

  @NonNull
  public final RecyclerView groupInviteMembersList;

  @NonNull
  public final MaterialTextView groupName;

  /**
   * Typed as plain View, so the id may sit on a widget of any class without breaking the lookup.
   */
  @NonNull
  public final View groupOverlayView;

  @NonNull
  public final View headerNameReferenceHeightView;

  @NonNull
  public final MaterialButton joinGroup;

  @NonNull
  public final MaterialTextView joinGroupHeader;

  @NonNull
  public final ScrollView joinGroupLayout;

  /**
   * Not looked up by id; bind assigns the root view here directly.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final View maybeStatusBarTop;

  @NonNull
  public final MaterialTextView titleLabel;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private and purely assigning, so every instance comes through bind with all views already
   * verified.
   */
  private ActivityGroupInviteAcceptanceLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull FrameLayout avatarLayout,
      @NonNull SWDraweeView avatarView, @NonNull MotionLayout collapsingToolbar,
      @NonNull SWDraweeView coverPhoto, @NonNull FrameLayout coverPhotoWrapper,
      @NonNull MaterialButton doNotJoinGroup, @NonNull LinearLayout groupCreatorLayout,
      @NonNull MaterialTextView groupCreatorName,
      @NonNull RecyclerView groupInviteMembersList, @NonNull MaterialTextView groupName,
      @NonNull View groupOverlayView, @NonNull View headerNameReferenceHeightView,
      @NonNull MaterialButton joinGroup, @NonNull MaterialTextView joinGroupHeader,
      @NonNull ScrollView joinGroupLayout, @NonNull CoordinatorLayout mainLayout,
      @NonNull View maybeStatusBarTop, @NonNull MaterialTextView titleLabel,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.avatarLayout = avatarLayout;
    this.avatarView = avatarView;
    this.collapsingToolbar = collapsingToolbar;
    this.coverPhoto = coverPhoto;
    this.coverPhotoWrapper = coverPhotoWrapper;
    this.doNotJoinGroup = doNotJoinGroup;
    this.groupCreatorLayout = groupCreatorLayout;
    this.groupCreatorName = groupCreatorName;
    this.groupInviteMembersList = groupInviteMembersList;
    this.groupName = groupName;
    this.groupOverlayView = groupOverlayView;
    this.headerNameReferenceHeightView = headerNameReferenceHeightView;
    this.joinGroup = joinGroup;
    this.joinGroupHeader = joinGroupHeader;
    this.joinGroupLayout = joinGroupLayout;
    this.mainLayout = mainLayout;
    this.maybeStatusBarTop = maybeStatusBarTop;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupInviteAcceptanceLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupInviteAcceptanceLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root rather than the parent, while a
    // non-null parent still lets the inflater create layout params for that container.
    View root = inflater.inflate(R.layout.activity_group_invite_acceptance_layout, parent, false);
    // The parent is used without a null check here, so a true flag requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so a layout missing an id can throw after the
    // root was already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityGroupInviteAcceptanceLayoutBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so on failure it identifies exactly which view was
    // absent.
    int id;
    // All null checks jump past the end of this block, and the success path returns inside it, so
    // code after the block runs only when some lookup failed.
    missingId: {
      id = R.id.appbar;
      // The generic lookup is cast to the local type on assignment, so a view of a different class
      // at this id fails with ClassCastException rather than with the missing-view message.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.avatarLayout;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.avatarView;
      SWDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      MotionLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.coverPhoto;
      SWDraweeView coverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (coverPhoto == null) {
        break missingId;
      }

      id = R.id.coverPhotoWrapper;
      FrameLayout coverPhotoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (coverPhotoWrapper == null) {
        break missingId;
      }

      id = R.id.doNotJoinGroup;
      MaterialButton doNotJoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (doNotJoinGroup == null) {
        break missingId;
      }

      id = R.id.groupCreatorLayout;
      LinearLayout groupCreatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupCreatorLayout == null) {
        break missingId;
      }

      id = R.id.groupCreatorName;
      MaterialTextView groupCreatorName = ViewBindings.findChildViewById(rootView, id);
      if (groupCreatorName == null) {
        break missingId;
      }

      id = R.id.groupInviteMembersList;
      RecyclerView groupInviteMembersList = ViewBindings.findChildViewById(rootView, id);
      if (groupInviteMembersList == null) {
        break missingId;
      }

      id = R.id.groupName;
      MaterialTextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.groupOverlayView;
      View groupOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (groupOverlayView == null) {
        break missingId;
      }

      id = R.id.headerNameReferenceHeightView;
      View headerNameReferenceHeightView = ViewBindings.findChildViewById(rootView, id);
      if (headerNameReferenceHeightView == null) {
        break missingId;
      }

      id = R.id.joinGroup;
      MaterialButton joinGroup = ViewBindings.findChildViewById(rootView, id);
      if (joinGroup == null) {
        break missingId;
      }

      id = R.id.joinGroupHeader;
      MaterialTextView joinGroupHeader = ViewBindings.findChildViewById(rootView, id);
      if (joinGroupHeader == null) {
        break missingId;
      }

      id = R.id.joinGroupLayout;
      ScrollView joinGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (joinGroupLayout == null) {
        break missingId;
      }

      // Uses the root itself, because findChildViewById searches only its descendants; a root that
      // is not a CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      id = R.id.maybeStatusBarTop;
      View maybeStatusBarTop = ViewBindings.findChildViewById(rootView, id);
      if (maybeStatusBarTop == null) {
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

      // Passes the root cast again for rootView, so rootView and mainLayout end up as the same
      // object.
      return new ActivityGroupInviteAcceptanceLayoutBinding((CoordinatorLayout) rootView, appbar,
          avatarLayout, avatarView, collapsingToolbar, coverPhoto, coverPhotoWrapper,
          doNotJoinGroup, groupCreatorLayout, groupCreatorName, groupInviteMembersList, groupName,
          groupOverlayView, headerNameReferenceHeightView, joinGroup, joinGroupHeader,
          joinGroupLayout, mainLayout, maybeStatusBarTop, titleLabel, toolbar);
    }
    // Resolves the id to its package:type/entry resource name; if several views are missing, only
    // the first in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    // Aborts with no partial binding, so a layout that lacks any required view cannot be bound at
    // all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
