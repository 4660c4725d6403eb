/*
 * Provides typed access to the views of a layout under a ConstraintLayout root: an uploaded image
 * view, a RecyclerView, title, description and disclosure text views, a next button and two
 * LinearLayouts. inflate inflates the layout resource and passes the root to bind, which is the
 * only caller of the private constructor. bind resolves eight children in a fixed order and aborts
 * with a NullPointerException naming the first missing id, so every looked-up field of a returned
 * binding is non-null. mainLayout is the root itself rather than a looked-up child.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.LocalBitmapURITouchImageView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentCardsOnboardingPhotoVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView descriptionText;

  @NonNull
  public final MaterialTextView disclosure;

  /**
   * Holds the root view, the same object that getRoot returns, not a separate child.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final LinearLayout reviewDisclosureOverlay;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final MaterialTextView titleTextView;

  /**
   * Held as the app's LocalBitmapURITouchImageView type, so callers reach its own methods without
   * a cast.
   */
  @NonNull
  public final LocalBitmapURITouchImageView uploadedImage;

  @NonNull
  public final RecyclerView uploadedPdfPager;

  private FragmentCardsOnboardingPhotoVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView descriptionText, @NonNull MaterialTextView disclosure,
      @NonNull ConstraintLayout mainLayout, @NonNull MaterialButton nextButton,
      @NonNull LinearLayout reviewDisclosureOverlay, @NonNull LinearLayout titleLayout,
      @NonNull MaterialTextView titleTextView, @NonNull LocalBitmapURITouchImageView uploadedImage,
      @NonNull RecyclerView uploadedPdfPager) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.disclosure = disclosure;
    this.mainLayout = mainLayout;
    this.nextButton = nextButton;
    this.reviewDisclosureOverlay = reviewDisclosureOverlay;
    this.titleLayout = titleLayout;
    this.titleTextView = titleTextView;
    this.uploadedImage = uploadedImage;
    this.uploadedPdfPager = uploadedPdfPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardsOnboardingPhotoVerificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardsOnboardingPhotoVerificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached, so it takes parent's layout params.
    // The addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cards_onboarding_photo_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardsOnboardingPhotoVerificationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The eight lookups run in field order, and each null result jumps past the return to the
    // throw.
    missingId: {
      id = R.id.descriptionText;
      MaterialTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.disclosure;
      MaterialTextView disclosure = ViewBindings.findChildViewById(rootView, id);
      if (disclosure == null) {
        break missingId;
      }

      // No lookup is needed because the root always exists, so id keeps disclosure's value until
      // it is set for nextButton.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.reviewDisclosureOverlay;
      LinearLayout reviewDisclosureOverlay = ViewBindings.findChildViewById(rootView, id);
      if (reviewDisclosureOverlay == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.uploadedImage;
      LocalBitmapURITouchImageView uploadedImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadedImage == null) {
        break missingId;
      }

      // This is the last check: reaching the return below means all eight lookups succeeded.
      id = R.id.uploadedPdfPager;
      RecyclerView uploadedPdfPager = ViewBindings.findChildViewById(rootView, id);
      if (uploadedPdfPager == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new FragmentCardsOnboardingPhotoVerificationBinding((ConstraintLayout) rootView,
          descriptionText, disclosure, mainLayout, nextButton, reviewDisclosureOverlay, titleLayout,
          titleTextView, uploadedImage, uploadedPdfPager);
    }
    // For example, a layout without titleLayout passes four checks and breaks at the fifth with id
    // equal to R.id.titleLayout. The message then ends with that id's name in
    // package:id/titleLayout form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
