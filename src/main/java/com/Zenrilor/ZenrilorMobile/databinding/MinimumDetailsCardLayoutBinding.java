/*
 * Binds the compact card layout, which shows the card status, the last four digits and a view-card
 * control inside a card container. As with the full card layout, inflate adds the views directly
 * to the given parent and binds that parent, so the parent is the root. bind checks four children
 * in order and throws for the first one that is absent.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class MinimumDetailsCardLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout cardLayout;

  @NonNull
  public final MaterialTextView cardStatus;

  @NonNull
  public final MaterialTextView lastFour;

  @NonNull
  public final MaterialTextView viewCardButton;

  private MinimumDetailsCardLayoutBinding(@NonNull View rootView,
      @NonNull RelativeLayout cardLayout, @NonNull MaterialTextView cardStatus,
      @NonNull MaterialTextView lastFour, @NonNull MaterialTextView viewCardButton) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.cardStatus = cardStatus;
    this.lastFour = lastFour;
    this.viewCardButton = viewCardButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MinimumDetailsCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would leave nothing to attach to or bind against, so it fails at once with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.minimum_details_card_layout, parent);
    // When it attaches, the inflater returns parent itself, so parent is bound directly and
    // getRoot gives back the caller's container.
    return bind(parent);
  }

  @NonNull
  public static MinimumDetailsCardLayoutBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id set to that view's ID.
    int id;
    // The order is cardLayout, cardStatus, lastFour, viewCardButton; if parent lacks lastFour, the
    // error names R.id.lastFour and viewCardButton is not checked.
    missingId: {
      id = R.id.cardLayout;
      RelativeLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.cardStatus;
      MaterialTextView cardStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardStatus == null) {
        break missingId;
      }

      id = R.id.lastFour;
      MaterialTextView lastFour = ViewBindings.findChildViewById(rootView, id);
      if (lastFour == null) {
        break missingId;
      }

      id = R.id.viewCardButton;
      MaterialTextView viewCardButton = ViewBindings.findChildViewById(rootView, id);
      if (viewCardButton == null) {
        break missingId;
      }

      return new MinimumDetailsCardLayoutBinding(rootView, cardLayout, cardStatus, lastFour,
          viewCardButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
