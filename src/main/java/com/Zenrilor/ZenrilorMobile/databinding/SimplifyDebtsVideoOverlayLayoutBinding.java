/*
 * Binds the views of simplify_debts_video_overlay_layout to typed fields. inflate builds the view
 * tree from that layout and hands its root to bind. bind looks up thirteen required children by
 * id, stops at the first one that is absent, and otherwise passes them with the root to the
 * private constructor. Instances therefore come only from bind, directly or through inflate, and
 * every field is set once and never reassigned. Callers read the views through the public fields
 * and getRoot.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class SimplifyDebtsVideoOverlayLayoutBinding implements ViewBinding {
  /**
   * Root of the tree, exposed only through getRoot. bind casts the given view to LinearLayout, so
   * a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView dragIcon;

  @NonNull
  public final MaterialTextView edgeCaseOnText;

  @NonNull
  public final LinearLayout edgeCaseSimplifyDebtsOffLayout;

  @NonNull
  public final LinearLayout edgeCaseSimplifyDebtsOnLayout;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final MaterialTextView savedRepayments;

  @NonNull
  public final MaterialButton simpDebtsOnButton;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final MaterialTextView turnOnButton;

  @NonNull
  public final ImageView videoThumbnail;

  @NonNull
  public final LinearLayout videoThumbnailLayout;

  @NonNull
  public final WebView videoView;

  /**
   * The constructor is private, so the only way to get an instance is bind. bind has already
   * confirmed that no argument is null, and the constructor just stores the references without
   * checking them.
   */
  private SimplifyDebtsVideoOverlayLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView dragIcon,
      @NonNull MaterialTextView edgeCaseOnText, @NonNull LinearLayout edgeCaseSimplifyDebtsOffLayout,
      @NonNull LinearLayout edgeCaseSimplifyDebtsOnLayout, @NonNull ProgressBar loadingSpinner,
      @NonNull MaterialTextView savedRepayments, @NonNull MaterialButton simpDebtsOnButton,
      @NonNull RelativeLayout topLayout, @NonNull MaterialTextView turnOnButton,
      @NonNull ImageView videoThumbnail, @NonNull LinearLayout videoThumbnailLayout,
      @NonNull WebView videoView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.dragIcon = dragIcon;
    this.edgeCaseOnText = edgeCaseOnText;
    this.edgeCaseSimplifyDebtsOffLayout = edgeCaseSimplifyDebtsOffLayout;
    this.edgeCaseSimplifyDebtsOnLayout = edgeCaseSimplifyDebtsOnLayout;
    this.loadingSpinner = loadingSpinner;
    this.savedRepayments = savedRepayments;
    this.simpDebtsOnButton = simpDebtsOnButton;
    this.topLayout = topLayout;
    this.turnOnButton = turnOnButton;
    this.videoThumbnail = videoThumbnail;
    this.videoThumbnailLayout = videoThumbnailLayout;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimplifyDebtsVideoOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to anything; the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimplifyDebtsVideoOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it, but
    // attaching is always false here. When attaching is requested, it is done by addView below, so
    // bind receives the same root either way.
    View root = inflater.inflate(R.layout.simplify_debts_video_overlay_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // If bind throws, the exception propagates from inflate, and a root attached just above stays
    // in parent.
    return bind(root);
  }

  @NonNull
  public static SimplifyDebtsVideoOverlayLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in a fixed order, so when several views are absent the message names only the
    // earliest. For example, if dragIcon and videoView are both missing, id still holds
    // R.id.dragIcon at the break and videoView is never searched.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.dragIcon;
      ImageView dragIcon = ViewBindings.findChildViewById(rootView, id);
      if (dragIcon == null) {
        break missingId;
      }

      id = R.id.edgeCaseOnText;
      MaterialTextView edgeCaseOnText = ViewBindings.findChildViewById(rootView, id);
      if (edgeCaseOnText == null) {
        break missingId;
      }

      id = R.id.edgeCaseSimplifyDebtsOffLayout;
      LinearLayout edgeCaseSimplifyDebtsOffLayout = ViewBindings.findChildViewById(rootView, id);
      if (edgeCaseSimplifyDebtsOffLayout == null) {
        break missingId;
      }

      id = R.id.edgeCaseSimplifyDebtsOnLayout;
      LinearLayout edgeCaseSimplifyDebtsOnLayout = ViewBindings.findChildViewById(rootView, id);
      if (edgeCaseSimplifyDebtsOnLayout == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.savedRepayments;
      MaterialTextView savedRepayments = ViewBindings.findChildViewById(rootView, id);
      if (savedRepayments == null) {
        break missingId;
      }

      id = R.id.simpDebtsOnButton;
      MaterialButton simpDebtsOnButton = ViewBindings.findChildViewById(rootView, id);
      if (simpDebtsOnButton == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.turnOnButton;
      MaterialTextView turnOnButton = ViewBindings.findChildViewById(rootView, id);
      if (turnOnButton == null) {
        break missingId;
      }

      id = R.id.videoThumbnail;
      ImageView videoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      id = R.id.videoThumbnailLayout;
      LinearLayout videoThumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnailLayout == null) {
        break missingId;
      }

      id = R.id.videoView;
      WebView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view. The cast to LinearLayout happens
      // here, after the lookups, so a missing child is reported before a wrong root type.
      return new SimplifyDebtsVideoOverlayLayoutBinding((LinearLayout) rootView, bottomLayout,
          dragIcon, edgeCaseOnText, edgeCaseSimplifyDebtsOffLayout, edgeCaseSimplifyDebtsOnLayout,
          loadingSpinner, savedRepayments, simpDebtsOnButton, topLayout, turnOnButton, videoThumbnail,
          videoThumbnailLayout, videoView);
    }
    // id holds the resource id of the view that was not found. getResourceName turns that number
    // into the resource's full name, so the message shows a readable name rather than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
