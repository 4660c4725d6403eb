/*
 * Typed access to fragment_zenrilor_biometrics_consent_modal_layout: inflate turns the layout into
 * a view tree and hands it to bind. bind looks up the icon, close button, body text, next button,
 * inner promptLayout and title beneath a LinearLayout root and packages them with that root.
 * Fields are final, so one binding is tied to the view tree it was built from; a fresh tree needs
 * a fresh bind.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Typed handles onto fragment_zenrilor_biometrics_consent_modal_layout. bind either resolves all
 * six views or throws, so no field is ever null.
 */
public final class FragmentZenrilorBiometricsConsentModalLayoutBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView asset;

  /**
   * A plain ImageView, unlike asset, which uses the iconics view class.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final MaterialTextView content;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final LinearLayout promptLayout;

  @NonNull
  public final MaterialTextView title;

  private FragmentZenrilorBiometricsConsentModalLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView asset, @NonNull ImageView closeButton,
      @NonNull MaterialTextView content, @NonNull MaterialButton nextButton,
      @NonNull LinearLayout promptLayout, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.asset = asset;
    this.closeButton = closeButton;
    this.content = content;
    this.nextButton = nextButton;
    this.promptLayout = promptLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment, so the caller must add getRoot to a container
   * itself.
   */
  @NonNull
  public static FragmentZenrilorBiometricsConsentModalLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZenrilorBiometricsConsentModalLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that the result is the inflated root; passing true would return parent
    // instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_zenrilor_biometrics_consent_modal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZenrilorBiometricsConsentModalLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block ends in the return, so leaving it only happens through a break, after
    // which id names the first of the six views not found.
    missingId: {
      id = R.id.asset;
      IconicsImageView asset = ViewBindings.findChildViewById(rootView, id);
      if (asset == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content;
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.promptLayout;
      LinearLayout promptLayout = ViewBindings.findChildViewById(rootView, id);
      if (promptLayout == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentZenrilorBiometricsConsentModalLayoutBinding((LinearLayout) rootView,
          asset, closeButton, content, nextButton, promptLayout, title);
    }
    // If getResourceName cannot resolve id, it throws Resources.NotFoundException instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
