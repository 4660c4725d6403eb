/*
 * Binds listview_section_header, whose root is a single MaterialTextView. The inflate methods feed
 * the inflated root to bind, which checks it for null and casts it; the one bound view is the root
 * itself.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class ListviewSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView sectionTitle;

  private ListviewSectionHeaderBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView sectionTitle) {
    this.rootView = rootView;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params, and the root is attached by hand. parent must not be
   * null when attachToParent is true.
   */
  @NonNull
  public static ListviewSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listview_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewSectionHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // sectionTitle is the root itself, so it and getRoot() are the same object. A root that is not
    // a MaterialTextView throws ClassCastException.
    MaterialTextView sectionTitle = (MaterialTextView) rootView;

    return new ListviewSectionHeaderBinding((MaterialTextView) rootView, sectionTitle);
  }
}
