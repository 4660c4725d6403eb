/*
 * Binds the card details modal layout, whose root is a LinearLayout, to typed fields for its text
 * views, card containers and icon views. Both inflate overloads inflate the layout and pass the
 * root to bind. bind stores the root itself as cardDetailsLayout, fetches every other field as a
 * child by id in a fixed order, and throws a NullPointerException naming the first id it cannot
 * find. A successful bind therefore yields an object in which all fourteen child fields and the
 * root are non-null.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class FragmentZenrilorWalletCardDetailsModalLayoutBinding implements ViewBinding {
  /**
   * Same object as cardDetailsLayout; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardDetailsLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final IconicsImageView copyCvv;

  @NonNull
  public final IconicsImageView copyExp;

  @NonNull
  public final IconicsImageView copyPan;

  @NonNull
  public final MaterialTextView cvv;

  @NonNull
  public final MaterialTextView cvvLabel;

  @NonNull
  public final MaterialCardView cvvLayout;

  @NonNull
  public final IconicsImageView dismissButton;

  @NonNull
  public final MaterialTextView expDateLabel;

  @NonNull
  public final MaterialCardView expLayout;

  @NonNull
  public final MaterialTextView expiration;

  @NonNull
  public final MaterialTextView pan;

  @NonNull
  public final MaterialTextView panLabel;

  @NonNull
  public final MaterialCardView panLayout;

  private FragmentZenrilorWalletCardDetailsModalLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardDetailsLayout, @NonNull LinearLayout contentLayout,
      @NonNull IconicsImageView copyCvv, @NonNull IconicsImageView copyExp,
      @NonNull IconicsImageView copyPan, @NonNull MaterialTextView cvv,
      @NonNull MaterialTextView cvvLabel, @NonNull MaterialCardView cvvLayout,
      @NonNull IconicsImageView dismissButton, @NonNull MaterialTextView expDateLabel,
      @NonNull MaterialCardView expLayout, @NonNull MaterialTextView expiration,
      @NonNull MaterialTextView pan, @NonNull MaterialTextView panLabel,
      @NonNull MaterialCardView panLayout) {
    this.rootView = rootView;
    this.cardDetailsLayout = cardDetailsLayout;
    this.contentLayout = contentLayout;
    this.copyCvv = copyCvv;
    this.copyExp = copyExp;
    this.copyPan = copyPan;
    this.cvv = cvv;
    this.cvvLabel = cvvLabel;
    this.cvvLayout = cvvLayout;
    this.dismissButton = dismissButton;
    this.expDateLabel = expDateLabel;
    this.expLayout = expLayout;
    this.expiration = expiration;
    this.pan = pan;
    this.panLabel = panLabel;
    this.panLayout = panLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZenrilorWalletCardDetailsModalLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZenrilorWalletCardDetailsModalLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Using the parent only for layout params, with false, keeps the returned view as the layout's
    // own root, which bind treats as the LinearLayout root; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_zenrilor_wallet_card_details_modal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZenrilorWalletCardDetailsModalLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any id is checked.
      LinearLayout cardDetailsLayout = (LinearLayout) rootView;

      id = R.id.contentLayout;
      // Each lookup below sets id first, so a break always leaves id pointing at the view that was
      // just found missing.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.copyCvv;
      IconicsImageView copyCvv = ViewBindings.findChildViewById(rootView, id);
      if (copyCvv == null) {
        break missingId;
      }

      id = R.id.copyExp;
      IconicsImageView copyExp = ViewBindings.findChildViewById(rootView, id);
      if (copyExp == null) {
        break missingId;
      }

      id = R.id.copyPan;
      IconicsImageView copyPan = ViewBindings.findChildViewById(rootView, id);
      if (copyPan == null) {
        break missingId;
      }

      id = R.id.cvv;
      MaterialTextView cvv = ViewBindings.findChildViewById(rootView, id);
      if (cvv == null) {
        break missingId;
      }

      id = R.id.cvvLabel;
      MaterialTextView cvvLabel = ViewBindings.findChildViewById(rootView, id);
      if (cvvLabel == null) {
        break missingId;
      }

      id = R.id.cvvLayout;
      // The three MaterialCardView fields are looked up separately, each by its own id, and none
      // depends on another being present.
      MaterialCardView cvvLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvvLayout == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      // The dismissButton field has the same IconicsImageView type as the three copy fields; only
      // its id distinguishes it.
      IconicsImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.expDateLabel;
      MaterialTextView expDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (expDateLabel == null) {
        break missingId;
      }

      id = R.id.expLayout;
      MaterialCardView expLayout = ViewBindings.findChildViewById(rootView, id);
      if (expLayout == null) {
        break missingId;
      }

      id = R.id.expiration;
      MaterialTextView expiration = ViewBindings.findChildViewById(rootView, id);
      if (expiration == null) {
        break missingId;
      }

      id = R.id.pan;
      MaterialTextView pan = ViewBindings.findChildViewById(rootView, id);
      if (pan == null) {
        break missingId;
      }

      id = R.id.panLabel;
      MaterialTextView panLabel = ViewBindings.findChildViewById(rootView, id);
      if (panLabel == null) {
        break missingId;
      }

      id = R.id.panLayout;
      MaterialCardView panLayout = ViewBindings.findChildViewById(rootView, id);
      if (panLayout == null) {
        break missingId;
      }

      // The root is passed both as rootView and as cardDetailsLayout, so both fields hold the same
      // view.
      return new FragmentZenrilorWalletCardDetailsModalLayoutBinding((LinearLayout) rootView,
          cardDetailsLayout, contentLayout, copyCvv, copyExp, copyPan, cvv, cvvLabel, cvvLayout,
          dismissButton, expDateLabel, expLayout, expiration, pan, panLabel, panLayout);
    }
    // With, for example, cvv and pan both absent, id was last set to R.id.cvv before the break, so
    // the message names cvv and the later checks never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
