/*
 * Holds direct references to a linear progress indicator, an outline image and a text view inside
 * a progress-button layout. inflate adds the layout's views straight into a parent the caller
 * supplies, then hands that parent to bind. bind looks up each child by id and builds the holder,
 * or throws naming the first id it could not find. getRoot returns whichever view bind received,
 * which after inflate is the parent itself.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class ButtonProgressViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final ImageView progressButtonOutline;

  @NonNull
  public final MaterialTextView progressText;

  private ButtonProgressViewLayoutBinding(@NonNull View rootView,
      @NonNull LinearProgressIndicator progress, @NonNull ImageView progressButtonOutline,
      @NonNull MaterialTextView progressText) {
    this.rootView = rootView;
    this.progress = progress;
    this.progressButtonOutline = progressButtonOutline;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonProgressViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are placed directly into it and it becomes
    // the root; a null parent fails here with the message "parent" rather than somewhere inside
    // the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.button_progress_view_layout, parent);
    // Binds the parent rather than a fresh root, because inflating with a non-null parent attaches
    // the layout's content to that parent.
    return bind(parent);
  }

  @NonNull
  public static ButtonProgressViewLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this block to the throw below, so lookups run in field
    // order and stop at the first absent id.
    missingId: {
      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressButtonOutline;
      ImageView progressButtonOutline = ViewBindings.findChildViewById(rootView, id);
      if (progressButtonOutline == null) {
        break missingId;
      }

      id = R.id.progressText;
      MaterialTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      return new ButtonProgressViewLayoutBinding((View) rootView, progress, progressButtonOutline,
          progressText);
    }
    // Example: if progressText is absent, id still holds R.id.progressText, and the message ends
    // with that id's full resource name in package:id/progressText form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
