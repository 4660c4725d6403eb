/*
 * Wraps the swp_payment_option_banner layout, whose root is a RelativeLayout, in typed fields for
 * its action button, title, text and tip icon. Callers either call inflate, which creates the
 * views and passes the root to bind, or call bind on a view that is already inflated. bind fails
 * with NullPointerException when any of the four looked-up children is absent.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class SwpPaymentOptionBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton bannerAction;

  /**
   * Refers to the same RelativeLayout that getRoot returns.
   */
  @NonNull
  public final RelativeLayout bannerLayout;

  @NonNull
  public final MaterialTextView bannerText;

  @NonNull
  public final ImageView bannerTip;

  @NonNull
  public final MaterialTextView bannerTitle;

  private SwpPaymentOptionBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton bannerAction, @NonNull RelativeLayout bannerLayout,
      @NonNull MaterialTextView bannerText, @NonNull ImageView bannerTip,
      @NonNull MaterialTextView bannerTitle) {
    this.rootView = rootView;
    this.bannerAction = bannerAction;
    this.bannerLayout = bannerLayout;
    this.bannerText = bannerText;
    this.bannerTip = bannerTip;
    this.bannerTitle = bannerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwpPaymentOptionBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwpPaymentOptionBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false takes layout params from parent while still
    // returning the layout's root. The explicit addView then attaches it only on request, so
    // parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.swp_payment_option_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwpPaymentOptionBannerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one jumps to the error below.
    int id;
    missingId: {
      // Lookups run in field-name order, and id keeps the last ID tried. A layout missing both
      // bannerText and bannerTip therefore reports bannerText.
      id = R.id.bannerAction;
      MaterialButton bannerAction = ViewBindings.findChildViewById(rootView, id);
      if (bannerAction == null) {
        break missingId;
      }

      // The root's own ID is not searched for, because findChildViewById looks only among
      // descendants. This cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout bannerLayout = (RelativeLayout) rootView;

      id = R.id.bannerText;
      MaterialTextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      id = R.id.bannerTip;
      ImageView bannerTip = ViewBindings.findChildViewById(rootView, id);
      if (bannerTip == null) {
        break missingId;
      }

      id = R.id.bannerTitle;
      MaterialTextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      return new SwpPaymentOptionBannerBinding((RelativeLayout) rootView, bannerAction,
          bannerLayout, bannerText, bannerTip, bannerTitle);
    }
    // Reports the resource name of the missing ID, e.g.
    // "com.Zenrilor.ZenrilorMobile:id/bannerTip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
