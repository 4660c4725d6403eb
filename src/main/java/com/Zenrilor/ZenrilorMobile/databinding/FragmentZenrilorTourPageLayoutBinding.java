/*
 * Binds the tour page layout, whose LinearLayout root holds a title and a content text view. bind
 * finds content, then title, below the root and throws naming the first one missing. It stores the
 * root both as rootView and as tourPageLayout.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for fragment_zenrilor_tour_page_layout. Its root is a LinearLayout, so getRoot returns
 * that type.
 */
public final class FragmentZenrilorTourPageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView content;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final LinearLayout tourPageLayout;

  private FragmentZenrilorTourPageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView content, @NonNull MaterialTextView title,
      @NonNull LinearLayout tourPageLayout) {
    this.rootView = rootView;
    this.content = content;
    this.title = title;
    this.tourPageLayout = tourPageLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZenrilorTourPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZenrilorTourPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout's own root. The optional add to parent
    // happens next, and parent must be non-null for it.
    View root = inflater.inflate(R.layout.fragment_zenrilor_tour_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZenrilorTourPageLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    // Example: if content is missing, title is never searched, and the message names content.
    missingId: {
      id = R.id.content;
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root itself, cast rather than looked up, with id unchanged. A root that is not a
      // LinearLayout throws ClassCastException, not the missing-view error.
      LinearLayout tourPageLayout = (LinearLayout) rootView;

      return new FragmentZenrilorTourPageLayoutBinding((LinearLayout) rootView, content, title,
          tourPageLayout);
    }
    // Turns the id left by the break into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
