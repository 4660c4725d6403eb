/*
 * Gives typed access to the views of the native ad purchase modal layout. inflate builds the tree
 * from its layout resource, can add it to a parent, and passes the root to bind. bind finds each
 * required descendant by id and throws an error naming the first one that is absent; otherwise it
 * passes all of them to the private constructor. The root LinearLayout is exposed both through
 * getRoot and as mainLayout.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentNativeAdPurchaseModalLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout billingClientFragmentContainer;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final MaterialTextView disclosure;

  /**
   * Same object as rootView, because bind casts the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout mainLayout;

  /**
   * A descendant found by id; it is a separate view from the root even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout nativeAdPurchaseModalLayout;

  @NonNull
  public final RecyclerView planOptions;

  @NonNull
  public final MaterialTextView productPlansLoadingError;

  @NonNull
  public final LoadingView productPlansLoadingView;

  private FragmentNativeAdPurchaseModalLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout billingClientFragmentContainer, @NonNull LinearLayout buttonLayout,
      @NonNull MaterialTextView disclosure, @NonNull LinearLayout mainLayout,
      @NonNull LinearLayout nativeAdPurchaseModalLayout, @NonNull RecyclerView planOptions,
      @NonNull MaterialTextView productPlansLoadingError,
      @NonNull LoadingView productPlansLoadingView) {
    this.rootView = rootView;
    this.billingClientFragmentContainer = billingClientFragmentContainer;
    this.buttonLayout = buttonLayout;
    this.disclosure = disclosure;
    this.mainLayout = mainLayout;
    this.nativeAdPurchaseModalLayout = nativeAdPurchaseModalLayout;
    this.planOptions = planOptions;
    this.productPlansLoadingError = productPlansLoadingError;
    this.productPlansLoadingView = productPlansLoadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNativeAdPurchaseModalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNativeAdPurchaseModalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the binding's root is the inflated layout itself. Attaching is
    // done by hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_native_ad_purchase_modal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNativeAdPurchaseModalLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    // Each failed lookup breaks out of this block with id set to the view that was not found.
    // Views are checked in field order, so only the first missing one is reported.
    missingId: {
      id = R.id.billingClientFragmentContainer;
      FrameLayout billingClientFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (billingClientFragmentContainer == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.disclosure;
      MaterialTextView disclosure = ViewBindings.findChildViewById(rootView, id);
      if (disclosure == null) {
        break missingId;
      }

      // No id is set here, because findChildViewById searches only below rootView and can never
      // return the root, so the root is cast instead. A root of another type throws
      // ClassCastException rather than the missing-view error.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.nativeAdPurchaseModalLayout;
      LinearLayout nativeAdPurchaseModalLayout = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdPurchaseModalLayout == null) {
        break missingId;
      }

      id = R.id.planOptions;
      RecyclerView planOptions = ViewBindings.findChildViewById(rootView, id);
      if (planOptions == null) {
        break missingId;
      }

      id = R.id.productPlansLoadingError;
      MaterialTextView productPlansLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (productPlansLoadingError == null) {
        break missingId;
      }

      id = R.id.productPlansLoadingView;
      LoadingView productPlansLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (productPlansLoadingView == null) {
        break missingId;
      }

      return new FragmentNativeAdPurchaseModalLayoutBinding((LinearLayout) rootView,
          billingClientFragmentContainer, buttonLayout, disclosure, mainLayout,
          nativeAdPurchaseModalLayout, planOptions, productPlansLoadingError,
          productPlansLoadingView);
    }
    // If planOptions is missing, the first four lookups succeed, id equals R.id.planOptions, and
    // the message ends in id/planOptions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
