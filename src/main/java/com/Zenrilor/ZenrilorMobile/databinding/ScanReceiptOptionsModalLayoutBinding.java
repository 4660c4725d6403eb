/*
 * Gives typed access to the twelve named child views of scan_receipt_options_modal_layout, plus
 * its LinearLayout root, so callers can set listeners and text without repeated lookups. Both
 * inflate methods build the tree and pass it to bind. bind resolves every child in a fixed order
 * and either returns a fully filled holder or throws on the first ID it cannot find. Because every
 * field is final and set only in the private constructor, a holder never contains a null view.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class ScanReceiptOptionsModalLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView close;

  @NonNull
  public final LinearLayout freeScanLayout;

  @NonNull
  public final MaterialTextView freeScanTextView;

  @NonNull
  public final MaterialTextView modalTitle;

  @NonNull
  public final LinearLayout openCamera;

  @NonNull
  public final ImageView openCameraImageView;

  @NonNull
  public final MaterialTextView openCameraText;

  @NonNull
  public final LinearLayout scanOptionsLayout;

  @NonNull
  public final MaterialTextView uploadFile;

  @NonNull
  public final LinearLayout uploadPhoto;

  @NonNull
  public final ImageView uploadPhotoImageView;

  @NonNull
  public final MaterialTextView uploadPhotoText;

  /**
   * The constructor is private, so the only way to get an instance is through bind, which has
   * already checked that each argument is non-null.
   */
  private ScanReceiptOptionsModalLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView close, @NonNull LinearLayout freeScanLayout,
      @NonNull MaterialTextView freeScanTextView, @NonNull MaterialTextView modalTitle,
      @NonNull LinearLayout openCamera, @NonNull ImageView openCameraImageView,
      @NonNull MaterialTextView openCameraText, @NonNull LinearLayout scanOptionsLayout,
      @NonNull MaterialTextView uploadFile, @NonNull LinearLayout uploadPhoto,
      @NonNull ImageView uploadPhotoImageView, @NonNull MaterialTextView uploadPhotoText) {
    this.rootView = rootView;
    this.close = close;
    this.freeScanLayout = freeScanLayout;
    this.freeScanTextView = freeScanTextView;
    this.modalTitle = modalTitle;
    this.openCamera = openCamera;
    this.openCameraImageView = openCameraImageView;
    this.openCameraText = openCameraText;
    this.scanOptionsLayout = scanOptionsLayout;
    this.uploadFile = uploadFile;
    this.uploadPhoto = uploadPhoto;
    this.uploadPhotoImageView = uploadPhotoImageView;
    this.uploadPhotoText = uploadPhotoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanReceiptOptionsModalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container, and it is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanReceiptOptionsModalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here. The root is added by hand below, and
    // only when the caller asks for it.
    View root = inflater.inflate(R.layout.scan_receipt_options_modal_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanReceiptOptionsModalLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, from close through to uploadPhotoText. The first null breaks out
    // of the block, so if close and modalTitle are both missing, only close is reported.
    missingId: {
      id = R.id.close;
      // findChildViewById searches only beneath rootView, so a view with this ID elsewhere in the
      // window does not count.
      IconicsImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.freeScanLayout;
      LinearLayout freeScanLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeScanLayout == null) {
        break missingId;
      }

      id = R.id.freeScanTextView;
      MaterialTextView freeScanTextView = ViewBindings.findChildViewById(rootView, id);
      if (freeScanTextView == null) {
        break missingId;
      }

      id = R.id.modalTitle;
      MaterialTextView modalTitle = ViewBindings.findChildViewById(rootView, id);
      if (modalTitle == null) {
        break missingId;
      }

      id = R.id.openCamera;
      LinearLayout openCamera = ViewBindings.findChildViewById(rootView, id);
      if (openCamera == null) {
        break missingId;
      }

      id = R.id.openCameraImageView;
      ImageView openCameraImageView = ViewBindings.findChildViewById(rootView, id);
      if (openCameraImageView == null) {
        break missingId;
      }

      id = R.id.openCameraText;
      MaterialTextView openCameraText = ViewBindings.findChildViewById(rootView, id);
      if (openCameraText == null) {
        break missingId;
      }

      id = R.id.scanOptionsLayout;
      LinearLayout scanOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanOptionsLayout == null) {
        break missingId;
      }

      id = R.id.uploadFile;
      MaterialTextView uploadFile = ViewBindings.findChildViewById(rootView, id);
      if (uploadFile == null) {
        break missingId;
      }

      id = R.id.uploadPhoto;
      LinearLayout uploadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhoto == null) {
        break missingId;
      }

      id = R.id.uploadPhotoImageView;
      ImageView uploadPhotoImageView = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhotoImageView == null) {
        break missingId;
      }

      id = R.id.uploadPhotoText;
      MaterialTextView uploadPhotoText = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhotoText == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new ScanReceiptOptionsModalLayoutBinding((LinearLayout) rootView, close, freeScanLayout,
          freeScanTextView, modalTitle, openCamera, openCameraImageView, openCameraText,
          scanOptionsLayout, uploadFile, uploadPhoto, uploadPhotoImageView, uploadPhotoText);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the error
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
