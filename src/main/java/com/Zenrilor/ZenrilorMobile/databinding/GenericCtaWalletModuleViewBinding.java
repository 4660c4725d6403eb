/*
 * Wraps the generic call-to-action wallet module layout in a typed holder. inflate builds the tree
 * from R.layout.generic_cta_wallet_module_view, optionally adds it to a parent, then calls bind.
 * bind fills one field from the root itself and five from lookups below it, and stops at the first
 * lookup that returns null. The finished holder keeps every reference final, so it always reflects
 * the tree bound at creation.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class GenericCtaWalletModuleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Button found by R.id.genericCTAAction; it is the first view looked up in bind.
   */
  @NonNull
  public final MaterialButton genericCTAAction;

  @NonNull
  public final ImageView genericCTAIcon;

  @NonNull
  public final MaterialTextView genericCTAText;

  @NonNull
  public final LinearLayout genericCTATextLayout;

  /**
   * Same object as rootView, since bind casts the root into it; both therefore change together.
   */
  @NonNull
  public final ConstraintLayout genericCTAViewLayout;

  @NonNull
  public final LinearLayout iconBackgroundLayout;

  /**
   * Plain View found by R.id.topBuffer, with no narrower type; it is looked up last.
   */
  @NonNull
  public final View topBuffer;

  private GenericCtaWalletModuleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton genericCTAAction, @NonNull ImageView genericCTAIcon,
      @NonNull MaterialTextView genericCTAText, @NonNull LinearLayout genericCTATextLayout,
      @NonNull ConstraintLayout genericCTAViewLayout, @NonNull LinearLayout iconBackgroundLayout,
      @NonNull View topBuffer) {
    this.rootView = rootView;
    this.genericCTAAction = genericCTAAction;
    this.genericCTAIcon = genericCTAIcon;
    this.genericCTAText = genericCTAText;
    this.genericCTATextLayout = genericCTATextLayout;
    this.genericCTAViewLayout = genericCTAViewLayout;
    this.iconBackgroundLayout = iconBackgroundLayout;
    this.topBuffer = topBuffer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericCtaWalletModuleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericCtaWalletModuleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when non-null, only supplies layout params at this point. Adding the view is
    // done by the separate addView call below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.generic_cta_wallet_module_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericCtaWalletModuleViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // Lookups run in a fixed order: action, icon, text, text layout, icon background, then top
      // buffer.
      id = R.id.genericCTAAction;
      MaterialButton genericCTAAction = ViewBindings.findChildViewById(rootView, id);
      if (genericCTAAction == null) {
        break missingId;
      }

      // Example: if the icon is missing, id is R.id.genericCTAIcon at the break, and the button
      // already found is discarded.
      id = R.id.genericCTAIcon;
      ImageView genericCTAIcon = ViewBindings.findChildViewById(rootView, id);
      if (genericCTAIcon == null) {
        break missingId;
      }

      id = R.id.genericCTAText;
      MaterialTextView genericCTAText = ViewBindings.findChildViewById(rootView, id);
      if (genericCTAText == null) {
        break missingId;
      }

      id = R.id.genericCTATextLayout;
      LinearLayout genericCTATextLayout = ViewBindings.findChildViewById(rootView, id);
      if (genericCTATextLayout == null) {
        break missingId;
      }

      // No lookup here, so id still holds R.id.genericCTATextLayout; a root that is not a
      // ConstraintLayout throws ClassCastException, not the missing-view exception.
      ConstraintLayout genericCTAViewLayout = (ConstraintLayout) rootView;

      id = R.id.iconBackgroundLayout;
      LinearLayout iconBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.topBuffer;
      View topBuffer = ViewBindings.findChildViewById(rootView, id);
      if (topBuffer == null) {
        break missingId;
      }

      // Only reached after all six lookups returned non-null, which is what makes the @NonNull
      // fields hold.
      return new GenericCtaWalletModuleViewBinding((ConstraintLayout) rootView, genericCTAAction,
          genericCTAIcon, genericCTAText, genericCTATextLayout, genericCTAViewLayout,
          iconBackgroundLayout, topBuffer);
    }
    // id names the lookup that broke out, so the message reports the first absent view in the
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
