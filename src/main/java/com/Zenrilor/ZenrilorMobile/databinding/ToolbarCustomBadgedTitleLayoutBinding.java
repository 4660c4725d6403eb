/*
 * Binds toolbar_custom_badged_title_layout, a MaterialToolbar holding a title text and two
 * included label layouts. bind finds each include's root by ID and builds a nested binding from it
 * with that layout's own bind. The included views are therefore reached through betaLabel and
 * proLabel rather than directly. The toolbar root is returned by getRoot and is also stored as
 * toolbar.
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

public final class ToolbarCustomBadgedTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final LayoutBetaLabelBinding betaLabel;

  @NonNull
  public final LayoutProLabelBinding proLabel;

  @NonNull
  public final MaterialTextView titleLabel;

  @NonNull
  public final MaterialToolbar toolbar;

  private ToolbarCustomBadgedTitleLayoutBinding(@NonNull MaterialToolbar rootView,
      @NonNull LayoutBetaLabelBinding betaLabel, @NonNull LayoutProLabelBinding proLabel,
      @NonNull MaterialTextView titleLabel, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.betaLabel = betaLabel;
    this.proLabel = proLabel;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarCustomBadgedTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarCustomBadgedTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, this returns the inflated MaterialToolbar itself, not parent.
    // Attaching is done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_custom_badged_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarCustomBadgedTitleLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.betaLabel;
      View betaLabel = ViewBindings.findChildViewById(rootView, id);
      if (betaLabel == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include is found. An error from it therefore surfaces
      // before proLabel or titleLabel are checked.
      LayoutBetaLabelBinding binding_betaLabel = LayoutBetaLabelBinding.bind(betaLabel);

      id = R.id.proLabel;
      View proLabel = ViewBindings.findChildViewById(rootView, id);
      if (proLabel == null) {
        break missingId;
      }
      LayoutProLabelBinding binding_proLabel = LayoutProLabelBinding.bind(proLabel);

      id = R.id.titleLabel;
      MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since the search skips the root view. A root of
      // another type throws ClassCastException.
      MaterialToolbar toolbar = (MaterialToolbar) rootView;

      return new ToolbarCustomBadgedTitleLayoutBinding((MaterialToolbar) rootView, binding_betaLabel,
          binding_proLabel, titleLabel, toolbar);
    }
    // id still holds the ID whose lookup failed, for example R.id.proLabel when the beta label is
    // present but the pro label is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
