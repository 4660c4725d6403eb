/*
 * Wraps the settings screen layout, a ConstraintLayout root with three edit fields, five buttons,
 * a fingerprint hint text view and an included toolbar. Both inflate overloads inflate the layout
 * and call bind. bind checks all ten ids in a fixed order and throws on the first one missing. The
 * toolbar is not exposed as a raw view: it is wrapped in its own ToolbarCustomTitleLayoutBinding,
 * so its children are reached through binding.toolbar. Fields are final and filled once in the
 * private constructor, in the same order bind finds them.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWButton;
import com.Zenrilor.ZenrilorMobile.customviews.SWEditText;
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView;

public final class SettingsScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SWEditText adminHostTestField;

  @NonNull
  public final SWEditText adminUrlTestField;

  @NonNull
  public final SWEditText emailOrIdField;

  @NonNull
  public final SWButton enablePasscode;

  @NonNull
  public final SWTextView fingerprintHintTextView;

  @NonNull
  public final SWButton proSettings;

  @NonNull
  public final SWButton settingsAccount;

  @NonNull
  public final SWButton settingsDevice;

  @NonNull
  public final SWButton settingsNotification;

  /**
   * This is a nested binding rather than a View, so the toolbar's root and inner views are read
   * through this object.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private SettingsScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SWEditText adminHostTestField, @NonNull SWEditText adminUrlTestField,
      @NonNull SWEditText emailOrIdField, @NonNull SWButton enablePasscode,
      @NonNull SWTextView fingerprintHintTextView, @NonNull SWButton proSettings,
      @NonNull SWButton settingsAccount, @NonNull SWButton settingsDevice,
      @NonNull SWButton settingsNotification, @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.adminHostTestField = adminHostTestField;
    this.adminUrlTestField = adminUrlTestField;
    this.emailOrIdField = emailOrIdField;
    this.enablePasscode = enablePasscode;
    this.fingerprintHintTextView = fingerprintHintTextView;
    this.proSettings = proSettings;
    this.settingsAccount = settingsAccount;
    this.settingsDevice = settingsDevice;
    this.settingsNotification = settingsNotification;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false on inflation, so parent only supplies layout params. addView then
    // attaches when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsScreenLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its id, so a break leaves id at the first absent view. For example,
    // if emailOrIdField and proSettings are both missing, the check order means emailOrIdField is
    // reported and the later views are never searched.
    missingId: {
      id = R.id.adminHostTestField;
      SWEditText adminHostTestField = rootView.findViewById(id);
      if (adminHostTestField == null) {
        break missingId;
      }

      id = R.id.adminUrlTestField;
      SWEditText adminUrlTestField = rootView.findViewById(id);
      if (adminUrlTestField == null) {
        break missingId;
      }

      id = R.id.emailOrIdField;
      SWEditText emailOrIdField = rootView.findViewById(id);
      if (emailOrIdField == null) {
        break missingId;
      }

      id = R.id.enablePasscode;
      SWButton enablePasscode = rootView.findViewById(id);
      if (enablePasscode == null) {
        break missingId;
      }

      id = R.id.fingerprintHintTextView;
      SWTextView fingerprintHintTextView = rootView.findViewById(id);
      if (fingerprintHintTextView == null) {
        break missingId;
      }

      id = R.id.proSettings;
      SWButton proSettings = rootView.findViewById(id);
      if (proSettings == null) {
        break missingId;
      }

      id = R.id.settingsAccount;
      SWButton settingsAccount = rootView.findViewById(id);
      if (settingsAccount == null) {
        break missingId;
      }

      id = R.id.settingsDevice;
      SWButton settingsDevice = rootView.findViewById(id);
      if (settingsDevice == null) {
        break missingId;
      }

      id = R.id.settingsNotification;
      SWButton settingsNotification = rootView.findViewById(id);
      if (settingsNotification == null) {
        break missingId;
      }

      // The toolbar is looked up as a plain View because only its presence is checked here. Its
      // inner structure is handled by the nested binding.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The found toolbar view is passed to ToolbarCustomTitleLayoutBinding.bind, and the result
      // is stored in place of the raw view.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new SettingsScreenLayoutBinding((ConstraintLayout) rootView, adminHostTestField,
          adminUrlTestField, emailOrIdField, enablePasscode, fingerprintHintTextView, proSettings,
          settingsAccount, settingsDevice, settingsNotification, binding_toolbar);
    }
    // The failing int id is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
