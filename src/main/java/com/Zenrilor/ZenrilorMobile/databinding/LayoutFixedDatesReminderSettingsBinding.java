/*
 * Binds the views of layout_fixed_dates_reminder_settings: a ConstraintLayout root with a switch,
 * several text views and three LinearLayout rows for the start and end dates. inflate creates the
 * tree and forwards its root to bind. bind resolves all ten child IDs and builds the binding only
 * when every one exists, raising a NullPointerException for the first that is absent. The root
 * itself is not looked up; it is cast and stored twice, as the private rootView and as
 * tripSettingsLayout.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

public final class LayoutFixedDatesReminderSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot(); the same object as tripSettingsLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView tripDatesExplanationText;

  @NonNull
  public final MaterialTextView tripDatesLabel;

  @NonNull
  public final LinearLayout tripDatesLayout;

  @NonNull
  public final SwitchMaterial tripDatesSwitch;

  /**
   * Typed as MaterialTextView, so the view under this ID in the layout must be one or bind fails
   * with ClassCastException; the same holds for tripStartDateInputField.
   */
  @NonNull
  public final MaterialTextView tripEndDateInputField;

  @NonNull
  public final MaterialTextView tripEndDateLabel;

  @NonNull
  public final LinearLayout tripEndDateLayout;

  @NonNull
  public final ConstraintLayout tripSettingsLayout;

  @NonNull
  public final MaterialTextView tripStartDateInputField;

  @NonNull
  public final MaterialTextView tripStartDateLabel;

  @NonNull
  public final LinearLayout tripStartDateLayout;

  /**
   * Only bind calls this constructor, after all ten lookups returned non-null views, so no field
   * here is ever null.
   */
  private LayoutFixedDatesReminderSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView tripDatesExplanationText,
      @NonNull MaterialTextView tripDatesLabel, @NonNull LinearLayout tripDatesLayout,
      @NonNull SwitchMaterial tripDatesSwitch, @NonNull MaterialTextView tripEndDateInputField,
      @NonNull MaterialTextView tripEndDateLabel, @NonNull LinearLayout tripEndDateLayout,
      @NonNull ConstraintLayout tripSettingsLayout,
      @NonNull MaterialTextView tripStartDateInputField,
      @NonNull MaterialTextView tripStartDateLabel, @NonNull LinearLayout tripStartDateLayout) {
    this.rootView = rootView;
    this.tripDatesExplanationText = tripDatesExplanationText;
    this.tripDatesLabel = tripDatesLabel;
    this.tripDatesLayout = tripDatesLayout;
    this.tripDatesSwitch = tripDatesSwitch;
    this.tripEndDateInputField = tripEndDateInputField;
    this.tripEndDateLabel = tripEndDateLabel;
    this.tripEndDateLayout = tripEndDateLayout;
    this.tripSettingsLayout = tripSettingsLayout;
    this.tripStartDateInputField = tripStartDateInputField;
    this.tripStartDateLabel = tripStartDateLabel;
    this.tripStartDateLayout = tripStartDateLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFixedDatesReminderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout_ attributes are not applied by the inflater,
    // leaving layout params to whoever adds the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFixedDatesReminderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's root rather than
    // parent, which bind requires; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_fixed_dates_reminder_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFixedDatesReminderSettingsBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its resource name.
    int id;
    // Lookups run in field-name order, so when several views are absent only the earliest is
    // named: with both tripDatesSwitch and tripStartDateLabel missing, the exception mentions
    // tripDatesSwitch.
    missingId: {
      id = R.id.tripDatesExplanationText;
      MaterialTextView tripDatesExplanationText = ViewBindings.findChildViewById(rootView, id);
      if (tripDatesExplanationText == null) {
        break missingId;
      }

      id = R.id.tripDatesLabel;
      MaterialTextView tripDatesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tripDatesLabel == null) {
        break missingId;
      }

      id = R.id.tripDatesLayout;
      LinearLayout tripDatesLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripDatesLayout == null) {
        break missingId;
      }

      id = R.id.tripDatesSwitch;
      SwitchMaterial tripDatesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tripDatesSwitch == null) {
        break missingId;
      }

      id = R.id.tripEndDateInputField;
      MaterialTextView tripEndDateInputField = ViewBindings.findChildViewById(rootView, id);
      if (tripEndDateInputField == null) {
        break missingId;
      }

      id = R.id.tripEndDateLabel;
      MaterialTextView tripEndDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tripEndDateLabel == null) {
        break missingId;
      }

      id = R.id.tripEndDateLayout;
      LinearLayout tripEndDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripEndDateLayout == null) {
        break missingId;
      }

      // Cast rather than looked up, since it is the root itself; because it sits between lookups,
      // a wrong root type is reported only if the seven lookups before it all succeeded.
      ConstraintLayout tripSettingsLayout = (ConstraintLayout) rootView;

      id = R.id.tripStartDateInputField;
      MaterialTextView tripStartDateInputField = ViewBindings.findChildViewById(rootView, id);
      if (tripStartDateInputField == null) {
        break missingId;
      }

      id = R.id.tripStartDateLabel;
      MaterialTextView tripStartDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tripStartDateLabel == null) {
        break missingId;
      }

      id = R.id.tripStartDateLayout;
      LinearLayout tripStartDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripStartDateLayout == null) {
        break missingId;
      }

      return new LayoutFixedDatesReminderSettingsBinding((ConstraintLayout) rootView,
          tripDatesExplanationText, tripDatesLabel, tripDatesLayout, tripDatesSwitch,
          tripEndDateInputField, tripEndDateLabel, tripEndDateLayout, tripSettingsLayout,
          tripStartDateInputField, tripStartDateLabel, tripStartDateLayout);
    }
    // Reached only through a break, when id still holds the ID whose lookup returned null;
    // getResourceName turns it into package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
