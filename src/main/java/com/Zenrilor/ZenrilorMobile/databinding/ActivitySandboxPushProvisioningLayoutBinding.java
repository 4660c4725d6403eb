/*
 * Binds the sandbox status screen: inflate creates the layout and hands its root to bind, which
 * requires a disclaimer text, six radio buttons, the RadioGroup holding the status choice, a save
 * button and an included toolbar. Lookups run in a fixed order and stop at the first missing view,
 * whose resource name goes into a NullPointerException. Only when all ten are found is the holder
 * built, with the toolbar wrapped in its own nested binding.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

public final class ActivitySandboxPushProvisioningLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView disclaimer;

  @NonNull
  public final MaterialRadioButton sandboxActive;

  @NonNull
  public final MaterialRadioButton sandboxError;

  @NonNull
  public final MaterialRadioButton sandboxNeedsVerification;

  @NonNull
  public final MaterialRadioButton sandboxPending;

  /**
   * The RadioGroup is looked up from the root like the buttons, not through the group, so each
   * button field is found independently of this one.
   */
  @NonNull
  public final RadioGroup sandboxStatusPicker;

  @NonNull
  public final MaterialRadioButton sandboxSuspended;

  @NonNull
  public final MaterialRadioButton sandboxUntokenized;

  @NonNull
  public final MaterialButton saveButton;

  /**
   * Nested binding over the included toolbar; its children are reached through this object.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private ActivitySandboxPushProvisioningLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView disclaimer, @NonNull MaterialRadioButton sandboxActive,
      @NonNull MaterialRadioButton sandboxError,
      @NonNull MaterialRadioButton sandboxNeedsVerification,
      @NonNull MaterialRadioButton sandboxPending, @NonNull RadioGroup sandboxStatusPicker,
      @NonNull MaterialRadioButton sandboxSuspended,
      @NonNull MaterialRadioButton sandboxUntokenized, @NonNull MaterialButton saveButton,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.disclaimer = disclaimer;
    this.sandboxActive = sandboxActive;
    this.sandboxError = sandboxError;
    this.sandboxNeedsVerification = sandboxNeedsVerification;
    this.sandboxPending = sandboxPending;
    this.sandboxStatusPicker = sandboxStatusPicker;
    this.sandboxSuspended = sandboxSuspended;
    this.sandboxUntokenized = sandboxUntokenized;
    this.saveButton = saveButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySandboxPushProvisioningLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySandboxPushProvisioningLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the parent only supplies layout parameters; attachToParent then
    // adds the root by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_sandbox_push_provisioning_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySandboxPushProvisioningLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The labeled block sends any failed lookup to the error path with id still set. Example: if
    // disclaimer, sandbox_active and sandbox_error are found but sandbox_needs_verification is
    // not, the message names sandbox_needs_verification and saveButton is never searched.
    missingId: {
      id = R.id.disclaimer;
      MaterialTextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      // Resource ids here use underscores while fields use camelCase; the id constant, not the
      // field name, must match the layout.
      id = R.id.sandbox_active;
      MaterialRadioButton sandboxActive = ViewBindings.findChildViewById(rootView, id);
      if (sandboxActive == null) {
        break missingId;
      }

      id = R.id.sandbox_error;
      MaterialRadioButton sandboxError = ViewBindings.findChildViewById(rootView, id);
      if (sandboxError == null) {
        break missingId;
      }

      id = R.id.sandbox_needs_verification;
      MaterialRadioButton sandboxNeedsVerification = ViewBindings.findChildViewById(rootView, id);
      if (sandboxNeedsVerification == null) {
        break missingId;
      }

      id = R.id.sandbox_pending;
      MaterialRadioButton sandboxPending = ViewBindings.findChildViewById(rootView, id);
      if (sandboxPending == null) {
        break missingId;
      }

      id = R.id.sandboxStatusPicker;
      RadioGroup sandboxStatusPicker = ViewBindings.findChildViewById(rootView, id);
      if (sandboxStatusPicker == null) {
        break missingId;
      }

      id = R.id.sandbox_suspended;
      MaterialRadioButton sandboxSuspended = ViewBindings.findChildViewById(rootView, id);
      if (sandboxSuspended == null) {
        break missingId;
      }

      id = R.id.sandbox_untokenized;
      MaterialRadioButton sandboxUntokenized = ViewBindings.findChildViewById(rootView, id);
      if (sandboxUntokenized == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from this call, outside the missing-id
      // message.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      // Reached only after all ten lookups succeeded; the root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivitySandboxPushProvisioningLayoutBinding((ConstraintLayout) rootView,
          disclaimer, sandboxActive, sandboxError, sandboxNeedsVerification, sandboxPending,
          sandboxStatusPicker, sandboxSuspended, sandboxUntokenized, saveButton, binding_toolbar);
    }
    // Turns the failed numeric id into its "package:id/name" form for the message; an id unknown
    // to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
