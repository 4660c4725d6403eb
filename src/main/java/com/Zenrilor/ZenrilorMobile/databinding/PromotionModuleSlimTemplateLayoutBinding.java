/*
 * Binds the slim promotion card, which has a content icon, body text, a content layout, a buttons
 * row and a close icon but no header text view. The two inflate overloads and bind follow one
 * order: inflate promotion_module_slim_template_layout, optionally add it to a parent, then
 * resolve the children. bind checks five ids in turn and throws on the first one missing,
 * reporting its resource name.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class PromotionModuleSlimTemplateLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView bodyText;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final IconicsImageView closeButton;

  @NonNull
  public final SimpleDraweeView contentIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Points at the same MaterialCardView as rootView; the layout's root serves as moduleLayout.
   */
  @NonNull
  public final MaterialCardView moduleLayout;

  private PromotionModuleSlimTemplateLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView bodyText, @NonNull LinearLayout buttonsLayout,
      @NonNull IconicsImageView closeButton, @NonNull SimpleDraweeView contentIcon,
      @NonNull ConstraintLayout contentLayout, @NonNull MaterialCardView moduleLayout) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.buttonsLayout = buttonsLayout;
    this.closeButton = closeButton;
    this.contentIcon = contentIcon;
    this.contentLayout = contentLayout;
    this.moduleLayout = moduleLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionModuleSlimTemplateLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the detached card is returned for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionModuleSlimTemplateLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; with attachToRoot false it returns the
    // card, which bind requires as its root.
    View root = inflater.inflate(R.layout.promotion_module_slim_template_layout, parent, false);
    // Requires a non-null parent when true; otherwise addView fails with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionModuleSlimTemplateLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if closeButton is absent, bodyText and buttonsLayout pass, id becomes
    // R.id.closeButton, the break skips contentIcon and contentLayout, and the message names
    // closeButton.
    missingId: {
      id = R.id.bodyText;
      MaterialTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.closeButton;
      IconicsImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contentIcon;
      SimpleDraweeView contentIcon = ViewBindings.findChildViewById(rootView, id);
      if (contentIcon == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Casting the root rather than finding it means the layout's top view must be a
      // MaterialCardView or a ClassCastException is thrown.
      MaterialCardView moduleLayout = (MaterialCardView) rootView;

      return new PromotionModuleSlimTemplateLayoutBinding((MaterialCardView) rootView, bodyText,
          buttonsLayout, closeButton, contentIcon, contentLayout, moduleLayout);
    }
    // The thrown NullPointerException carries the resource name, e.g. ending in id/contentLayout
    // when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
