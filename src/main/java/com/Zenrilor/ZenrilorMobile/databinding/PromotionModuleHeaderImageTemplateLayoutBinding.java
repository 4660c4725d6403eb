/*
 * Gives typed access to the promotion card with a header image, header and body text, a buttons
 * row and a close icon. Both inflate overloads build the tree from
 * promotion_module_header_image_template_layout and pass its root to bind, the only place the
 * fields are resolved. bind returns a fully populated instance or throws naming the first required
 * id it could not find, and since every field is final an instance stays tied to that one tree.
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

public final class PromotionModuleHeaderImageTemplateLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView bodyText;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final IconicsImageView closeButton;

  @NonNull
  public final SimpleDraweeView headerImage;

  @NonNull
  public final MaterialTextView headerText;

  @NonNull
  public final ConstraintLayout moduleContentLayout;

  /**
   * Same object as the root; bind casts the root view once for this field and once for rootView.
   */
  @NonNull
  public final MaterialCardView moduleLayout;

  private PromotionModuleHeaderImageTemplateLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView bodyText, @NonNull LinearLayout buttonsLayout,
      @NonNull IconicsImageView closeButton, @NonNull SimpleDraweeView headerImage,
      @NonNull MaterialTextView headerText, @NonNull ConstraintLayout moduleContentLayout,
      @NonNull MaterialCardView moduleLayout) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.buttonsLayout = buttonsLayout;
    this.closeButton = closeButton;
    this.headerImage = headerImage;
    this.headerText = headerText;
    this.moduleContentLayout = moduleContentLayout;
    this.moduleLayout = moduleLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionModuleHeaderImageTemplateLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card gets no parent-derived layout params and stays detached
    // until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionModuleHeaderImageTemplateLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the card, not the parent, which is what
    // bind needs; parent still supplies layout params.
    View root = inflater.inflate(R.layout.promotion_module_header_image_template_layout, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionModuleHeaderImageTemplateLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before searching, so after a break id holds the failing view; checks stop
    // at the first gap, so only one missing view is reported even when several are absent.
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

      id = R.id.headerImage;
      SimpleDraweeView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.headerText;
      MaterialTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.moduleContentLayout;
      ConstraintLayout moduleContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (moduleContentLayout == null) {
        break missingId;
      }

      // The root is cast, not searched for; a root of another type throws ClassCastException here
      // rather than the missing-view error.
      MaterialCardView moduleLayout = (MaterialCardView) rootView;

      return new PromotionModuleHeaderImageTemplateLayoutBinding((MaterialCardView) rootView,
          bodyText, buttonsLayout, closeButton, headerImage, headerText, moduleContentLayout,
          moduleLayout);
    }
    // Converts the numeric id to its package:type/name form, so the message names the view rather
    // than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
