/*
 * Holds typed references to the views of layout_empty_group_button_module, so callers use fields
 * instead of repeated ID lookups. The layout is a NestedScrollView holding a card, two text views
 * and two buttons. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds every child by ID and constructs the instance only once all are present; otherwise it
 * throws a NullPointerException naming the first ID not found.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class LayoutEmptyGroupButtonModuleBinding implements ViewBinding {
  /**
   * The same object as the public root field; bind fills both from one cast of the view it was
   * given.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialCardView emptyCard;

  @NonNull
  public final MaterialTextView launchPlaceholdersFlow;

  @NonNull
  public final MaterialTextView moduleMessage;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final MaterialButton secondaryButton;

  /**
   * Private and reached only from bind after every lookup succeeded, so each field is non-null for
   * the binding's lifetime.
   */
  private LayoutEmptyGroupButtonModuleBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCardView emptyCard, @NonNull MaterialTextView launchPlaceholdersFlow,
      @NonNull MaterialTextView moduleMessage, @NonNull MaterialButton primaryButton,
      @NonNull NestedScrollView root, @NonNull MaterialButton secondaryButton) {
    this.rootView = rootView;
    this.emptyCard = emptyCard;
    this.launchPlaceholdersFlow = launchPlaceholdersFlow;
    this.moduleMessage = moduleMessage;
    this.primaryButton = primaryButton;
    this.root = root;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyGroupButtonModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyGroupButtonModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout's own root, not parent,
    // which is what bind needs; parent, when given, still supplies layout params, and with
    // attachToParent true it must not be null since addView is called on it.
    View root = inflater.inflate(R.layout.layout_empty_group_button_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyGroupButtonModuleBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.emptyCard;
      MaterialCardView emptyCard = ViewBindings.findChildViewById(rootView, id);
      if (emptyCard == null) {
        break missingId;
      }

      id = R.id.launchPlaceholdersFlow;
      MaterialTextView launchPlaceholdersFlow = ViewBindings.findChildViewById(rootView, id);
      if (launchPlaceholdersFlow == null) {
        break missingId;
      }

      id = R.id.moduleMessage;
      MaterialTextView moduleMessage = ViewBindings.findChildViewById(rootView, id);
      if (moduleMessage == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // This cast runs only after the four lookups above succeeded, so a root that is not a
      // NestedScrollView surfaces as a ClassCastException rather than a missing-view error.
      NestedScrollView root = (NestedScrollView) rootView;

      id = R.id.secondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      return new LayoutEmptyGroupButtonModuleBinding((NestedScrollView) rootView, emptyCard,
          launchPlaceholdersFlow, moduleMessage, primaryButton, root, secondaryButton);
    }
    // id holds the last ID tried: if emptyCard and launchPlaceholdersFlow are found but
    // moduleMessage is not, id is R.id.moduleMessage and the message carries its full name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
