/*
 * Holds the label, tip image and dismiss button of the payment option banner layout, whose root is
 * a ConstraintLayout. Both inflate overloads end in bind, which finds the three views by id in
 * order and fails fast with a NullPointerException naming the first id not found.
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

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class P2pPaymentOptionBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView bannerLabel;

  @NonNull
  public final ImageView bannerTip;

  @NonNull
  public final MaterialButton dismissBanner;

  private P2pPaymentOptionBannerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView bannerLabel, @NonNull ImageView bannerTip,
      @NonNull MaterialButton dismissBanner) {
    this.rootView = rootView;
    this.bannerLabel = bannerLabel;
    this.bannerTip = bannerTip;
    this.dismissBanner = dismissBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static P2pPaymentOptionBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static P2pPaymentOptionBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the inflated banner root rather than parent; parent
    // only lends layout params.
    View root = inflater.inflate(R.layout.p2p_payment_option_banner_layout, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static P2pPaymentOptionBannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The block exits on the first null lookup with id still set to that view's id, so the error
    // below reports exactly one missing view even when several are absent.
    missingId: {
      id = R.id.bannerLabel;
      MaterialTextView bannerLabel = rootView.findViewById(id);
      if (bannerLabel == null) {
        break missingId;
      }

      id = R.id.bannerTip;
      ImageView bannerTip = rootView.findViewById(id);
      if (bannerTip == null) {
        break missingId;
      }

      id = R.id.dismissBanner;
      MaterialButton dismissBanner = rootView.findViewById(id);
      if (dismissBanner == null) {
        break missingId;
      }

      // Reaching here means all three lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new P2pPaymentOptionBannerLayoutBinding((ConstraintLayout) rootView, bannerLabel,
          bannerTip, dismissBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
