/*
 * Binds transparent_toolbar_custom_title_layout, a MaterialToolbar root holding one text view, to
 * typed fields. inflate creates the tree and passes it to bind, which looks up only titleLabel and
 * reuses the root view as the toolbar field.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class TransparentToolbarCustomTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final MaterialTextView titleLabel;

  /**
   * Not a separate child: bind casts the root view into it, so toolbar and getRoot() return the
   * same MaterialToolbar.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  private TransparentToolbarCustomTitleLayoutBinding(@NonNull MaterialToolbar rootView,
      @NonNull MaterialTextView titleLabel, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static TransparentToolbarCustomTitleLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransparentToolbarCustomTitleLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach is left to addView below, so parent must be non-null when attachToParent is true;
    // without a parent the root gets no container layout params.
    View root = inflater.inflate(R.layout.transparent_toolbar_custom_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransparentToolbarCustomTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id can only hold the titleLabel ID when the break jumps to the error.
    MissingId: {
      id = R.id.titleLabel;
      MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break MissingId;
      }

      // Throws ClassCastException if the bound view is not a MaterialToolbar; no ID check guards
      // this.
      MaterialToolbar toolbar = (MaterialToolbar) rootView;

      return new TransparentToolbarCustomTitleLayoutBinding((MaterialToolbar) rootView, titleLabel,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
