/*
 * Holds typed references to the scan-code screen's views: a CoordinatorLayout root, a
 * GraphicOverlay and a CameraSourcePreview. Both inflate overloads end in bind, and bind can also
 * be called on a view tree that already exists. bind looks up each child by id, in a fixed order.
 * It either returns an instance with every field set or throws, naming the first id it could not
 * find.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.barcodescanner.camera.CameraSourcePreview;
import com.Zenrilor.ZenrilorMobile.features.barcodescanner.camera.GraphicOverlay;

/**
 * Instances come only from bind, so every non-null field points into one inflated tree.
 */
public final class FragmentScanCodeLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final GraphicOverlay cameraPreviewGraphicOverlay;

  @NonNull
  public final CameraSourcePreview preview;

  private FragmentScanCodeLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull GraphicOverlay cameraPreviewGraphicOverlay,
      @NonNull CameraSourcePreview preview) {
    this.rootView = rootView;
    this.cameraPreviewGraphicOverlay = cameraPreviewGraphicOverlay;
    this.preview = preview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for that parent while
    // leaving attachment to the addView below. attachToParent set to true needs a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_scan_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanCodeLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id to report it.
    int id;
    missingId: {
      id = R.id.camera_preview_graphic_overlay;
      GraphicOverlay cameraPreviewGraphicOverlay = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewGraphicOverlay == null) {
        break missingId;
      }

      id = R.id.preview;
      CameraSourcePreview preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; any other root type fails with
      // ClassCastException, not the missing-view error.
      return new FragmentScanCodeLayoutBinding((CoordinatorLayout) rootView,
          cameraPreviewGraphicOverlay, preview);
    }
    // getResourceName returns the full "package:type/entry" form, so a missing preview produces a
    // message ending in ":id/preview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
