/*
 * Binds the bunny_activity layout, a RelativeLayout root exposed both as rootView and rootLayout,
 * with one ImageView inside it. The inflate overloads produce the view and call bind, which finds
 * the image by id and throws naming it if absent.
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

public final class BunnyActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bunny;

  @NonNull
  public final RelativeLayout rootLayout;

  private BunnyActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bunny,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.bunny = bunny;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BunnyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BunnyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the RelativeLayout; passing attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.bunny_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BunnyActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bunny;
      ImageView bunny = ViewBindings.findChildViewById(rootView, id);
      if (bunny == null) {
        break missingId;
      }

      // The root is cast rather than looked up since findChildViewById searches only below it; a
      // root that is not a RelativeLayout throws ClassCastException here, after bunny was found.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // rootView and rootLayout hold the same object.
      return new BunnyActivityBinding((RelativeLayout) rootView, bunny, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
