/*
 * Binds the entity picker layout, whose ConstraintLayout root holds an EmptyRecyclerView. bind
 * looks up the list by id and throws a NullPointerException naming that id if it is absent.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView;

public final class ActivityEntityPickerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyRecyclerView entityRecyclerView;

  /**
   * Same object as the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout topLayout;

  private ActivityEntityPickerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyRecyclerView entityRecyclerView, @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.entityRecyclerView = entityRecyclerView;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEntityPickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEntityPickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the layout root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_entity_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEntityPickerLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This lookup is the only one that can fail with the missing-view error.
      id = R.id.entityRecyclerView;
      EmptyRecyclerView entityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (entityRecyclerView == null) {
        break missingId;
      }

      // topLayout is the root itself, so it is cast rather than looked up; findChildViewById only
      // searches descendants and would not find it.
      ConstraintLayout topLayout = (ConstraintLayout) rootView;

      return new ActivityEntityPickerLayoutBinding((ConstraintLayout) rootView, entityRecyclerView,
          topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
