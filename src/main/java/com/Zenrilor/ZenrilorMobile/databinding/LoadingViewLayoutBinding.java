/*
 * Wraps the loading overlay layout and keeps the overlay, its text and its progress bar in final
 * fields. inflate adds the layout's views straight into a parent the caller supplies and then
 * binds that parent. bind finds the three views below a given root. If one of them is missing,
 * bind throws instead of returning a partial binding.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class LoadingViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View loadingOverlay;

  @NonNull
  public final MaterialTextView loadingText;

  @NonNull
  public final ProgressBar modalLoadingBar;

  private LoadingViewLayoutBinding(@NonNull View rootView, @NonNull View loadingOverlay,
      @NonNull MaterialTextView loadingText, @NonNull ProgressBar modalLoadingBar) {
    this.rootView = rootView;
    this.loadingOverlay = loadingOverlay;
    this.loadingText = loadingText;
    this.modalLoadingBar = modalLoadingBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here with a
    // named exception before the inflater runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a non-null parent, this inflate call attaches the inflated views to it. The binding is
    // then built over the parent itself, so getRoot returns the caller's parent rather than a
    // separate layout root.
    inflater.inflate(R.layout.loading_view_layout, parent);
    return LoadingViewLayoutBinding.bind(parent);
  }

  @NonNull
  public static LoadingViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      View loadingOverlay = ViewBindings.findChildViewById(rootView, R.id.loadingOverlay);
      if (loadingOverlay == null) {
        id = R.id.loadingOverlay;
        break missingId;
      }

      MaterialTextView loadingText = ViewBindings.findChildViewById(rootView, R.id.loadingText);
      if (loadingText == null) {
        id = R.id.loadingText;
        break missingId;
      }

      ProgressBar modalLoadingBar = ViewBindings.findChildViewById(rootView, R.id.modalLoadingBar);
      if (modalLoadingBar == null) {
        id = R.id.modalLoadingBar;
        break missingId;
      }

      return new LoadingViewLayoutBinding(rootView, loadingOverlay, loadingText, modalLoadingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
