/*
 * Turns an inflated FrameLayout tree into an object whose fields hold a card preview, the
 * preview's container, a linear section and two text labels. Both inflate overloads funnel into
 * bind, which looks up each required child by ID, stops at the first one that is absent, and
 * otherwise passes all of them to the private constructor. The fields are final, so one binding
 * describes one view tree for its whole life.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.cards.customviews.FullDetailCardView;
import com.google.android.material.textview.MaterialTextView;

public final class OnboardingAlmostThereLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root itself, not by searching for a
   * child.
   */
  @NonNull
  public final FrameLayout almostThereLayout;

  @NonNull
  public final FullDetailCardView cardPreview;

  @NonNull
  public final FrameLayout cardPreviewLayout;

  @NonNull
  public final LinearLayout connectFundingSourceLayout;

  @NonNull
  public final MaterialTextView subTitleLabel;

  @NonNull
  public final MaterialTextView titleLabel;

  private OnboardingAlmostThereLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout almostThereLayout, @NonNull FullDetailCardView cardPreview,
      @NonNull FrameLayout cardPreviewLayout, @NonNull LinearLayout connectFundingSourceLayout,
      @NonNull MaterialTextView subTitleLabel, @NonNull MaterialTextView titleLabel) {
    this.rootView = rootView;
    this.almostThereLayout = almostThereLayout;
    this.cardPreview = cardPreview;
    this.cardPreviewLayout = cardPreviewLayout;
    this.connectFundingSourceLayout = connectFundingSourceLayout;
    this.subTitleLabel = subTitleLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingAlmostThereLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, so the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingAlmostThereLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate receives false here, so parent only supplies layout parameters and the explicit
    // addView below does the attaching. When attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.onboarding_almost_there_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingAlmostThereLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the view that was not
    // found. The search order (cardPreview, cardPreviewLayout, connectFundingSourceLayout,
    // subTitleLabel, titleLabel) decides which view is reported when several are absent.
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException rather than the missing-ID message.
      FrameLayout almostThereLayout = (FrameLayout) rootView;

      id = R.id.cardPreview;
      FullDetailCardView cardPreview = ViewBindings.findChildViewById(rootView, id);
      if (cardPreview == null) {
        break missingId;
      }

      id = R.id.cardPreviewLayout;
      FrameLayout cardPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardPreviewLayout == null) {
        break missingId;
      }

      id = R.id.connectFundingSourceLayout;
      LinearLayout connectFundingSourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectFundingSourceLayout == null) {
        break missingId;
      }

      id = R.id.subTitleLabel;
      MaterialTextView subTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subTitleLabel == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      return new OnboardingAlmostThereLayoutBinding((FrameLayout) rootView, almostThereLayout,
          cardPreview, cardPreviewLayout, connectFundingSourceLayout, subTitleLabel, titleLabel);
    }
    // getResourceName turns the integer into the qualified resource name, so an absent label is
    // reported by a name ending in id/titleLabel instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
