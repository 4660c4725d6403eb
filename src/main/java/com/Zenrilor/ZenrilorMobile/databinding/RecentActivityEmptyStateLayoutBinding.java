/*
 * Binds the recent-activity empty-state card, with a content layout, an image, a description text
 * and an overlay. inflate builds recent_activity_empty_state_layout and passes its root to bind,
 * which finds five children by id and reuses the card root as emptyStateLayout. The first child
 * not found aborts binding with an exception naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class RecentActivityEmptyStateLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout emptyStateContent;

  @NonNull
  public final MaterialTextView emptyStateDescription;

  @NonNull
  public final ImageView emptyStateImage;

  /**
   * Same object as rootView; the card root is exposed under this name as well as through
   * getRoot().
   */
  @NonNull
  public final MaterialCardView emptyStateLayout;

  @NonNull
  public final LinearLayout emptyStateOverlay;

  private RecentActivityEmptyStateLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout emptyStateContent,
      @NonNull MaterialTextView emptyStateDescription, @NonNull ImageView emptyStateImage,
      @NonNull MaterialCardView emptyStateLayout, @NonNull LinearLayout emptyStateOverlay) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyStateContent = emptyStateContent;
    this.emptyStateDescription = emptyStateDescription;
    this.emptyStateImage = emptyStateImage;
    this.emptyStateLayout = emptyStateLayout;
    this.emptyStateOverlay = emptyStateOverlay;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentActivityEmptyStateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentActivityEmptyStateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only shapes layout params here; attaching happens below so bind receives
    // the card, not the parent.
    View root = inflater.inflate(R.layout.recent_activity_empty_state_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentActivityEmptyStateLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks go contentLayout, emptyStateContent, emptyStateDescription, emptyStateImage, then
    // emptyStateOverlay; e.g. with both the image and overlay missing, only emptyStateImage is
    // reported because the break comes first.
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.emptyStateContent;
      LinearLayout emptyStateContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContent == null) {
        break missingId;
      }

      id = R.id.emptyStateDescription;
      MaterialTextView emptyStateDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateDescription == null) {
        break missingId;
      }

      id = R.id.emptyStateImage;
      ImageView emptyStateImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateImage == null) {
        break missingId;
      }

      // The root cast sits between lookups and does not touch id, so a wrong root type raises
      // ClassCastException, not the missing-view error.
      MaterialCardView emptyStateLayout = (MaterialCardView) rootView;

      // Found after the cast, but a missing overlay still breaks out with its own id because id is
      // reassigned here.
      id = R.id.emptyStateOverlay;
      LinearLayout emptyStateOverlay = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateOverlay == null) {
        break missingId;
      }

      return new RecentActivityEmptyStateLayoutBinding((MaterialCardView) rootView, contentLayout,
          emptyStateContent, emptyStateDescription, emptyStateImage, emptyStateLayout,
          emptyStateOverlay);
    }
    // Only reachable by a break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
