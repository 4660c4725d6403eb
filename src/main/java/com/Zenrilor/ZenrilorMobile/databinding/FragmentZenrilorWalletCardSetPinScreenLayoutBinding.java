/*
 * Wraps the set-PIN screen layout, giving typed, non-null references to its buttons, texts, header
 * image, PIN field and a nested toolbar binding. Callers get an instance from either inflate
 * overload, which inflates the layout and hands the root to bind, or by calling bind directly on a
 * view that is already inflated. bind resolves each child by id in a fixed order and throws on the
 * first one that is absent. A successfully built instance therefore has every field set.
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

public final class FragmentZenrilorWalletCardSetPinScreenLayoutBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; setPinLayout refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialTextView content;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final SWEditText pin;

  @NonNull
  public final MaterialButton secondaryActionButton;

  @NonNull
  public final ConstraintLayout setPinLayout;

  @NonNull
  public final MaterialTextView title;

  /**
   * Nested binding built from the view with id toolbar, so the toolbar's children are reached
   * through it rather than through fields here.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  /**
   * Private, so instances only come from bind after every lookup has passed its null check.
   */
  private FragmentZenrilorWalletCardSetPinScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull MaterialTextView content,
      @NonNull ImageView headerImage, @NonNull SWEditText pin,
      @NonNull MaterialButton secondaryActionButton, @NonNull ConstraintLayout setPinLayout,
      @NonNull MaterialTextView title, @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.content = content;
    this.headerImage = headerImage;
    this.pin = pin;
    this.secondaryActionButton = secondaryActionButton;
    this.setPinLayout = setPinLayout;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZenrilorWalletCardSetPinScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZenrilorWalletCardSetPinScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the root is added once below and only on
    // request; a non-null parent still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_zenrilor_wallet_card_set_pin_screen_layout, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZenrilorWalletCardSetPinScreenLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Seven id lookups run here in field order. Any null result breaks out of this block with id
    // still holding the missing view's id, so only a complete set reaches the return.
    missingId: {
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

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

      id = R.id.pin;
      SWEditText pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.secondaryActionButton;
      MaterialButton secondaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionButton == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is this layout. A root that is not a
      // ConstraintLayout fails this cast with ClassCastException before title is checked.
      ConstraintLayout setPinLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The found toolbar view becomes the root of the toolbar layout's own binding.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      return new FragmentZenrilorWalletCardSetPinScreenLayoutBinding((ConstraintLayout) rootView,
          actionButton, content, headerImage, pin, secondaryActionButton, setPinLayout, title,
          binding_toolbar);
    }
    // For example, if actionButton and content are found but headerImage is not, id equals
    // R.id.headerImage and the message names that resource in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
