/*
 * Binds the spotlight_view layout to typed fields: inflate turns the layout into views and hands
 * the root to bind, which checks that the banner child exists and casts the root to SpotlightView.
 * The root is exposed twice, through getRoot and as spotlightView, and both are the same object.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.spotlight.views.SpotlightBanner;
import com.Zenrilor.ZenrilorMobile.features.spotlight.views.SpotlightView;

public final class SpotlightViewBinding implements ViewBinding {
  @NonNull
  private final SpotlightView rootView;

  @NonNull
  public final SpotlightBanner banner;

  @NonNull
  public final SpotlightView spotlightView;

  private SpotlightViewBinding(@NonNull SpotlightView rootView, @NonNull SpotlightBanner banner,
      @NonNull SpotlightView spotlightView) {
    this.rootView = rootView;
    this.banner = banner;
    this.spotlightView = spotlightView;
  }

  @Override
  @NonNull
  public SpotlightView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpotlightViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpotlightViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the call returns the layout's own root rather than
    // parent, and parent only supplies layout params. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.spotlight_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpotlightViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.banner;
      SpotlightBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below the
      // root. A root that is not a SpotlightView fails here with ClassCastException.
      SpotlightView spotlightView = (SpotlightView) rootView;

      return new SpotlightViewBinding((SpotlightView) rootView, banner, spotlightView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
