/*
 * Holds direct references to the log viewer's scroll view, its text view and its toolbar, under a
 * ConstraintLayout root. Both inflate overloads create the layout and delegate to bind. bind looks
 * up each view once and fails fast with the resource name of the missing one. The toolbar is
 * wrapped in its own nested binding, so callers reach its parts through the toolbar field rather
 * than through this class.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class LogFileViewerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView logFileScrollView;

  @NonNull
  public final MaterialTextView logFileTextView;

  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private LogFileViewerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView logFileScrollView, @NonNull MaterialTextView logFileTextView,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.logFileScrollView = logFileScrollView;
    this.logFileTextView = logFileTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogFileViewerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogFileViewerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so it returns the layout's own root instead
    // of parent, which is what bind needs; parent still supplies layout params. Attaching is done
    // by hand afterwards, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.log_file_viewer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogFileViewerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      ScrollView logFileScrollView = ViewBindings.findChildViewById(rootView, R.id.logFileScrollView);
      if (logFileScrollView == null) {
        id = R.id.logFileScrollView;
        break missingId;
      }

      MaterialTextView logFileTextView = ViewBindings.findChildViewById(rootView, R.id.logFileTextView);
      if (logFileTextView == null) {
        id = R.id.logFileTextView;
        break missingId;
      }

      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      // The toolbar view found here becomes the root of a nested ToolbarCustomTitleLayoutBinding,
      // which is what the toolbar field exposes.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      return new LogFileViewerLayoutBinding((ConstraintLayout) rootView, logFileScrollView,
          logFileTextView, binding_toolbar);
    }
    // getResourceName yields the full name in package:type/entry form, so a layout that lacks the
    // text view produces a message ending in id/logFileTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
