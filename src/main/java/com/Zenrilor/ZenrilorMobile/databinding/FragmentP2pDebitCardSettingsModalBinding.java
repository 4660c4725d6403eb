/*
 * Gives typed, non-null references to nine views of fragment_p2p_debit_card_settings_modal and to
 * its LinearLayout root. Both inflate overloads inflate that layout and hand its root to bind, and
 * bind can also be called directly on a root that is already inflated. bind looks up every child
 * id in a fixed order and builds the binding only when all of them are found. Otherwise it throws
 * a NullPointerException naming the first id it could not find, so a layout that drops or renames
 * an id fails at bind time.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentP2pDebitCardSettingsModalBinding implements ViewBinding {
  /**
   * This is the exact view bind received and what getRoot returns; every public field below is a
   * descendant found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton contact;

  @NonNull
  public final LinearLayout contactSupportLayout;

  @NonNull
  public final MaterialTextView errorText;

  @NonNull
  public final LinearLayout errorTextLayout;

  @NonNull
  public final MaterialTextView fundingSourceLastFour;

  @NonNull
  public final MaterialTextView fundingSourceName;

  @NonNull
  public final LinearLayout promptLayout;

  @NonNull
  public final View promptLayoutDivider;

  @NonNull
  public final MaterialButton removeSource;

  /**
   * The constructor is private, so bind is the only way to get an instance, and bind passes only
   * views it has already checked for null.
   */
  private FragmentP2pDebitCardSettingsModalBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton contact, @NonNull LinearLayout contactSupportLayout,
      @NonNull MaterialTextView errorText, @NonNull LinearLayout errorTextLayout,
      @NonNull MaterialTextView fundingSourceLastFour,
      @NonNull MaterialTextView fundingSourceName, @NonNull LinearLayout promptLayout,
      @NonNull View promptLayoutDivider, @NonNull MaterialButton removeSource) {
    this.rootView = rootView;
    this.contact = contact;
    this.contactSupportLayout = contactSupportLayout;
    this.errorText = errorText;
    this.errorTextLayout = errorTextLayout;
    this.fundingSourceLastFour = fundingSourceLastFour;
    this.fundingSourceName = fundingSourceName;
    this.promptLayout = promptLayout;
    this.promptLayoutDivider = promptLayoutDivider;
    this.removeSource = removeSource;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentP2pDebitCardSettingsModalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against any
    // container, and the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentP2pDebitCardSettingsModalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and false stops the inflater from
    // attaching, so bind always receives the inflated root rather than the parent. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_p2p_debit_card_settings_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentP2pDebitCardSettingsModalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.contact;
      MaterialButton contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.contact_support_layout;
      LinearLayout contactSupportLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactSupportLayout == null) {
        break missingId;
      }

      id = R.id.errorText;
      MaterialTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.error_text_layout;
      LinearLayout errorTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorTextLayout == null) {
        break missingId;
      }

      id = R.id.fundingSourceLastFour;
      MaterialTextView fundingSourceLastFour = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceLastFour == null) {
        break missingId;
      }

      id = R.id.fundingSourceName;
      MaterialTextView fundingSourceName = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceName == null) {
        break missingId;
      }

      id = R.id.promptLayout;
      LinearLayout promptLayout = ViewBindings.findChildViewById(rootView, id);
      if (promptLayout == null) {
        break missingId;
      }

      id = R.id.promptLayoutDivider;
      View promptLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (promptLayoutDivider == null) {
        break missingId;
      }

      id = R.id.removeSource;
      MaterialButton removeSource = ViewBindings.findChildViewById(rootView, id);
      if (removeSource == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other type throws
      // ClassCastException here, even after every lookup has passed.
      return new FragmentP2pDebitCardSettingsModalBinding((LinearLayout) rootView, contact,
          contactSupportLayout, errorText, errorTextLayout, fundingSourceLastFour,
          fundingSourceName, promptLayout, promptLayoutDivider, removeSource);
    }
    // Checks run in a fixed order, so if both errorText and removeSource are absent, only
    // errorText is reported, because it is checked first. getResourceName turns the int id into
    // its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
