/*
 * Binds the promotion card variant that shows a content icon with header and body text, a buttons
 * row and a close icon. inflate builds the tree from promotion_module_icon_template_layout and
 * hands its root to bind, which resolves five children by id and uses the card root for both
 * rootView and moduleLayout. A missing child makes bind throw with that child's resource name, so
 * no instance is built with a null field.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class PromotionModuleIconTemplateLayoutBinding implements ViewBinding {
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
  public final MaterialTextView headerText;

  /**
   * Alias of the root card, kept as a named field alongside getRoot().
   */
  @NonNull
  public final MaterialCardView moduleLayout;

  private PromotionModuleIconTemplateLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView bodyText, @NonNull LinearLayout buttonsLayout,
      @NonNull IconicsImageView closeButton, @NonNull SimpleDraweeView contentIcon,
      @NonNull MaterialTextView headerText, @NonNull MaterialCardView moduleLayout) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.buttonsLayout = buttonsLayout;
    this.closeButton = closeButton;
    this.contentIcon = contentIcon;
    this.headerText = headerText;
    this.moduleLayout = moduleLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionModuleIconTemplateLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the card is returned unattached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionModuleIconTemplateLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the card itself even when a parent
    // is given, so the cast in bind holds.
    View root = inflater.inflate(R.layout.promotion_module_icon_template_layout, parent, false);
    // Attaching here instead of in the inflater lets the binding still be built from the card;
    // parent must not be null in this case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionModuleIconTemplateLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order; the first null one breaks out with id still set to that view's
    // id, skipping the remaining checks.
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

      id = R.id.headerText;
      MaterialTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      MaterialCardView moduleLayout = (MaterialCardView) rootView;

      return new PromotionModuleIconTemplateLayoutBinding((MaterialCardView) rootView, bodyText,
          buttonsLayout, closeButton, contentIcon, headerText, moduleLayout);
    }
    // Reached only through a break, so id always names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
