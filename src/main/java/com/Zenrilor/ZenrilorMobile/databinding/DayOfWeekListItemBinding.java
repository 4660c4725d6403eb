/*
 * Binds a single day-of-week list row. inflate builds the day_of_week_list_item layout and
 * attaches it if asked. bind picks out the day text and reuses the root row as itemLayout.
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

public final class DayOfWeekListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView dayText;

  @NonNull
  public final LinearLayout itemLayout;

  private DayOfWeekListItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView dayText, @NonNull LinearLayout itemLayout) {
    this.rootView = rootView;
    this.dayText = dayText;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayOfWeekListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayOfWeekListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true the row is added below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.day_of_week_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayOfWeekListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // dayText is the only child that can be missing; if it is, the exception below names its
      // resource.
      id = R.id.dayText;
      MaterialTextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      // itemLayout and the root are the same object, so this cast never reports a missing view. It
      // only fails with ClassCastException if the root is not a LinearLayout.
      LinearLayout itemLayout = (LinearLayout) rootView;

      return new DayOfWeekListItemBinding((LinearLayout) rootView, dayText, itemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
