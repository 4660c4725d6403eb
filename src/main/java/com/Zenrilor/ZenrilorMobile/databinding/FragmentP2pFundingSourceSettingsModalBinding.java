/*
 * Holds typed references to fourteen views of fragment_p2p_funding_source_settings_modal, plus its
 * LinearLayout root. The views are two buttons, five text views, four LinearLayouts, a plain View,
 * an ImageView and a com.facebook.drawee SimpleDraweeView. Instances come only from bind, reached
 * either directly or through one of the inflate overloads. bind checks all fourteen ids one after
 * another and builds the binding only if each one is found, so every public field is non-null once
 * an instance exists. A missing id throws a NullPointerException that names it.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentP2pFundingSourceSettingsModalBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, whose override narrows the ViewBinding return type
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton contact;

  @NonNull
  public final LinearLayout contactSupportLayout;

  @NonNull
  public final MaterialTextView fixableErrorLabel;

  @NonNull
  public final LinearLayout fixableErrorLayout;

  @NonNull
  public final MaterialTextView fixableErrorText;

  @NonNull
  public final ImageView fundingSourceImage;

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

  @NonNull
  public final SimpleDraweeView sourceImage;

  @NonNull
  public final LinearLayout terminalErrorLayout;

  @NonNull
  public final MaterialTextView terminalErrorText;

  /**
   * Only stores references. It is private and called solely from bind, after all fourteen lookups
   * succeed, with arguments in the same order as the checks.
   */
  private FragmentP2pFundingSourceSettingsModalBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton contact, @NonNull LinearLayout contactSupportLayout,
      @NonNull MaterialTextView fixableErrorLabel, @NonNull LinearLayout fixableErrorLayout,
      @NonNull MaterialTextView fixableErrorText, @NonNull ImageView fundingSourceImage,
      @NonNull MaterialTextView fundingSourceLastFour,
      @NonNull MaterialTextView fundingSourceName, @NonNull LinearLayout promptLayout,
      @NonNull View promptLayoutDivider, @NonNull MaterialButton removeSource,
      @NonNull SimpleDraweeView sourceImage, @NonNull LinearLayout terminalErrorLayout,
      @NonNull MaterialTextView terminalErrorText) {
    this.rootView = rootView;
    this.contact = contact;
    this.contactSupportLayout = contactSupportLayout;
    this.fixableErrorLabel = fixableErrorLabel;
    this.fixableErrorLayout = fixableErrorLayout;
    this.fixableErrorText = fixableErrorText;
    this.fundingSourceImage = fundingSourceImage;
    this.fundingSourceLastFour = fundingSourceLastFour;
    this.fundingSourceName = fundingSourceName;
    this.promptLayout = promptLayout;
    this.promptLayoutDivider = promptLayoutDivider;
    this.removeSource = removeSource;
    this.sourceImage = sourceImage;
    this.terminalErrorLayout = terminalErrorLayout;
    this.terminalErrorText = terminalErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentP2pFundingSourceSettingsModalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the returned root
    // starts detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentP2pFundingSourceSettingsModalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches, so root is always the inflated layout
    // rather than the parent; the explicit addView attaches it when asked. With attachToParent
    // true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_p2p_funding_source_settings_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentP2pFundingSourceSettingsModalBinding bind(@NonNull View rootView) {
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

      id = R.id.fixable_error_label;
      MaterialTextView fixableErrorLabel = ViewBindings.findChildViewById(rootView, id);
      if (fixableErrorLabel == null) {
        break missingId;
      }

      id = R.id.fixable_error_layout;
      LinearLayout fixableErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (fixableErrorLayout == null) {
        break missingId;
      }

      id = R.id.fixable_error_text;
      MaterialTextView fixableErrorText = ViewBindings.findChildViewById(rootView, id);
      if (fixableErrorText == null) {
        break missingId;
      }

      // The check order decides which id is reported when several are absent. For example, with
      // both fundingSourceImage and terminalErrorText gone, the exception names
      // fundingSourceImage.
      id = R.id.fundingSourceImage;
      ImageView fundingSourceImage = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceImage == null) {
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

      id = R.id.sourceImage;
      // The lookup result is cast on assignment, so a view with this id that is not a
      // SimpleDraweeView throws ClassCastException here rather than breaking out with the missing
      // id.
      SimpleDraweeView sourceImage = ViewBindings.findChildViewById(rootView, id);
      if (sourceImage == null) {
        break missingId;
      }

      id = R.id.terminal_error_layout;
      LinearLayout terminalErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (terminalErrorLayout == null) {
        break missingId;
      }

      id = R.id.terminalErrorText;
      MaterialTextView terminalErrorText = ViewBindings.findChildViewById(rootView, id);
      if (terminalErrorText == null) {
        break missingId;
      }

      // The lookups above never check the root's own type; this cast needs the layout's top
      // element to be a LinearLayout.
      return new FragmentP2pFundingSourceSettingsModalBinding((LinearLayout) rootView, contact,
          contactSupportLayout, fixableErrorLabel, fixableErrorLayout, fixableErrorText,
          fundingSourceImage, fundingSourceLastFour, fundingSourceName, promptLayout,
          promptLayoutDivider, removeSource, sourceImage, terminalErrorLayout, terminalErrorText);
    }
    // getResourceName formats the id as package:type/entry, so the message shows the id's name
    // rather than its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
