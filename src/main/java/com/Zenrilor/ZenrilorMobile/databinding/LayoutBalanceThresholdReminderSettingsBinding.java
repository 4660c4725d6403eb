/*
 * Binds the balance threshold reminder settings layout, all inside a ConstraintLayout root: an
 * EditText for the amount, several text views, a SwitchMaterial with its label, and the
 * LinearLayout and ConstraintLayout containers around them. The inflate overloads load the layout
 * unattached, optionally add it to a parent and then delegate to bind. bind resolves ten child
 * views by ID in a fixed order and stops at the first absent one, reporting it by resource name.
 * It builds the binding only when all ten are present, so each public field can be used without
 * null checks.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

public final class LayoutBalanceThresholdReminderSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only editable view in this binding; reading, parsing and validating its text is left to
   * the caller.
   */
  @NonNull
  public final EditText amountView;

  @NonNull
  public final MaterialTextView balanceAlertExplanationText;

  @NonNull
  public final MaterialTextView balanceAmountLabel;

  @NonNull
  public final LinearLayout balanceAmountLayout;

  /**
   * Same object as rootView, assigned from the cast in bind rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout balanceSettingsLayout;

  @NonNull
  public final MaterialTextView currency;

  @NonNull
  public final LinearLayout currencyLayout;

  @NonNull
  public final MaterialTextView proBalanceAlertLabel;

  /**
   * Typed as SwitchMaterial, so callers can read and set its checked state without casting.
   */
  @NonNull
  public final SwitchMaterial proBalanceAlertSwitch;

  @NonNull
  public final LinearLayout proBalanceLabel;

  /**
   * Found by lookup, so it is a child of the root and not the root itself, even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout titleLayout;

  private LayoutBalanceThresholdReminderSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText amountView, @NonNull MaterialTextView balanceAlertExplanationText,
      @NonNull MaterialTextView balanceAmountLabel, @NonNull LinearLayout balanceAmountLayout,
      @NonNull ConstraintLayout balanceSettingsLayout, @NonNull MaterialTextView currency,
      @NonNull LinearLayout currencyLayout, @NonNull MaterialTextView proBalanceAlertLabel,
      @NonNull SwitchMaterial proBalanceAlertSwitch, @NonNull LinearLayout proBalanceLabel,
      @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.balanceAlertExplanationText = balanceAlertExplanationText;
    this.balanceAmountLabel = balanceAmountLabel;
    this.balanceAmountLayout = balanceAmountLayout;
    this.balanceSettingsLayout = balanceSettingsLayout;
    this.currency = currency;
    this.currencyLayout = currencyLayout;
    this.proBalanceAlertLabel = proBalanceAlertLabel;
    this.proBalanceAlertSwitch = proBalanceAlertSwitch;
    this.proBalanceLabel = proBalanceLabel;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBalanceThresholdReminderSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the new root gets no layout params from a
    // parent and the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBalanceThresholdReminderSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only lets it supply layout params; attachment is handled on the next
    // lines.
    View root = inflater.inflate(R.layout.layout_balance_threshold_reminder_settings, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBalanceThresholdReminderSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ten lookups run in field order, from amountView to titleLayout, and id always holds the
    // ID of the current lookup, so a break reports the correct view.
    missingId: {
      id = R.id.amountView;
      EditText amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.balanceAlertExplanationText;
      MaterialTextView balanceAlertExplanationText = ViewBindings.findChildViewById(rootView, id);
      if (balanceAlertExplanationText == null) {
        break missingId;
      }

      id = R.id.balanceAmountLabel;
      MaterialTextView balanceAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (balanceAmountLabel == null) {
        break missingId;
      }

      id = R.id.balanceAmountLayout;
      LinearLayout balanceAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceAmountLayout == null) {
        break missingId;
      }

      // The root also serves as the settings layout; it is cast rather than searched, so it can
      // never trigger the missing-ID path, but a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout balanceSettingsLayout = (ConstraintLayout) rootView;

      id = R.id.currency;
      MaterialTextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.currencyLayout;
      LinearLayout currencyLayout = ViewBindings.findChildViewById(rootView, id);
      if (currencyLayout == null) {
        break missingId;
      }

      id = R.id.proBalanceAlertLabel;
      MaterialTextView proBalanceAlertLabel = ViewBindings.findChildViewById(rootView, id);
      if (proBalanceAlertLabel == null) {
        break missingId;
      }

      id = R.id.proBalanceAlertSwitch;
      // The cast to SwitchMaterial happens at this assignment, so a view with this ID but a
      // different type throws ClassCastException rather than the missing-view error.
      SwitchMaterial proBalanceAlertSwitch = ViewBindings.findChildViewById(rootView, id);
      if (proBalanceAlertSwitch == null) {
        break missingId;
      }

      id = R.id.proBalanceLabel;
      LinearLayout proBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (proBalanceLabel == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new LayoutBalanceThresholdReminderSettingsBinding((ConstraintLayout) rootView,
          amountView, balanceAlertExplanationText, balanceAmountLabel, balanceAmountLayout,
          balanceSettingsLayout, currency, currencyLayout, proBalanceAlertLabel, proBalanceAlertSwitch,
          proBalanceLabel, titleLayout);
    }
    // For example, if only currencyLayout is absent, the first five lookups succeed, the block
    // breaks at currencyLayout, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
