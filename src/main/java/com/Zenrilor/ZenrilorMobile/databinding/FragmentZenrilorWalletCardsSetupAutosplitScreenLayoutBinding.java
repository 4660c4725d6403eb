/*
 * Wraps the autosplit setup screen layout: two buttons, explainer and title texts, the
 * split-options list and a nested toolbar binding. Either inflate overload inflates the layout
 * without attaching it, optionally adds it to parent, and passes the root to bind. bind looks up
 * each child in a fixed order and throws naming the first missing one, so every field of a
 * returned instance is non-null.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentZenrilorWalletCardsSetupAutosplitScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton autoSplitButton;

  @NonNull
  public final MaterialTextView explainerText;

  @NonNull
  public final MaterialButton notNowButton;

  /**
   * The list view for split options; this binding only locates it and sets no adapter.
   */
  @NonNull
  public final RecyclerView splitOptions;

  @NonNull
  public final MaterialTextView title;

  /**
   * Nested binding whose root is the view with id toolbar.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  /**
   * Private; bind is the only caller shown, and it calls this only after all lookups succeed.
   */
  private FragmentZenrilorWalletCardsSetupAutosplitScreenLayoutBinding(
      @NonNull ConstraintLayout rootView, @NonNull MaterialButton autoSplitButton,
      @NonNull MaterialTextView explainerText, @NonNull MaterialButton notNowButton,
      @NonNull RecyclerView splitOptions, @NonNull MaterialTextView title,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.autoSplitButton = autoSplitButton;
    this.explainerText = explainerText;
    this.notNowButton = notNowButton;
    this.splitOptions = splitOptions;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZenrilorWalletCardsSetupAutosplitScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root gets no parent layout parameters
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZenrilorWalletCardsSetupAutosplitScreenLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_zenrilor_wallet_cards_setup_autosplit_screen_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZenrilorWalletCardsSetupAutosplitScreenLayoutBinding bind(
      @NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Six lookups run in field order, and the first null one ends the block with id naming it.
    missingId: {
      id = R.id.autoSplitButton;
      MaterialButton autoSplitButton = ViewBindings.findChildViewById(rootView, id);
      if (autoSplitButton == null) {
        break missingId;
      }

      id = R.id.explainerText;
      MaterialTextView explainerText = ViewBindings.findChildViewById(rootView, id);
      if (explainerText == null) {
        break missingId;
      }

      id = R.id.notNowButton;
      MaterialButton notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      id = R.id.splitOptions;
      RecyclerView splitOptions = ViewBindings.findChildViewById(rootView, id);
      if (splitOptions == null) {
        break missingId;
      }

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
      // The nested binding is created only after the toolbar view is confirmed non-null.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      // The root is cast to ConstraintLayout here, so a root of another type throws
      // ClassCastException only after all lookups succeed.
      return new FragmentZenrilorWalletCardsSetupAutosplitScreenLayoutBinding(
          (ConstraintLayout) rootView, autoSplitButton, explainerText, notNowButton, splitOptions,
          title, binding_toolbar);
    }
    // For example, if splitOptions is absent, id was last set to R.id.splitOptions and the message
    // ends with its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
