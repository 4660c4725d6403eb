/*
 * Wraps a layout made of a single MaterialTextView, so the root and content refer to the same
 * view. inflate produces that view, optionally adds it to parent, and bind casts it without any
 * child lookup.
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

public final class CardsExplainerScreenHeaderContentItemLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView content;

  private CardsExplainerScreenHeaderContentItemLayoutBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardsExplainerScreenHeaderContentItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardsExplainerScreenHeaderContentItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cards_explainer_screen_header_content_item_layout, parent, false);
    // attachToParent true needs a non-null parent; the one-argument inflate passes null with
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardsExplainerScreenHeaderContentItemLayoutBinding bind(@NonNull View rootView) {
    // No lookup here dereferences rootView, and casting null succeeds, so without this check a
    // binding with null fields would be built instead of failing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialTextView content = (MaterialTextView) rootView;

    return new CardsExplainerScreenHeaderContentItemLayoutBinding((MaterialTextView) rootView,
        content);
  }
}
