/*
 * Maps a RelativeLayout-rooted tree onto fields for two linear sections, two text views, a card
 * preview and its FrameLayout holder. bind checks six child IDs in a fixed order and leaves a
 * labelled block at the first gap. Only after all six are found does it treat the root itself as
 * the seventh field. Both inflate overloads build the tree from the layout resource, optionally
 * attach it, and then delegate to bind, so every entry point runs the same checks.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.cards.customviews.FullDetailCardView;
import com.google.android.material.textview.MaterialTextView;

public final class OnboardingHereItIsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addToWalletLayout;

  @NonNull
  public final MaterialTextView doneView;

  @NonNull
  public final LinearLayout hereItIsAddToWallet;

  @NonNull
  public final MaterialTextView hereItIsAddedToWallet;

  @NonNull
  public final FullDetailCardView hereItIsCardPreview;

  @NonNull
  public final FrameLayout hereItIsCardPreviewLayout;

  /**
   * Refers to the same RelativeLayout as rootView; it is never a separate child.
   */
  @NonNull
  public final RelativeLayout hereItIsLayout;

  private OnboardingHereItIsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addToWalletLayout, @NonNull MaterialTextView doneView,
      @NonNull LinearLayout hereItIsAddToWallet, @NonNull MaterialTextView hereItIsAddedToWallet,
      @NonNull FullDetailCardView hereItIsCardPreview,
      @NonNull FrameLayout hereItIsCardPreviewLayout, @NonNull RelativeLayout hereItIsLayout) {
    this.rootView = rootView;
    this.addToWalletLayout = addToWalletLayout;
    this.doneView = doneView;
    this.hereItIsAddToWallet = hereItIsAddToWallet;
    this.hereItIsAddedToWallet = hereItIsAddedToWallet;
    this.hereItIsCardPreview = hereItIsCardPreview;
    this.hereItIsCardPreviewLayout = hereItIsCardPreviewLayout;
    this.hereItIsLayout = hereItIsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingHereItIsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-supplied layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingHereItIsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout parameters. Attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.onboarding_here_it_is_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingHereItIsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // absent view. For example, if addToWalletLayout is present but doneView is absent, the
    // exception names doneView and no later ID is examined.
    missingId: {
      id = R.id.addToWalletLayout;
      LinearLayout addToWalletLayout = ViewBindings.findChildViewById(rootView, id);
      if (addToWalletLayout == null) {
        break missingId;
      }

      id = R.id.doneView;
      MaterialTextView doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.hereItIsAddToWallet;
      LinearLayout hereItIsAddToWallet = ViewBindings.findChildViewById(rootView, id);
      if (hereItIsAddToWallet == null) {
        break missingId;
      }

      id = R.id.hereItIsAddedToWallet;
      MaterialTextView hereItIsAddedToWallet = ViewBindings.findChildViewById(rootView, id);
      if (hereItIsAddedToWallet == null) {
        break missingId;
      }

      id = R.id.hereItIsCardPreview;
      FullDetailCardView hereItIsCardPreview = ViewBindings.findChildViewById(rootView, id);
      if (hereItIsCardPreview == null) {
        break missingId;
      }

      id = R.id.hereItIsCardPreviewLayout;
      FrameLayout hereItIsCardPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (hereItIsCardPreviewLayout == null) {
        break missingId;
      }

      // Unlike the lookups above, the root cast comes last, so a root that is not a RelativeLayout
      // passes all six searches before failing with ClassCastException.
      RelativeLayout hereItIsLayout = (RelativeLayout) rootView;

      return new OnboardingHereItIsLayoutBinding((RelativeLayout) rootView, addToWalletLayout,
          doneView, hereItIsAddToWallet, hereItIsAddedToWallet, hereItIsCardPreview,
          hereItIsCardPreviewLayout, hereItIsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException carrying the resolved resource name,
    // not the bare integer ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
