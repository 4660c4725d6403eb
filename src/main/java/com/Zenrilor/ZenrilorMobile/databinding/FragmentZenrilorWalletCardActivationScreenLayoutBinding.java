/*
 * Gives typed access to the views of the card activation screen, so callers avoid their own
 * findViewById calls and casts. Either inflate overload inflates the layout and passes its root to
 * bind; bind can also be called on a root that is already inflated. bind looks up each required
 * child in a fixed order and throws on the first one it cannot find, so a returned object never
 * has a null field. The toolbar is kept as a nested binding built from an included view, while
 * activateCardLayout and getRoot both refer to the root itself.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWEditText;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentZenrilorWalletCardActivationScreenLayoutBinding implements ViewBinding {
  /**
   * Same object as activateCardLayout, because bind passes the root for both constructor
   * arguments.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ConstraintLayout activateCardLayout;

  @NonNull
  public final MaterialTextView content;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final SWEditText lastFour;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private FragmentZenrilorWalletCardActivationScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull ConstraintLayout activateCardLayout,
      @NonNull MaterialTextView content, @NonNull ImageView headerImage,
      @NonNull SWEditText lastFour, @NonNull MaterialTextView title,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.activateCardLayout = activateCardLayout;
    this.content = content;
    this.headerImage = headerImage;
    this.lastFour = lastFour;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZenrilorWalletCardActivationScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied to the root and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZenrilorWalletCardActivationScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from the parent but
    // still return the layout's own root, which bind needs; attachToParent true requires a
    // non-null parent because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_zenrilor_wallet_card_activation_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZenrilorWalletCardActivationScreenLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root is this field, so it is taken by cast rather than by a child lookup; a root that
      // is not a ConstraintLayout throws ClassCastException here, after only actionButton has been
      // checked.
      ConstraintLayout activateCardLayout = (ConstraintLayout) rootView;

      id = R.id.content;
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.lastFour;
      SWEditText lastFour = ViewBindings.findChildViewById(rootView, id);
      if (lastFour == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only the nested binding from
      // ToolbarCustomTitleLayoutBinding.bind is stored in the toolbar field.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      return new FragmentZenrilorWalletCardActivationScreenLayoutBinding((ConstraintLayout) rootView,
          actionButton, activateCardLayout, content, headerImage, lastFour, title, binding_toolbar);
    }
    // id still holds the last value set before the break, which is the first missing view in check
    // order: with both content and title absent, the message names content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
