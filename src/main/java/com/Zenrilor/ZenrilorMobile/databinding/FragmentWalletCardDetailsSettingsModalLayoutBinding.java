/*
 * Binds fragment_wallet_card_details_settings_modal_layout: a LinearLayout root containing a card
 * name text, four MaterialButtons, two nested LinearLayouts and a label text. bind resolves all
 * eight children by id in a fixed order and builds the binding only when every one is present. The
 * first absent child stops the search and is named in a NullPointerException. No field here
 * aliases the root, so the root is reachable only through getRoot.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentWalletCardDetailsSettingsModalLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView cardName;

  @NonNull
  public final MaterialButton launchFAQCard;

  @NonNull
  public final MaterialButton lockCard;

  @NonNull
  public final LinearLayout physicalCardAction;

  @NonNull
  public final MaterialTextView physicalCardActionLabel;

  @NonNull
  public final LinearLayout promptLayout;

  @NonNull
  public final MaterialButton reportIssue;

  @NonNull
  public final MaterialButton setCardPin;

  private FragmentWalletCardDetailsSettingsModalLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView cardName, @NonNull MaterialButton launchFAQCard,
      @NonNull MaterialButton lockCard, @NonNull LinearLayout physicalCardAction,
      @NonNull MaterialTextView physicalCardActionLabel, @NonNull LinearLayout promptLayout,
      @NonNull MaterialButton reportIssue, @NonNull MaterialButton setCardPin) {
    this.rootView = rootView;
    this.cardName = cardName;
    this.launchFAQCard = launchFAQCard;
    this.lockCard = lockCard;
    this.physicalCardAction = physicalCardAction;
    this.physicalCardActionLabel = physicalCardActionLabel;
    this.promptLayout = promptLayout;
    this.reportIssue = reportIssue;
    this.setCardPin = setCardPin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletCardDetailsSettingsModalLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletCardDetailsSettingsModalLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root, which bind then
    // searches. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_wallet_card_details_settings_modal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletCardDetailsSettingsModalLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      // id is updated before every lookup. For example, if cardName, launchFAQCard and lockCard
      // resolve but physicalCardAction does not, the thrown message names physicalCardAction.
      id = R.id.cardName;
      MaterialTextView cardName = ViewBindings.findChildViewById(rootView, id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.launchFAQCard;
      MaterialButton launchFAQCard = ViewBindings.findChildViewById(rootView, id);
      if (launchFAQCard == null) {
        break missingId;
      }

      id = R.id.lockCard;
      MaterialButton lockCard = ViewBindings.findChildViewById(rootView, id);
      if (lockCard == null) {
        break missingId;
      }

      id = R.id.physicalCardAction;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with this id but of another type throws ClassCastException instead of breaking out.
      LinearLayout physicalCardAction = ViewBindings.findChildViewById(rootView, id);
      if (physicalCardAction == null) {
        break missingId;
      }

      id = R.id.physicalCardActionLabel;
      MaterialTextView physicalCardActionLabel = ViewBindings.findChildViewById(rootView, id);
      if (physicalCardActionLabel == null) {
        break missingId;
      }

      id = R.id.promptLayout;
      LinearLayout promptLayout = ViewBindings.findChildViewById(rootView, id);
      if (promptLayout == null) {
        break missingId;
      }

      id = R.id.reportIssue;
      MaterialButton reportIssue = ViewBindings.findChildViewById(rootView, id);
      if (reportIssue == null) {
        break missingId;
      }

      id = R.id.setCardPin;
      MaterialButton setCardPin = ViewBindings.findChildViewById(rootView, id);
      if (setCardPin == null) {
        break missingId;
      }

      // This is reached only after all eight lookups returned non-null, which keeps every @NonNull
      // field valid.
      return new FragmentWalletCardDetailsSettingsModalLayoutBinding((LinearLayout) rootView,
          cardName, launchFAQCard, lockCard, physicalCardAction, physicalCardActionLabel,
          promptLayout, reportIssue, setCardPin);
    }
    // id still holds the last attempted lookup, and getResourceName renders it as
    // package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
