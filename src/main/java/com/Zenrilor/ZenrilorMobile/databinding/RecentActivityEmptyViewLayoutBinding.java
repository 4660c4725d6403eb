/*
 * Binds the recent-activity empty-view card, which holds one text view named content. inflate
 * builds recent_activity_empty_view_layout and calls bind, which looks up that text view and casts
 * the root to MaterialCardView.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class RecentActivityEmptyViewLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView content;

  private RecentActivityEmptyViewLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentActivityEmptyViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the card comes back detached and the caller must attach getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentActivityEmptyViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recent_activity_empty_view_layout, parent, false);
    // attachToParent true needs a non-null parent, else addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentActivityEmptyViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With one required child, the only error bind can report is a missing content view.
    missingId: {
      id = R.id.content;
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root is cast inline; a non-card root throws ClassCastException rather than the
      // missing-view error.
      return new RecentActivityEmptyViewLayoutBinding((MaterialCardView) rootView, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
