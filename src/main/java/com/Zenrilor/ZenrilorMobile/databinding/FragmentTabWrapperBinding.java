/*
 * Wraps the fragment_tab_wrapper layout, whose root FrameLayout is the only bound view, so bind
 * does no child lookups and only casts the root.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;

public final class FragmentTabWrapperBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout tabWrapper;

  private FragmentTabWrapperBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout tabWrapper) {
    this.rootView = rootView;
    this.tabWrapper = tabWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the new root and not the parent. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tab_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabWrapperBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast silently, because casting null never
    // throws, and would yield a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout tabWrapper = (FrameLayout) rootView;

    return new FragmentTabWrapperBinding((FrameLayout) rootView, tabWrapper);
  }
}
