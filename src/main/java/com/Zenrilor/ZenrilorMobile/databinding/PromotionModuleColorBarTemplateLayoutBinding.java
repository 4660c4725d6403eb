/*
 * Binds the promotion module color bar template layout, whose root is a MaterialCardView, to typed
 * references for its texts, buttons, close icon, color bar, content icon and inner layouts.
 * Inflating passes the root to bind, which looks up nine children by id in a fixed order and
 * throws naming the first missing one. moduleLayout is not looked up but is the root itself, so it
 * and getRoot return the same card.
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

public final class PromotionModuleColorBarTemplateLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView bodyText;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final IconicsImageView closeButton;

  @NonNull
  public final View colorBar;

  @NonNull
  public final SimpleDraweeView contentIcon;

  @NonNull
  public final MaterialTextView headerText;

  @NonNull
  public final ConstraintLayout moduleContentLayout;

  /**
   * Always the same object as rootView; bind takes it from the root, not from a lookup.
   */
  @NonNull
  public final MaterialCardView moduleLayout;

  @NonNull
  public final View paddingView;

  @NonNull
  public final LinearLayout textLayout;

  private PromotionModuleColorBarTemplateLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView bodyText, @NonNull LinearLayout buttonsLayout,
      @NonNull IconicsImageView closeButton, @NonNull View colorBar,
      @NonNull SimpleDraweeView contentIcon, @NonNull MaterialTextView headerText,
      @NonNull ConstraintLayout moduleContentLayout, @NonNull MaterialCardView moduleLayout,
      @NonNull View paddingView, @NonNull LinearLayout textLayout) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.buttonsLayout = buttonsLayout;
    this.closeButton = closeButton;
    this.colorBar = colorBar;
    this.contentIcon = contentIcon;
    this.headerText = headerText;
    this.moduleContentLayout = moduleContentLayout;
    this.moduleLayout = moduleLayout;
    this.paddingView = paddingView;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionModuleColorBarTemplateLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionModuleColorBarTemplateLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, not the parent; a given
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.promotion_module_color_bar_template_layout, parent, false);
    // True requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionModuleColorBarTemplateLayoutBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out with id still naming that view; e.g. if bodyText,
    // buttonsLayout and closeButton are found but colorBar is not, the message names colorBar and
    // the five later lookups are skipped.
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

      id = R.id.colorBar;
      // Any view class satisfies the declared View type, so only a missing id, not a class
      // mismatch, can fail here.
      View colorBar = ViewBindings.findChildViewById(rootView, id);
      if (colorBar == null) {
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

      id = R.id.moduleContentLayout;
      ConstraintLayout moduleContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (moduleContentLayout == null) {
        break missingId;
      }

      // No lookup or null check is needed for the root; the cast throws ClassCastException if the
      // root is not a MaterialCardView, before paddingView and textLayout are looked up.
      MaterialCardView moduleLayout = (MaterialCardView) rootView;

      id = R.id.paddingView;
      View paddingView = ViewBindings.findChildViewById(rootView, id);
      if (paddingView == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed.
      return new PromotionModuleColorBarTemplateLayoutBinding((MaterialCardView) rootView, bodyText,
          buttonsLayout, closeButton, colorBar, contentIcon, headerText, moduleContentLayout,
          moduleLayout, paddingView, textLayout);
    }
    // Turns the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
