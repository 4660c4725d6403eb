/*
 * Binds the full card detail layout: two logos in a logo container, the card number, status, CVV
 * and expiry views, and the card container. Unlike a self-contained layout, inflate puts the
 * layout's views straight into the supplied parent and then binds against that parent. The parent
 * itself therefore becomes the root and is what getRoot returns. bind checks eight required
 * children in their declared order and throws for the first one that is missing.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView;
import com.google.android.material.textview.MaterialTextView;

public final class FullDetailCardLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView blankLogo;

  @NonNull
  public final RelativeLayout cardLayout;

  @NonNull
  public final MaterialTextView cardNumberView;

  @NonNull
  public final MaterialTextView cardStatus;

  /**
   * This is the project's SWTextView type, so the view under R.id.cvv must be of that class or the
   * typed lookup fails with ClassCastException.
   */
  @NonNull
  public final SWTextView cvv;

  @NonNull
  public final MaterialTextView expDate;

  @NonNull
  public final FrameLayout logoLayout;

  @NonNull
  public final ImageView mcLogo;

  private FullDetailCardLayoutBinding(@NonNull View rootView, @NonNull ImageView blankLogo,
      @NonNull RelativeLayout cardLayout, @NonNull MaterialTextView cardNumberView,
      @NonNull MaterialTextView cardStatus, @NonNull SWTextView cvv,
      @NonNull MaterialTextView expDate, @NonNull FrameLayout logoLayout,
      @NonNull ImageView mcLogo) {
    this.rootView = rootView;
    this.blankLogo = blankLogo;
    this.cardLayout = cardLayout;
    this.cardNumberView = cardNumberView;
    this.cardStatus = cardStatus;
    this.cvv = cvv;
    this.expDate = expDate;
    this.logoLayout = logoLayout;
    this.mcLogo = mcLogo;
  }

  @Override
  @NonNull
  public View getRoot() {
    // This is the parent given to inflate, or whatever view was handed to bind, and not a view
    // that the layout itself created.
    return rootView;
  }

  @NonNull
  public static FullDetailCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent is rejected here before
    // the inflater uses it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the inflated views to parent,
    // which is why bind takes parent; the IDs are then searched among all of parent's descendants,
    // including any views it already held.
    inflater.inflate(R.layout.full_detail_card_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static FullDetailCardLayoutBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id set to that view's ID.
    int id;
    // There are eight lookups, from blankLogo to mcLogo; for example, if the first six are found
    // but logoLayout is not, the break leaves id at R.id.logoLayout and mcLogo is never searched.
    missingId: {
      id = R.id.blankLogo;
      ImageView blankLogo = ViewBindings.findChildViewById(rootView, id);
      if (blankLogo == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      RelativeLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.cardNumberView;
      MaterialTextView cardNumberView = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberView == null) {
        break missingId;
      }

      id = R.id.cardStatus;
      MaterialTextView cardStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardStatus == null) {
        break missingId;
      }

      id = R.id.cvv;
      SWTextView cvv = ViewBindings.findChildViewById(rootView, id);
      if (cvv == null) {
        break missingId;
      }

      id = R.id.expDate;
      MaterialTextView expDate = ViewBindings.findChildViewById(rootView, id);
      if (expDate == null) {
        break missingId;
      }

      id = R.id.logoLayout;
      FrameLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }

      id = R.id.mcLogo;
      ImageView mcLogo = ViewBindings.findChildViewById(rootView, id);
      if (mcLogo == null) {
        break missingId;
      }

      return new FullDetailCardLayoutBinding(rootView, blankLogo, cardLayout, cardNumberView,
          cardStatus, cvv, expDate, logoLayout, mcLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
