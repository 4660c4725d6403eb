/*
 * Binds the views of another inflated layout to typed public fields in the same way. inflate
 * inflates the layout resource and passes the result to bind, and callers may also call bind on a
 * view they already hold. bind looks up each required id below the root in a fixed order, takes
 * the outer ConstraintLayout as the root itself, and builds the binding through the private
 * constructor. The first id it cannot find ends the search with a NullPointerException naming that
 * id, so a returned binding holds no null field, and no field here is a nested binding.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class ZenrilorPayInstantSpeedOptionLayoutBinding implements ViewBinding {
 /**
  * The same object that bind stores in instantSpeedOptionLayout; getRoot hands it out.
  */
 @NonNull
 private final ConstraintLayout rootView;

 /**
  * Set once in the constructor from a successful lookup and never changed, as is every public
  * field below.
  */
 @NonNull public final IconicsImageView changeFundingSource;

 @NonNull public final ConstraintLayout changeSpeedOptionLayout;

 @NonNull public final ConstraintLayout contentView;

 @NonNull public final LinearLayout fundingSourceDetails;

 @NonNull public final RelativeLayout fundingSourceDetailsLayout;

 @NonNull public final SWDraweeView fundingSourceImage;

 @NonNull public final MaterialTextView fundingSourceLastFour;

 @NonNull public final MaterialTextView fundingSourceName;

 @NonNull public final ConstraintLayout instantSpeedOptionLayout;

 @NonNull public final IconicsImageView navigateForward;

 /**
  * Typed as the shimmer library's ShimmerFrameLayout, so the cast in bind requires the view under
  * this id to be that class or a subclass.
  */
 @NonNull public final ShimmerFrameLayout skeletonLoadingView;

 @NonNull public final MaterialTextView speedOptionFee;

 @NonNull public final MaterialTextView speedOptionFeeLabel;

 @NonNull public final SWDraweeView speedOptionImage;

 @NonNull public final MaterialTextView speedOptionTitle;

 @NonNull public final MaterialButton transferButton;

 /**
  * Private, so the only way to build an instance is through bind, after every argument has been
  * found.
  */
 private ZenrilorPayInstantSpeedOptionLayoutBinding(@NonNull ConstraintLayout rootView,
     @NonNull IconicsImageView changeFundingSource,
     @NonNull ConstraintLayout changeSpeedOptionLayout, @NonNull ConstraintLayout contentView,
     @NonNull LinearLayout fundingSourceDetails,
     @NonNull RelativeLayout fundingSourceDetailsLayout,
     @NonNull SWDraweeView fundingSourceImage, @NonNull MaterialTextView fundingSourceLastFour,
     @NonNull MaterialTextView fundingSourceName,
     @NonNull ConstraintLayout instantSpeedOptionLayout, @NonNull IconicsImageView navigateForward,
     @NonNull ShimmerFrameLayout skeletonLoadingView, @NonNull MaterialTextView speedOptionFee,
     @NonNull MaterialTextView speedOptionFeeLabel, @NonNull SWDraweeView speedOptionImage,
     @NonNull MaterialTextView speedOptionTitle, @NonNull MaterialButton transferButton) {
   this.rootView = rootView;
   this.changeFundingSource = changeFundingSource;
   this.changeSpeedOptionLayout = changeSpeedOptionLayout;
   this.contentView = contentView;
   this.fundingSourceDetails = fundingSourceDetails;
   this.fundingSourceDetailsLayout = fundingSourceDetailsLayout;
   this.fundingSourceImage = fundingSourceImage;
   this.fundingSourceLastFour = fundingSourceLastFour;
   this.fundingSourceName = fundingSourceName;
   this.instantSpeedOptionLayout = instantSpeedOptionLayout;
   this.navigateForward = navigateForward;
   this.skeletonLoadingView = skeletonLoadingView;
   this.speedOptionFee = speedOptionFee;
   this.speedOptionFeeLabel = speedOptionFeeLabel;
   this.speedOptionImage = speedOptionImage;
   this.speedOptionTitle = speedOptionTitle;
   this.transferButton = transferButton;
 }

 @Override
 @NonNull
 public ConstraintLayout getRoot() {
   return rootView;
 }

 @NonNull
 public static ZenrilorPayInstantSpeedOptionLayoutBinding inflate(
     @NonNull LayoutInflater inflater) {
   // With a null parent and no attach, the root gets no parent layout params, so the caller must
   // add getRoot() to a container.
   return inflate(inflater, null, false);
 }

 @NonNull
 public static ZenrilorPayInstantSpeedOptionLayoutBinding inflate(
     @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
   // The parent only supplies layout params here, since attachToRoot is false. Attaching happens
   // below only when asked, and a null parent with attachToParent true fails at parent.addView.
   View root = inflater.inflate(R.layout.zenrilor_pay_instant_speed_option_layout, parent, false);
   if (attachToParent) {
     parent.addView(root);
   }
   // bind runs after any attach, so a missing view throws after the root is already in the parent.
   return bind(root);
 }

 @NonNull
 public static ZenrilorPayInstantSpeedOptionLayoutBinding bind(@NonNull View rootView) {
   // Leaves the block with id set to the first view that could not be found.
   int id;
   missingId: {
     // The lookup order fixes which id the error reports when several are missing. With both
     // changeFundingSource and transferButton absent, the message names changeFundingSource.
     id = R.id.changeFundingSource;
     IconicsImageView changeFundingSource = ViewBindings.findChildViewById(rootView, id);
     if (changeFundingSource == null) {
       break missingId;
     }

     id = R.id.changeSpeedOptionLayout;
     ConstraintLayout changeSpeedOptionLayout = ViewBindings.findChildViewById(rootView, id);
     if (changeSpeedOptionLayout == null) {
       break missingId;
     }

     id = R.id.contentView;
     ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
     if (contentView == null) {
       break missingId;
     }

     id = R.id.fundingSourceDetails;
     LinearLayout fundingSourceDetails = ViewBindings.findChildViewById(rootView, id);
     if (fundingSourceDetails == null) {
       break missingId;
     }

     id = R.id.fundingSourceDetailsLayout;
     RelativeLayout fundingSourceDetailsLayout = ViewBindings.findChildViewById(rootView, id);
     if (fundingSourceDetailsLayout == null) {
       break missingId;
     }

     id = R.id.fundingSourceImage;
     SWDraweeView fundingSourceImage = ViewBindings.findChildViewById(rootView, id);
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

     // The root is taken as instantSpeedOptionLayout without a search, so this field can never be
     // the one reported missing. A root that is not a ConstraintLayout throws ClassCastException
     // here, after the lookups above have succeeded.
     ConstraintLayout instantSpeedOptionLayout = (ConstraintLayout) rootView;

     id = R.id.navigateForward;
     IconicsImageView navigateForward = ViewBindings.findChildViewById(rootView, id);
     if (navigateForward == null) {
       break missingId;
     }

     id = R.id.skeletonLoadingView;
     ShimmerFrameLayout skeletonLoadingView = ViewBindings.findChildViewById(rootView, id);
     if (skeletonLoadingView == null) {
       break missingId;
     }

     id = R.id.speedOptionFee;
     MaterialTextView speedOptionFee = ViewBindings.findChildViewById(rootView, id);
     if (speedOptionFee == null) {
       break missingId;
     }

     id = R.id.speedOptionFeeLabel;
     MaterialTextView speedOptionFeeLabel = ViewBindings.findChildViewById(rootView, id);
     if (speedOptionFeeLabel == null) {
       break missingId;
     }

     id = R.id.speedOptionImage;
     SWDraweeView speedOptionImage = ViewBindings.findChildViewById(rootView, id);
     if (speedOptionImage == null) {
       break missingId;
     }

     id = R.id.speedOptionTitle;
     MaterialTextView speedOptionTitle = ViewBindings.findChildViewById(rootView, id);
     if (speedOptionTitle == null) {
       break missingId;
     }

     id = R.id.transferButton;
     MaterialButton transferButton = ViewBindings.findChildViewById(rootView, id);
     if (transferButton == null) {
       break missingId;
     }

     // Reached only when all lookups have succeeded; the root appears twice in the arguments, as
     // rootView and as instantSpeedOptionLayout.
     return new ZenrilorPayInstantSpeedOptionLayoutBinding((ConstraintLayout) rootView,
         changeFundingSource, changeSpeedOptionLayout, contentView, fundingSourceDetails,
         fundingSourceDetailsLayout, fundingSourceImage, fundingSourceLastFour, fundingSourceName,
         instantSpeedOptionLayout, navigateForward, skeletonLoadingView, speedOptionFee,
         speedOptionFeeLabel, speedOptionImage, speedOptionTitle, transferButton);
   }
   // Only the breaks reach this line. getResourceName turns the numeric id into its
   // package:type/name form, so the thrown message names the absent view.
   String missingId = rootView.getResources().getResourceName(id);
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
