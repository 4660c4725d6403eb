/*
 * Binds the views of the overlay_camera_view layout to typed final fields. inflate inflates the
 * layout, optionally adds it to a parent, and passes it to bind. bind looks up each of the fifteen
 * required ids in a fixed order and builds the binding only when every one is found; otherwise it
 * throws and names the first missing id. The root must be a ConstraintLayout, which getRoot
 * returns.
 */
package com.microblink.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.microblink.camera.ui.DynamicViewPort;
import com.microblink.camera.ui.R;

/**
 * The root is reachable only through getRoot. Every other view is a public final field, set once
 * by the private constructor.
 */
public final class OverlayCameraViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final ImageButton cameraButton;

  @NonNull
  public final TextView cameraCaptureHint;

  @NonNull
  public final TextView cameraCaptureTip;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final FrameLayout capturedFrameOverlay;

  @NonNull
  public final FrameLayout capturedFrameShutter;

  @NonNull
  public final TextView done;

  @NonNull
  public final DynamicViewPort dynamicViewPort;

  @NonNull
  public final TextView framesCaptured;

  @NonNull
  public final TextView leftReceiptEdge;

  @NonNull
  public final TextView moveCloserLabel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView rightReceiptEdge;

  @NonNull
  public final ImageButton torchButton;

  private OverlayCameraViewBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout actions,
      @NonNull ImageButton cameraButton, @NonNull TextView cameraCaptureHint,
      @NonNull TextView cameraCaptureTip, @NonNull TextView cancel,
      @NonNull FrameLayout capturedFrameOverlay, @NonNull FrameLayout capturedFrameShutter,
      @NonNull TextView done, @NonNull DynamicViewPort dynamicViewPort,
      @NonNull TextView framesCaptured, @NonNull TextView leftReceiptEdge,
      @NonNull TextView moveCloserLabel, @NonNull ProgressBar progressBar,
      @NonNull TextView rightReceiptEdge, @NonNull ImageButton torchButton) {
    this.rootView = rootView;
    this.actions = actions;
    this.cameraButton = cameraButton;
    this.cameraCaptureHint = cameraCaptureHint;
    this.cameraCaptureTip = cameraCaptureTip;
    this.cancel = cancel;
    this.capturedFrameOverlay = capturedFrameOverlay;
    this.capturedFrameShutter = capturedFrameShutter;
    this.done = done;
    this.dynamicViewPort = dynamicViewPort;
    this.framesCaptured = framesCaptured;
    this.leftReceiptEdge = leftReceiptEdge;
    this.moveCloserLabel = moveCloserLabel;
    this.progressBar = progressBar;
    this.rightReceiptEdge = rightReceiptEdge;
    this.torchButton = torchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayCameraViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so layout params for the root are not derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayCameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.overlay_camera_view, parent, false);
    if (attachToParent) {
      // Attaching is done manually. If attachToParent is true and parent is null, this throws
      // NullPointerException.
      parent.addView(root);
    }
    // The view is already added to parent before bind checks it, so a missing id throws after
    // attaching.
    return bind(root);
  }

  @NonNull
  public static OverlayCameraViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block, skipping construction; id then holds the id that
    // failed.
    missingId: {
      // Lookups run in field order, and only the first missing view is reported. For example, if
      // cancel and done are both absent, the message names cancel.
      id = R.id.actions;
      // A view with this id but the wrong class throws ClassCastException here, not the
      // missing-view error.
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.camera_button;
      ImageButton cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.camera_capture_hint;
      TextView cameraCaptureHint = ViewBindings.findChildViewById(rootView, id);
      if (cameraCaptureHint == null) {
        break missingId;
      }

      id = R.id.camera_capture_tip;
      TextView cameraCaptureTip = ViewBindings.findChildViewById(rootView, id);
      if (cameraCaptureTip == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.captured_frame_overlay;
      FrameLayout capturedFrameOverlay = ViewBindings.findChildViewById(rootView, id);
      if (capturedFrameOverlay == null) {
        break missingId;
      }

      id = R.id.captured_frame_shutter;
      FrameLayout capturedFrameShutter = ViewBindings.findChildViewById(rootView, id);
      if (capturedFrameShutter == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.dynamic_view_port;
      DynamicViewPort dynamicViewPort = ViewBindings.findChildViewById(rootView, id);
      if (dynamicViewPort == null) {
        break missingId;
      }

      id = R.id.frames_captured;
      TextView framesCaptured = ViewBindings.findChildViewById(rootView, id);
      if (framesCaptured == null) {
        break missingId;
      }

      id = R.id.left_receipt_edge;
      TextView leftReceiptEdge = ViewBindings.findChildViewById(rootView, id);
      if (leftReceiptEdge == null) {
        break missingId;
      }

      id = R.id.move_closer_label;
      TextView moveCloserLabel = ViewBindings.findChildViewById(rootView, id);
      if (moveCloserLabel == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.right_receipt_edge;
      TextView rightReceiptEdge = ViewBindings.findChildViewById(rootView, id);
      if (rightReceiptEdge == null) {
        break missingId;
      }

      id = R.id.torch_button;
      ImageButton torchButton = ViewBindings.findChildViewById(rootView, id);
      if (torchButton == null) {
        break missingId;
      }

      // The root cast comes only after all fifteen lookups. If every id is present but the root is
      // not a ConstraintLayout, it fails here with ClassCastException; if an id is missing, the
      // NullPointerException below comes first.
      return new OverlayCameraViewBinding((ConstraintLayout) rootView, actions, cameraButton,
          cameraCaptureHint, cameraCaptureTip, cancel, capturedFrameOverlay, capturedFrameShutter,
          done, dynamicViewPort, framesCaptured, leftReceiptEdge, moveCloserLabel, progressBar,
          rightReceiptEdge, torchButton);
    }
    // getResourceName expands the failed id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
