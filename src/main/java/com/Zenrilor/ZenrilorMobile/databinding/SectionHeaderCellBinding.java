/*
 * Binds a section header row: a LinearLayout root holding one title text view, exposed as
 * headerTitleTextview. Inflation delegates to bind, which does the only lookup.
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

public final class SectionHeaderCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView headerTitleTextview;

  private SectionHeaderCellBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView headerTitleTextview) {
    this.rootView = rootView;
    this.headerTitleTextview = headerTitleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent only supplying layout parameters; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.section_header_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionHeaderCellBinding bind(@NonNull View rootView) {
    // A single lookup needs no labeled block, so the null check throws directly, with the resource
    // name of header_title_textview in the message.
    int id = R.id.header_title_textview;
    MaterialTextView headerTitleTextview = ViewBindings.findChildViewById(rootView, id);
    if (headerTitleTextview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast happens after the lookup; a root that is not a LinearLayout throws
    // ClassCastException here.
    return new SectionHeaderCellBinding((LinearLayout) rootView, headerTitleTextview);
  }
}
