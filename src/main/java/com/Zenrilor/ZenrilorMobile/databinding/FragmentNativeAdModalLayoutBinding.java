/*
 * Gives typed access to the views of the native ad modal layout, so callers can reach each one
 * without looking it up again. The inflate methods build the view tree from its layout resource
 * and pass the root to bind. bind looks up every required descendant by id, throws an error naming
 * the first one that is absent, and otherwise hands all of them to the private constructor. The
 * root ConstraintLayout is exposed both through getRoot and as adLayout, and the appBar child is
 * wrapped in its own nested binding.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.animation.AnimationView;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentNativeAdModalLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same root object here and into adLayout, so the two
   * fields always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adLayout;

  @NonNull
  public final AnimationView animationAsset;

  /**
   * This field holds a binding, not a View: bind finds the included toolbar layout's root by id
   * and binds it separately, so that layout's children are reached through this object.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding appBar;

  @NonNull
  public final SimpleDraweeView asset;

  @NonNull
  public final SWDraweeView bannerAsset;

  @NonNull
  public final LinearLayout benefitsLayout;

  @NonNull
  public final RecyclerView benefitsList;

  @NonNull
  public final MaterialTextView bodyText;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ScrollView contentScrollView;

  @NonNull
  public final MaterialTextView headerText;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final LinearLayout logoImageViewLayout;

  @NonNull
  public final MaterialTextView mainDisclosure;

  /**
   * Unlike adLayout, this is a descendant found by id, not the root itself.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LinearLayout maskLayout;

  @NonNull
  public final MaterialTextView promotionalHeadLine;

  /**
   * Private, so every instance comes from bind, after each argument has passed its null check.
   */
  private FragmentNativeAdModalLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adLayout, @NonNull AnimationView animationAsset,
      @NonNull ToolbarCustomTitleLayoutBinding appBar, @NonNull SimpleDraweeView asset,
      @NonNull SWDraweeView bannerAsset, @NonNull LinearLayout benefitsLayout,
      @NonNull RecyclerView benefitsList, @NonNull MaterialTextView bodyText,
      @NonNull LinearLayout buttonsLayout, @NonNull LinearLayout contentLayout,
      @NonNull ScrollView contentScrollView, @NonNull MaterialTextView headerText,
      @NonNull ImageView logoImageView, @NonNull LinearLayout logoImageViewLayout,
      @NonNull MaterialTextView mainDisclosure, @NonNull ConstraintLayout mainLayout,
      @NonNull LinearLayout maskLayout, @NonNull MaterialTextView promotionalHeadLine) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.animationAsset = animationAsset;
    this.appBar = appBar;
    this.asset = asset;
    this.bannerAsset = bannerAsset;
    this.benefitsLayout = benefitsLayout;
    this.benefitsList = benefitsList;
    this.bodyText = bodyText;
    this.buttonsLayout = buttonsLayout;
    this.contentLayout = contentLayout;
    this.contentScrollView = contentScrollView;
    this.headerText = headerText;
    this.logoImageView = logoImageView;
    this.logoImageViewLayout = logoImageViewLayout;
    this.mainDisclosure = mainDisclosure;
    this.mainLayout = mainLayout;
    this.maskLayout = maskLayout;
    this.promotionalHeadLine = promotionalHeadLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNativeAdModalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout root gets no parent layout params when inflated and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNativeAdModalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned View is the layout's own root
    // rather than the parent; attaching is done by hand below, and it needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_native_ad_modal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNativeAdModalLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the exception
    // below, with id still holding the id that was not found. For example, if asset is absent, the
    // checks for animationAsset and appBar pass, id becomes R.id.asset, and the break skips
    // everything after it.
    missingId: {
      // The root is cast rather than searched for, because ViewBindings.findChildViewById looks
      // only through the root's children and their descendants, never at the root itself. A root
      // of any other type throws ClassCastException here, not the missing-view error.
      ConstraintLayout adLayout = (ConstraintLayout) rootView;

      id = R.id.animationAsset;
      // Lookups run in field order, so when several views are missing, only the first in this
      // order is reported.
      AnimationView animationAsset = ViewBindings.findChildViewById(rootView, id);
      if (animationAsset == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The found view is wrapped only after its null check, because this bind takes a non-null
      // view.
      ToolbarCustomTitleLayoutBinding binding_appBar = ToolbarCustomTitleLayoutBinding.bind(appBar);

      id = R.id.asset;
      SimpleDraweeView asset = ViewBindings.findChildViewById(rootView, id);
      if (asset == null) {
        break missingId;
      }

      id = R.id.bannerAsset;
      SWDraweeView bannerAsset = ViewBindings.findChildViewById(rootView, id);
      if (bannerAsset == null) {
        break missingId;
      }

      id = R.id.benefitsLayout;
      LinearLayout benefitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (benefitsLayout == null) {
        break missingId;
      }

      id = R.id.benefitsList;
      RecyclerView benefitsList = ViewBindings.findChildViewById(rootView, id);
      if (benefitsList == null) {
        break missingId;
      }

      id = R.id.bodyText;
      MaterialTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      ScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.headerText;
      MaterialTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.logoImageViewLayout;
      LinearLayout logoImageViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoImageViewLayout == null) {
        break missingId;
      }

      id = R.id.mainDisclosure;
      MaterialTextView mainDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (mainDisclosure == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.maskLayout;
      LinearLayout maskLayout = ViewBindings.findChildViewById(rootView, id);
      if (maskLayout == null) {
        break missingId;
      }

      id = R.id.promotionalHeadLine;
      MaterialTextView promotionalHeadLine = ViewBindings.findChildViewById(rootView, id);
      if (promotionalHeadLine == null) {
        break missingId;
      }

      return new FragmentNativeAdModalLayoutBinding((ConstraintLayout) rootView, adLayout,
          animationAsset, binding_appBar, asset, bannerAsset, benefitsLayout, benefitsList,
          bodyText, buttonsLayout, contentLayout, contentScrollView, headerText, logoImageView,
          logoImageViewLayout, mainDisclosure, mainLayout, maskLayout, promotionalHeadLine);
    }
    // getResourceName returns the qualified package:type/entry form, so the message names the
    // view, ending for example in id/asset, rather than giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
