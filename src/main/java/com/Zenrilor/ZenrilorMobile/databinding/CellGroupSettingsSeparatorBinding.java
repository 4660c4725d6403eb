/*
 * Wraps the cell_group_settings_separator layout, whose root is a plain View. No child views are
 * looked up, so the binding holds only that root.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;

public final class CellGroupSettingsSeparatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CellGroupSettingsSeparatorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CellGroupSettingsSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGroupSettingsSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only shapes the layout params. Attaching happens through addView, which
    // needs parent to be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.cell_group_settings_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGroupSettingsSeparatorBinding bind(@NonNull View rootView) {
    // With no children to find, this null check is the only validation bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CellGroupSettingsSeparatorBinding(rootView);
  }
}
