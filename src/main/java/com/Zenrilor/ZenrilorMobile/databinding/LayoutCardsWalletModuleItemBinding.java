/*
 * Binds the cards wallet module item layout: an icon, a module label and subtitle label, a new
 * label, a caret image, a spacer view and a Flow helper. All of them sit under a ConstraintLayout
 * root that is also exposed as cardsModuleItemLayout. Both inflate overloads end in bind, which
 * resolves the seven children by ID in field order. It either builds the binding or throws a
 * NullPointerException naming the first missing view.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.textview.MaterialTextView;

public final class LayoutCardsWalletModuleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardCaret;

  /**
   * Same object as rootView, assigned from the cast in bind.
   */
  @NonNull
  public final ConstraintLayout cardsModuleItemLayout;

  /**
   * Flow is a ConstraintLayout helper that arranges the views it references; it is found by ID
   * like any other child, so it must be present in the layout.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialTextView moduleLabel;

  @NonNull
  public final MaterialTextView moduleSubtitleLabel;

  @NonNull
  public final MaterialTextView newLabel;

  /**
   * A plain View, so changes to spacing or visibility go through View methods only.
   */
  @NonNull
  public final View topBuffer;

  private LayoutCardsWalletModuleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cardCaret, @NonNull ConstraintLayout cardsModuleItemLayout,
      @NonNull Flow flow, @NonNull ImageView icon, @NonNull MaterialTextView moduleLabel,
      @NonNull MaterialTextView moduleSubtitleLabel, @NonNull MaterialTextView newLabel,
      @NonNull View topBuffer) {
    this.rootView = rootView;
    this.cardCaret = cardCaret;
    this.cardsModuleItemLayout = cardsModuleItemLayout;
    this.flow = flow;
    this.icon = icon;
    this.moduleLabel = moduleLabel;
    this.moduleSubtitleLabel = moduleSubtitleLabel;
    this.newLabel = newLabel;
    this.topBuffer = topBuffer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardsWalletModuleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to add the returned root
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCardsWalletModuleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_cards_wallet_module_item, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent; the one-argument overload never takes this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCardsWalletModuleItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order from cardCaret to topBuffer; the root cast sits between the first
    // two lookups and cannot cause a break.
    missingId: {
      id = R.id.cardCaret;
      ImageView cardCaret = ViewBindings.findChildViewById(rootView, id);
      if (cardCaret == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root of any other type throws ClassCastException
      // here, after cardCaret has already been found.
      ConstraintLayout cardsModuleItemLayout = (ConstraintLayout) rootView;

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.moduleLabel;
      MaterialTextView moduleLabel = ViewBindings.findChildViewById(rootView, id);
      if (moduleLabel == null) {
        break missingId;
      }

      id = R.id.moduleSubtitleLabel;
      MaterialTextView moduleSubtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (moduleSubtitleLabel == null) {
        break missingId;
      }

      id = R.id.newLabel;
      MaterialTextView newLabel = ViewBindings.findChildViewById(rootView, id);
      if (newLabel == null) {
        break missingId;
      }

      id = R.id.topBuffer;
      View topBuffer = ViewBindings.findChildViewById(rootView, id);
      if (topBuffer == null) {
        break missingId;
      }

      return new LayoutCardsWalletModuleItemBinding((ConstraintLayout) rootView, cardCaret,
          cardsModuleItemLayout, flow, icon, moduleLabel, moduleSubtitleLabel, newLabel, topBuffer);
    }
    // For example, a layout missing only newLabel passes five lookups and the cast, then breaks
    // with id set to the newLabel ID, and getResourceName turns that ID into the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
