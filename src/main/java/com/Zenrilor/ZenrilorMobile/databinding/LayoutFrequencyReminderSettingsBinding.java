/*
 * Binds the views of layout_frequency_reminder_settings: a ConstraintLayout root holding a switch,
 * a button, text views for the reminder cadence and explanation, and two nested ConstraintLayouts.
 * inflate builds the tree and passes its root to bind. bind looks up eight child IDs and casts the
 * root. It constructs the binding only when every lookup succeeded, otherwise throwing a
 * NullPointerException that names the first missing ID.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

public final class LayoutFrequencyReminderSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot(); the same object as homeSettingsLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton changeReminderCadence;

  @NonNull
  public final ConstraintLayout homeSettingsLayout;

  @NonNull
  public final SwitchMaterial proSettleUpReminderSwitch;

  @NonNull
  public final MaterialTextView proSettleUpRemindersLabel;

  /**
   * A nested ConstraintLayout found by ID below the root, unlike homeSettingsLayout, which is the
   * root itself; titleLayout is found the same way.
   */
  @NonNull
  public final ConstraintLayout proSettleUpRemindersLayout;

  @NonNull
  public final MaterialTextView reminderCadence;

  @NonNull
  public final MaterialTextView reminderCadenceLabel;

  @NonNull
  public final MaterialTextView settleUpReminderExplanationText;

  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * Private; bind is its only caller and passes the root cast twice, once as rootView and once as
   * homeSettingsLayout.
   */
  private LayoutFrequencyReminderSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton changeReminderCadence,
      @NonNull ConstraintLayout homeSettingsLayout,
      @NonNull SwitchMaterial proSettleUpReminderSwitch,
      @NonNull MaterialTextView proSettleUpRemindersLabel,
      @NonNull ConstraintLayout proSettleUpRemindersLayout,
      @NonNull MaterialTextView reminderCadence, @NonNull MaterialTextView reminderCadenceLabel,
      @NonNull MaterialTextView settleUpReminderExplanationText,
      @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.changeReminderCadence = changeReminderCadence;
    this.homeSettingsLayout = homeSettingsLayout;
    this.proSettleUpReminderSwitch = proSettleUpReminderSwitch;
    this.proSettleUpRemindersLabel = proSettleUpRemindersLabel;
    this.proSettleUpRemindersLayout = proSettleUpRemindersLayout;
    this.reminderCadence = reminderCadence;
    this.reminderCadenceLabel = reminderCadenceLabel;
    this.settleUpReminderExplanationText = settleUpReminderExplanationText;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFrequencyReminderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFrequencyReminderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root, not parent, and bind gets
    // the right view; parent may be null only when attachToParent is false, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.layout_frequency_reminder_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFrequencyReminderSettingsBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call to the
    // error code after it.
    missingId: {
      id = R.id.changeReminderCadence;
      MaterialButton changeReminderCadence = ViewBindings.findChildViewById(rootView, id);
      if (changeReminderCadence == null) {
        break missingId;
      }

      // Cast right after the first lookup: if changeReminderCadence is missing the
      // NullPointerException wins, otherwise a root that is not a ConstraintLayout throws
      // ClassCastException here before the remaining lookups run.
      ConstraintLayout homeSettingsLayout = (ConstraintLayout) rootView;

      id = R.id.proSettleUpReminderSwitch;
      SwitchMaterial proSettleUpReminderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (proSettleUpReminderSwitch == null) {
        break missingId;
      }

      id = R.id.proSettleUpRemindersLabel;
      MaterialTextView proSettleUpRemindersLabel = ViewBindings.findChildViewById(rootView, id);
      if (proSettleUpRemindersLabel == null) {
        break missingId;
      }

      id = R.id.proSettleUpRemindersLayout;
      ConstraintLayout proSettleUpRemindersLayout = ViewBindings.findChildViewById(rootView, id);
      if (proSettleUpRemindersLayout == null) {
        break missingId;
      }

      id = R.id.reminderCadence;
      MaterialTextView reminderCadence = ViewBindings.findChildViewById(rootView, id);
      if (reminderCadence == null) {
        break missingId;
      }

      id = R.id.reminderCadenceLabel;
      MaterialTextView reminderCadenceLabel = ViewBindings.findChildViewById(rootView, id);
      if (reminderCadenceLabel == null) {
        break missingId;
      }

      id = R.id.settleUpReminderExplanationText;
      MaterialTextView settleUpReminderExplanationText = ViewBindings.findChildViewById(rootView, id);
      if (settleUpReminderExplanationText == null) {
        break missingId;
      }

      // Last lookup, so a missing titleLayout is reported only when every view before it was
      // found.
      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new LayoutFrequencyReminderSettingsBinding((ConstraintLayout) rootView,
          changeReminderCadence, homeSettingsLayout, proSettleUpReminderSwitch,
          proSettleUpRemindersLabel, proSettleUpRemindersLayout, reminderCadence,
          reminderCadenceLabel, settleUpReminderExplanationText, titleLayout);
    }
    // id is the ID of the failed lookup, for example R.id.reminderCadence when the four lookups
    // before it succeeded; getResourceName gives its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
