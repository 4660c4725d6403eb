/*
 * Binds the phone-number rationale modal layout, a ScrollView holding a dismiss button and an
 * explanation text view, so callers can reach both without their own lookups. Inflation always
 * goes through bind, which checks the two ids in order and fails with a NullPointerException
 * naming the first one absent.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ModalZenrilorCardsPhoneNumberRationaleLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton dismissModal;

  @NonNull
  public final MaterialTextView explanationText;

  private ModalZenrilorCardsPhoneNumberRationaleLayoutBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton dismissModal, @NonNull MaterialTextView explanationText) {
    this.rootView = rootView;
    this.dismissModal = dismissModal;
    this.explanationText = explanationText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalZenrilorCardsPhoneNumberRationaleLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent with no attachment leaves the root detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalZenrilorCardsPhoneNumberRationaleLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, is used only to build layout params; attaching happens on the next
    // lines, so bind always receives the new root.
    View root = inflater.inflate(R.layout.modal_zenrilor_cards_phone_number_rationale_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalZenrilorCardsPhoneNumberRationaleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // dismissModal is looked up before explanationText, so if both are missing only dismissModal
    // is named in the exception.
    missingId: {
      id = R.id.dismissModal;
      MaterialButton dismissModal = ViewBindings.findChildViewById(rootView, id);
      if (dismissModal == null) {
        break missingId;
      }

      id = R.id.explanationText;
      MaterialTextView explanationText = ViewBindings.findChildViewById(rootView, id);
      if (explanationText == null) {
        break missingId;
      }

      // The root must itself be a ScrollView, or this cast throws ClassCastException.
      return new ModalZenrilorCardsPhoneNumberRationaleLayoutBinding((ScrollView) rootView,
          dismissModal, explanationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
