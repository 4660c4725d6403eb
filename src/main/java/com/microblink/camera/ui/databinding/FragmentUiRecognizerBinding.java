/*
 * Binds the views of the fragment_ui_recognizer layout to typed final fields, so callers reach
 * each view without repeated id lookups. A binding comes from inflate, which inflates the layout
 * and then calls bind, or from bind on a view tree that already exists. bind looks up every
 * required child id in a fixed order and builds the binding only when all of them are found;
 * otherwise it throws and names the first missing id. The root ConstraintLayout is held twice: as
 * the private rootView returned by getRoot and as the public root field.
 */
package com.microblink.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.microblink.RecognizerView;
import com.microblink.camera.ui.DynamicViewPort;
import com.microblink.camera.ui.R;
import com.microblink.camera.ui.internal.ChipContainer;
import com.microblink.camera.ui.internal.Tooltip;

/**
 * Holds one reference per required view. Every field is final and set once in the constructor, so
 * a binding refers to the views of the tree passed to bind and not to any later inflation of the
 * layout.
 */
public final class FragmentUiRecognizerBinding implements ViewBinding {
  /**
   * Same object as root. It is returned by getRoot to satisfy ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Tooltip alignNextImageTooltip;

  @NonNull
  public final Tooltip blurryTooltip;

  @NonNull
  public final ImageButton captureButton;

  @NonNull
  public final FrameLayout capturedFrameCapturingView;

  @NonNull
  public final ConstraintLayout capturedFrameOverlay;

  @NonNull
  public final FrameLayout capturedFrameShutter;

  @NonNull
  public final ImageButton confirmButton;

  @NonNull
  public final Guideline controlGuideline;

  @NonNull
  public final DynamicViewPort dynamicViewPort;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageButton exitButton;

  @NonNull
  public final ImageButton finishScanButton;

  @NonNull
  public final ChipContainer foundReceiptPropertyContainer;

  @NonNull
  public final View guidelineHintView;

  @NonNull
  public final Tooltip initialReceiptTooltip;

  @NonNull
  public final TextView leftReceiptEdge;

  @NonNull
  public final Tooltip longReceiptTooltip;

  @NonNull
  public final Tooltip missingDataTooltip;

  @NonNull
  public final TextView moveCloserSuggestion;

  @NonNull
  public final TextView moveFurtherSuggestion;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecognizerView recognizerView;

  @NonNull
  public final ImageButton retakePhotoButton;

  @NonNull
  public final TextView rightReceiptEdge;

  /**
   * The layout root, cast to ConstraintLayout in bind. It is identical to rootView, exposed
   * publicly under this name.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageButton torchButton;

  private FragmentUiRecognizerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Tooltip alignNextImageTooltip, @NonNull Tooltip blurryTooltip,
      @NonNull ImageButton captureButton, @NonNull FrameLayout capturedFrameCapturingView,
      @NonNull ConstraintLayout capturedFrameOverlay, @NonNull FrameLayout capturedFrameShutter,
      @NonNull ImageButton confirmButton, @NonNull Guideline controlGuideline,
      @NonNull DynamicViewPort dynamicViewPort, @NonNull Guideline endGuideline,
      @NonNull ImageButton exitButton, @NonNull ImageButton finishScanButton,
      @NonNull ChipContainer foundReceiptPropertyContainer, @NonNull View guidelineHintView,
      @NonNull Tooltip initialReceiptTooltip, @NonNull TextView leftReceiptEdge,
      @NonNull Tooltip longReceiptTooltip, @NonNull Tooltip missingDataTooltip,
      @NonNull TextView moveCloserSuggestion, @NonNull TextView moveFurtherSuggestion,
      @NonNull ProgressBar progressBar, @NonNull RecognizerView recognizerView,
      @NonNull ImageButton retakePhotoButton, @NonNull TextView rightReceiptEdge,
      @NonNull ConstraintLayout root, @NonNull Guideline startGuideline,
      @NonNull ImageButton torchButton) {
    this.rootView = rootView;
    this.alignNextImageTooltip = alignNextImageTooltip;
    this.blurryTooltip = blurryTooltip;
    this.captureButton = captureButton;
    this.capturedFrameCapturingView = capturedFrameCapturingView;
    this.capturedFrameOverlay = capturedFrameOverlay;
    this.capturedFrameShutter = capturedFrameShutter;
    this.confirmButton = confirmButton;
    this.controlGuideline = controlGuideline;
    this.dynamicViewPort = dynamicViewPort;
    this.endGuideline = endGuideline;
    this.exitButton = exitButton;
    this.finishScanButton = finishScanButton;
    this.foundReceiptPropertyContainer = foundReceiptPropertyContainer;
    this.guidelineHintView = guidelineHintView;
    this.initialReceiptTooltip = initialReceiptTooltip;
    this.leftReceiptEdge = leftReceiptEdge;
    this.longReceiptTooltip = longReceiptTooltip;
    this.missingDataTooltip = missingDataTooltip;
    this.moveCloserSuggestion = moveCloserSuggestion;
    this.moveFurtherSuggestion = moveFurtherSuggestion;
    this.progressBar = progressBar;
    this.recognizerView = recognizerView;
    this.retakePhotoButton = retakePhotoButton;
    this.rightReceiptEdge = rightReceiptEdge;
    this.root = root;
    this.startGuideline = startGuideline;
    this.torchButton = torchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the inflated layout root, not any parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static FragmentUiRecognizerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach. With a null parent, LayoutInflater cannot build
    // layout params from one, so the root's own layout attributes take effect only once the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUiRecognizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. With true,
    // LayoutInflater would return the parent instead of the inflated layout, and bind needs the
    // layout's own root. Passing parent still lets the inflater create layout params for the root.
    View root = inflater.inflate(R.layout.fragment_ui_recognizer, parent, false);
    if (attachToParent) {
      // Attaching is done by hand instead. Calling with attachToParent true and a null parent
      // throws NullPointerException on this call.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws while the root is already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentUiRecognizerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block. That skips construction and falls through
    // to the throw below, with id still holding the id that was not found.
    missingId: {
      // Lookups run in field order, so when several views are missing only the first in this order
      // is reported. For example, if blurry_tooltip and torch_button are both absent, the message
      // names blurry_tooltip.
      id = R.id.align_next_image_tooltip;
      // The result is cast to the declared type. A view that has this id but a different class
      // therefore throws ClassCastException instead of being reported as missing.
      Tooltip alignNextImageTooltip = ViewBindings.findChildViewById(rootView, id);
      if (alignNextImageTooltip == null) {
        break missingId;
      }

      id = R.id.blurry_tooltip;
      Tooltip blurryTooltip = ViewBindings.findChildViewById(rootView, id);
      if (blurryTooltip == null) {
        break missingId;
      }

      id = R.id.capture_button;
      ImageButton captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.captured_frame_capturing_view;
      FrameLayout capturedFrameCapturingView = ViewBindings.findChildViewById(rootView, id);
      if (capturedFrameCapturingView == null) {
        break missingId;
      }

      id = R.id.captured_frame_overlay;
      ConstraintLayout capturedFrameOverlay = ViewBindings.findChildViewById(rootView, id);
      if (capturedFrameOverlay == null) {
        break missingId;
      }

      id = R.id.captured_frame_shutter;
      FrameLayout capturedFrameShutter = ViewBindings.findChildViewById(rootView, id);
      if (capturedFrameShutter == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      ImageButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.control_guideline;
      Guideline controlGuideline = ViewBindings.findChildViewById(rootView, id);
      if (controlGuideline == null) {
        break missingId;
      }

      id = R.id.dynamic_view_port;
      DynamicViewPort dynamicViewPort = ViewBindings.findChildViewById(rootView, id);
      if (dynamicViewPort == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.exit_button;
      ImageButton exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.finish_scan_button;
      ImageButton finishScanButton = ViewBindings.findChildViewById(rootView, id);
      if (finishScanButton == null) {
        break missingId;
      }

      id = R.id.found_receipt_property_container;
      ChipContainer foundReceiptPropertyContainer = ViewBindings.findChildViewById(rootView, id);
      if (foundReceiptPropertyContainer == null) {
        break missingId;
      }

      id = R.id.guideline_hint_view;
      // Declared as plain View, so a view of any class with this id is accepted.
      View guidelineHintView = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHintView == null) {
        break missingId;
      }

      id = R.id.initial_receipt_tooltip;
      Tooltip initialReceiptTooltip = ViewBindings.findChildViewById(rootView, id);
      if (initialReceiptTooltip == null) {
        break missingId;
      }

      id = R.id.left_receipt_edge;
      TextView leftReceiptEdge = ViewBindings.findChildViewById(rootView, id);
      if (leftReceiptEdge == null) {
        break missingId;
      }

      id = R.id.long_receipt_tooltip;
      Tooltip longReceiptTooltip = ViewBindings.findChildViewById(rootView, id);
      if (longReceiptTooltip == null) {
        break missingId;
      }

      id = R.id.missing_data_tooltip;
      Tooltip missingDataTooltip = ViewBindings.findChildViewById(rootView, id);
      if (missingDataTooltip == null) {
        break missingId;
      }

      id = R.id.move_closer_suggestion;
      TextView moveCloserSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (moveCloserSuggestion == null) {
        break missingId;
      }

      id = R.id.move_further_suggestion;
      TextView moveFurtherSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (moveFurtherSuggestion == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recognizer_view;
      RecognizerView recognizerView = ViewBindings.findChildViewById(rootView, id);
      if (recognizerView == null) {
        break missingId;
      }

      id = R.id.retake_photo_button;
      ImageButton retakePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (retakePhotoButton == null) {
        break missingId;
      }

      id = R.id.right_receipt_edge;
      TextView rightReceiptEdge = ViewBindings.findChildViewById(rootView, id);
      if (rightReceiptEdge == null) {
        break missingId;
      }

      // This cast happens partway through the sequence. If rootView is not a ConstraintLayout, it
      // throws ClassCastException only after the preceding lookups succeed and before
      // start_guideline and torch_button are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.torch_button;
      ImageButton torchButton = ViewBindings.findChildViewById(rootView, id);
      if (torchButton == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null. rootView is cast again for the private
      // field, so root and rootView end up as the same object.
      return new FragmentUiRecognizerBinding((ConstraintLayout) rootView, alignNextImageTooltip,
          blurryTooltip, captureButton, capturedFrameCapturingView, capturedFrameOverlay,
          capturedFrameShutter, confirmButton, controlGuideline, dynamicViewPort, endGuideline,
          exitButton, finishScanButton, foundReceiptPropertyContainer, guidelineHintView,
          initialReceiptTooltip, leftReceiptEdge, longReceiptTooltip, missingDataTooltip,
          moveCloserSuggestion, moveFurtherSuggestion, progressBar, recognizerView,
          retakePhotoButton, rightReceiptEdge, root, startGuideline, torchButton);
    }
    // id is the last one tried, which is the missing one. getResourceName turns it into the full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here at bind time, instead of later through a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
