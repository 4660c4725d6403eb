/*
 * Binds an image-capture screen rooted in a ConstraintLayout. The screen holds a CameraX
 * PreviewView, an image preview, take-photo and retake-photo frames and a confirm icon, with the
 * root also exposed as mainLayout. The inflate methods funnel into bind. bind checks each child by
 * id in a fixed order and either builds the binding or throws naming the first missing id.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class ImageCaptureScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconicsImageView confirmImage;

  @NonNull
  public final SWDraweeView imagePreview;

  /**
   * The same object as the root, taken without a lookup, so it is always present once bind
   * succeeds.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final FrameLayout retakePhoto;

  @NonNull
  public final FrameLayout takePhoto;

  private ImageCaptureScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconicsImageView confirmImage, @NonNull SWDraweeView imagePreview,
      @NonNull ConstraintLayout mainLayout, @NonNull PreviewView previewView,
      @NonNull FrameLayout retakePhoto, @NonNull FrameLayout takePhoto) {
    this.rootView = rootView;
    this.confirmImage = confirmImage;
    this.imagePreview = imagePreview;
    this.mainLayout = mainLayout;
    this.previewView = previewView;
    this.retakePhoto = retakePhoto;
    this.takePhoto = takePhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCaptureScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes go unresolved and attaching the view is left
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageCaptureScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.image_capture_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCaptureScreenLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Checks run in field order. If both confirmImage and takePhoto are missing, the exception
      // names confirmImage.
      id = R.id.confirmImage;
      IconicsImageView confirmImage = ViewBindings.findChildViewById(rootView, id);
      if (confirmImage == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      SWDraweeView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      // Uses the root itself, because findChildViewById searches only below the root; this step
      // sets no id and cannot trigger a break.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      // The camera preview surface must be present, or bind throws naming previewView.
      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.retakePhoto;
      FrameLayout retakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (retakePhoto == null) {
        break missingId;
      }

      id = R.id.takePhoto;
      FrameLayout takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, and mainLayout and rootView end up as the same
      // object.
      return new ImageCaptureScreenLayoutBinding((ConstraintLayout) rootView, confirmImage,
          imagePreview, mainLayout, previewView, retakePhoto, takePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
