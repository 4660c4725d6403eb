/*
 * Binds the payment-pending modal, whose scrolling root holds one required explanation text view.
 * The inflate overloads load the layout and hand the root to bind, which looks up that single
 * child and throws an error naming it when it is absent.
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
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView;

public final class ModalZenrilorCardsPaymentPendingLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * This must be the project's SWTextView type; a view of another class under this ID fails the
   * typed lookup with ClassCastException.
   */
  @NonNull
  public final SWTextView explanationText;

  private ModalZenrilorCardsPaymentPendingLayoutBinding(@NonNull ScrollView rootView,
      @NonNull SWTextView explanationText) {
    this.rootView = rootView;
    this.explanationText = explanationText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalZenrilorCardsPaymentPendingLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This is the same as inflating with no container: nothing is attached and the root's layout
    // params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalZenrilorCardsPaymentPendingLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.modal_zenrilor_cards_payment_pending_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalZenrilorCardsPaymentPendingLayoutBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id set to that view's ID.
    int id;
    missingId: {
      id = R.id.explanationText;
      SWTextView explanationText = ViewBindings.findChildViewById(rootView, id);
      if (explanationText == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed; bind given any other view type
      // throws ClassCastException after the lookup has passed.
      return new ModalZenrilorCardsPaymentPendingLayoutBinding((ScrollView) rootView,
          explanationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
