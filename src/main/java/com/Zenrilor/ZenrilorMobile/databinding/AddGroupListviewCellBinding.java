/*
 * Binds a list cell whose LinearLayout root holds a person's avatar, name and email text, plus a
 * balance area made of a wrapper, a detail text and a value text. inflate builds the view tree and
 * passes it to bind. bind looks up all six views by id and returns a binding only when every one
 * is present; otherwise it throws, naming the first missing id. The value text and the avatar use
 * the app's own SWTextView and SWDraweeView types, so the layout's views must be of those classes
 * or the assignment in bind fails with a cast error.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class AddGroupListviewCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView balanceDetailTextview;

  @NonNull
  public final LinearLayout balanceDetailWrapper;

  @NonNull
  public final SWTextView balanceValueTextview;

  @NonNull
  public final SWDraweeView personAvatarSdv;

  @NonNull
  public final MaterialTextView personEmailTextview;

  @NonNull
  public final MaterialTextView personNameTextview;

  /**
   * Private, so instances come only from bind, after all six lookups have returned non-null views.
   */
  private AddGroupListviewCellBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView balanceDetailTextview, @NonNull LinearLayout balanceDetailWrapper,
      @NonNull SWTextView balanceValueTextview, @NonNull SWDraweeView personAvatarSdv,
      @NonNull MaterialTextView personEmailTextview, @NonNull MaterialTextView personNameTextview) {
    this.rootView = rootView;
    this.balanceDetailTextview = balanceDetailTextview;
    this.balanceDetailWrapper = balanceDetailWrapper;
    this.balanceValueTextview = balanceValueTextview;
    this.personAvatarSdv = personAvatarSdv;
    this.personEmailTextview = personEmailTextview;
    this.personNameTextview = personNameTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddGroupListviewCellBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the cell is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddGroupListviewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the inflater returns the cell's own root rather than the
    // parent; the optional attach is done by hand below.
    View root = inflater.inflate(R.layout.add_group_listview_cell, parent, false);
    // Precondition: a null parent with attachToParent true makes addView fail.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddGroupListviewCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order, from balance detail through person name. Only the first
    // missing id is reported: if the email view and the name view are both absent, the message
    // names the email id.
    missingId: {
      id = R.id.balance_detail_textview;
      MaterialTextView balanceDetailTextview = ViewBindings.findChildViewById(rootView, id);
      if (balanceDetailTextview == null) {
        break missingId;
      }

      id = R.id.balance_detail_wrapper;
      LinearLayout balanceDetailWrapper = ViewBindings.findChildViewById(rootView, id);
      if (balanceDetailWrapper == null) {
        break missingId;
      }

      id = R.id.balance_value_textview;
      SWTextView balanceValueTextview = ViewBindings.findChildViewById(rootView, id);
      if (balanceValueTextview == null) {
        break missingId;
      }

      id = R.id.person_avatar_sdv;
      SWDraweeView personAvatarSdv = ViewBindings.findChildViewById(rootView, id);
      if (personAvatarSdv == null) {
        break missingId;
      }

      id = R.id.person_email_textview;
      MaterialTextView personEmailTextview = ViewBindings.findChildViewById(rootView, id);
      if (personEmailTextview == null) {
        break missingId;
      }

      id = R.id.person_name_textview;
      MaterialTextView personNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (personNameTextview == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new AddGroupListviewCellBinding((LinearLayout) rootView, balanceDetailTextview,
          balanceDetailWrapper, balanceValueTextview, personAvatarSdv, personEmailTextview,
          personNameTextview);
    }
    // The message carries the resource name, for example one ending in id/person_avatar_sdv,
    // rather than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
