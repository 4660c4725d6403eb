/*
 * Binds the server-controlled KYC fields layout (an asset image plus title and content text) onto
 * a parent that the caller already owns. Unlike the other bindings here, inflate puts the layout's
 * content straight into the given parent and then binds against that parent. The binding's root is
 * therefore the caller's ViewGroup, not a newly created view.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class KycServerControlledFieldsLayoutBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate this is the parent that was passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SWDraweeView asset;

  @NonNull
  public final MaterialTextView content;

  @NonNull
  public final MaterialTextView title;

  private KycServerControlledFieldsLayoutBinding(@NonNull View rootView,
      @NonNull SWDraweeView asset, @NonNull MaterialTextView content,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.asset = asset;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KycServerControlledFieldsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The inflated content is bound through parent, so there is nothing to return without one; a
    // null parent throws a NullPointerException with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated content to parent, which is why bind runs on
    // parent next.
    inflater.inflate(R.layout.kyc_server_controlled_fields_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static KycServerControlledFieldsLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in the order asset, content, title; the first one that returns null ends the
      // block, and its ID goes into the error message.
      id = R.id.asset;
      SWDraweeView asset = ViewBindings.findChildViewById(rootView, id);
      if (asset == null) {
        break missingId;
      }

      id = R.id.content;
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new KycServerControlledFieldsLayoutBinding(rootView, asset, content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
