/*
 * Binds a toolbar layout whose root is a MaterialToolbar and exposes its one required child,
 * titleLabel. WalletLayoutBinding.bind calls bind here on the toolbar view it finds, so a missing
 * titleLabel makes that outer bind throw as well.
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
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class ToolbarCardsWalletLayoutBinding implements ViewBinding {
  /**
   * Typed as MaterialToolbar so that getRoot can return the toolbar to callers without a cast.
   */
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final MaterialTextView titleLabel;

  private ToolbarCardsWalletLayoutBinding(@NonNull MaterialToolbar rootView,
      @NonNull MaterialTextView titleLabel) {
    this.rootView = rootView;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarCardsWalletLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies only LayoutParams at inflation; addView attaches the root, so
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ToolbarCardsWalletLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_cards_wallet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarCardsWalletLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block when the required child is missing and reports its id.
    int id;
    missingId: {
      id = R.id.titleLabel;
      MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a view that is not a
      // MaterialToolbar.
      return new ToolbarCardsWalletLayoutBinding((MaterialToolbar) rootView, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
