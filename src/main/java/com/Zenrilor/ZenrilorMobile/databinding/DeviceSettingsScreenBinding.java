/*
 * Binds the device_settings_screen layout to a toolbar field, with a CoordinatorLayout as the
 * root. bind looks up only the toolbar; the root is cast instead of searched for. The same root
 * object is stored in the private rootView_, which getRoot returns, and in the public rootView
 * field.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class DeviceSettingsScreenBinding implements ViewBinding {

  /**
   * Carries a trailing underscore because the public field below already uses the name rootView.
   * Both fields hold the same view.
   */
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final MaterialToolbar deviceSettingsToolbar;

  @NonNull
  public final CoordinatorLayout rootView;

  private DeviceSettingsScreenBinding(@NonNull CoordinatorLayout rootView_,
      @NonNull MaterialToolbar deviceSettingsToolbar,
      @NonNull CoordinatorLayout rootView) {
    this.rootView_ = rootView_;
    this.deviceSettingsToolbar = deviceSettingsToolbar;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DeviceSettingsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceSettingsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and attaching is done separately below. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.device_settings_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceSettingsScreenBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup can fail here, so a missing toolbar always produces the exception, naming
    // device_settings_toolbar.
    missingId: {
      id = R.id.device_settings_toolbar;
      MaterialToolbar deviceSettingsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingsToolbar == null) {
        break missingId;
      }

      // The root is taken by casting, since ViewBindings.findChildViewById searches only inside
      // the view it is given. A root that is not a CoordinatorLayout throws ClassCastException.
      CoordinatorLayout rootView_ = (CoordinatorLayout) rootView;

      // The first and third arguments are the same cast root, so rootView_ and rootView end up as
      // one object.
      return new DeviceSettingsScreenBinding((CoordinatorLayout) rootView, deviceSettingsToolbar,
          rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
