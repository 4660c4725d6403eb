/*
 * Wraps the top-up settings layout, exposing its funding-source list, a nested toolbar binding and
 * the root itself under a second name. inflate inflates the layout and passes the root to bind.
 * bind looks up the two children by id and throws if either is absent.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;

public final class FragmentZenrilorWalletCardTopUpSettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fundingSourceOptions;

  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  /**
   * Same object as rootView; bind assigns it from the root rather than by id lookup.
   */
  @NonNull
  public final ConstraintLayout topUpSettingsLayout;

  private FragmentZenrilorWalletCardTopUpSettingsLayoutBinding(
      @NonNull ConstraintLayout rootView, @NonNull RecyclerView fundingSourceOptions,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar,
      @NonNull ConstraintLayout topUpSettingsLayout) {
    this.rootView = rootView;
    this.fundingSourceOptions = fundingSourceOptions;
    this.toolbar = toolbar;
    this.topUpSettingsLayout = topUpSettingsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZenrilorWalletCardTopUpSettingsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZenrilorWalletCardTopUpSettingsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the check below, so the root is added to parent only once and only
    // when attachToParent is true; parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_zenrilor_wallet_card_top_up_settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZenrilorWalletCardTopUpSettingsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Lookups run fundingSourceOptions first, then toolbar, so if both are absent the message
    // names fundingSourceOptions.
    missingId: {
      id = R.id.fundingSourceOptions;
      RecyclerView fundingSourceOptions = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceOptions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The found toolbar view becomes the root of a nested ToolbarCustomTitleLayoutBinding.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      // Cast without a lookup because the root is this layout; a root of any other type fails
      // here.
      ConstraintLayout topUpSettingsLayout = (ConstraintLayout) rootView;

      return new FragmentZenrilorWalletCardTopUpSettingsLayoutBinding((ConstraintLayout) rootView,
          fundingSourceOptions, binding_toolbar, topUpSettingsLayout);
    }
    // getResourceName turns the last assigned id into a package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
