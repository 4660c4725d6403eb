/*
 * Binds the views of one inflated screen layout to typed public fields, so callers can reach each
 * widget without doing their own lookups. Callers either call inflate, which inflates the layout
 * resource and hands the result to bind, or call bind directly on a view they already hold. bind
 * searches the tree for every required id in a fixed order, wraps the toolbar subtree in its own
 * nested binding, and passes everything to the private constructor. The first absent id stops the
 * search with a NullPointerException naming it, so a returned binding has every field set.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.animation.AnimationView;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class ZenrilorPayFundsFlowScreenLayoutBinding implements ViewBinding {
 /**
  * getRoot returns this view, and bind casts the same object into fundsFlowScreenLayout, so the
  * two fields always refer to one view.
  */
 @NonNull
 private final ConstraintLayout rootView;

 /**
  * Each public field is set once by the constructor from bind's lookups and is never reassigned.
  * Because bind will not build the object while any lookup is null, none of these fields is null
  * on a returned binding.
  */
 @NonNull public final MaterialTextView amountView;

 @NonNull public final ConstraintLayout amountViewLayout;

 @NonNull public final ImageView arrowSwap;

 @NonNull public final MaterialTextView balanceLabel;

 @NonNull public final MaterialTextView currency;

 @NonNull public final IconicsImageView editAmountButton;

 @NonNull public final MaterialTextView editAmountCurrency;

 @NonNull public final EditText editAmountView;

 @NonNull public final ConstraintLayout editAmountViewLayout;

 @NonNull public final LinearLayout flowAvatars;

 @NonNull public final SWDraweeView fromAvatar;

 @NonNull public final AnimationView fundingSourceChangeAnimation;

 @NonNull public final LinearLayout fundingSourceDetails;

 @NonNull public final RelativeLayout fundingSourceDetailsLayout;

 @NonNull public final SWDraweeView fundingSourceImage;

 @NonNull public final ImageView fundingSourceIssue;

 @NonNull public final MaterialTextView fundingSourceLabel;

 @NonNull public final MaterialTextView fundingSourceLastFour;

 @NonNull public final LinearLayout fundingSourceLayout;

 @NonNull public final AnimationView fundingSourceLoadingAnimation;

 @NonNull public final MaterialTextView fundingSourceName;

 @NonNull public final ConstraintLayout fundsFlowScreenLayout;

 @NonNull public final SWDraweeView toAvatar;

 /**
  * Holds a nested binding rather than a view. bind finds the toolbar view and passes it to
  * ToolbarCustomTitleLayoutBinding.bind, so the toolbar's inner widgets are reached through this
  * object.
  */
 @NonNull public final ToolbarCustomTitleLayoutBinding toolbar;

 @NonNull public final MaterialButton transferButton;

 @NonNull public final LinearLayout transferButtonLayout;

 /**
  * Private, so instances come only from bind, which has looked up every argument first; the
  * arguments follow the field order.
  */
 private ZenrilorPayFundsFlowScreenLayoutBinding(@NonNull ConstraintLayout rootView,
     @NonNull MaterialTextView amountView, @NonNull ConstraintLayout amountViewLayout,
     @NonNull ImageView arrowSwap, @NonNull MaterialTextView balanceLabel,
     @NonNull MaterialTextView currency, @NonNull IconicsImageView editAmountButton,
     @NonNull MaterialTextView editAmountCurrency, @NonNull EditText editAmountView,
     @NonNull ConstraintLayout editAmountViewLayout, @NonNull LinearLayout flowAvatars,
     @NonNull SWDraweeView fromAvatar, @NonNull AnimationView fundingSourceChangeAnimation,
     @NonNull LinearLayout fundingSourceDetails, @NonNull RelativeLayout fundingSourceDetailsLayout,
     @NonNull SWDraweeView fundingSourceImage, @NonNull ImageView fundingSourceIssue,
     @NonNull MaterialTextView fundingSourceLabel, @NonNull MaterialTextView fundingSourceLastFour,
     @NonNull LinearLayout fundingSourceLayout,
     @NonNull AnimationView fundingSourceLoadingAnimation,
     @NonNull MaterialTextView fundingSourceName, @NonNull ConstraintLayout fundsFlowScreenLayout,
     @NonNull SWDraweeView toAvatar, @NonNull ToolbarCustomTitleLayoutBinding toolbar,
     @NonNull MaterialButton transferButton, @NonNull LinearLayout transferButtonLayout) {
   this.rootView = rootView;
   this.amountView = amountView;
   this.amountViewLayout = amountViewLayout;
   this.arrowSwap = arrowSwap;
   this.balanceLabel = balanceLabel;
   this.currency = currency;
   this.editAmountButton = editAmountButton;
   this.editAmountCurrency = editAmountCurrency;
   this.editAmountView = editAmountView;
   this.editAmountViewLayout = editAmountViewLayout;
   this.flowAvatars = flowAvatars;
   this.fromAvatar = fromAvatar;
   this.fundingSourceChangeAnimation = fundingSourceChangeAnimation;
   this.fundingSourceDetails = fundingSourceDetails;
   this.fundingSourceDetailsLayout = fundingSourceDetailsLayout;
   this.fundingSourceImage = fundingSourceImage;
   this.fundingSourceIssue = fundingSourceIssue;
   this.fundingSourceLabel = fundingSourceLabel;
   this.fundingSourceLastFour = fundingSourceLastFour;
   this.fundingSourceLayout = fundingSourceLayout;
   this.fundingSourceLoadingAnimation = fundingSourceLoadingAnimation;
   this.fundingSourceName = fundingSourceName;
   this.fundsFlowScreenLayout = fundsFlowScreenLayout;
   this.toAvatar = toAvatar;
   this.toolbar = toolbar;
   this.transferButton = transferButton;
   this.transferButtonLayout = transferButtonLayout;
 }

 /**
  * Returns the view bind was given, which is also the top of the tree that inflate created; adding
  * it to a parent is left to inflate or the caller.
  */
 @Override
 @NonNull
 public ConstraintLayout getRoot() {
   return rootView;
 }

 /**
  * Shorthand for inflating with no parent and no attach, so the root gets no layout params from a
  * parent, and the caller must add it to a container.
  */
 @NonNull
 public static ZenrilorPayFundsFlowScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

 @NonNull
 public static ZenrilorPayFundsFlowScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   // Inflating with attachToRoot false, even when a parent is given, lets the parent supply layout
   // params while the root stays detached. The returned view is therefore the layout's own root,
   // not the parent.
   View root = inflater.inflate(R.layout.zenrilor_pay_funds_flow_screen_layout, parent, false);
   // Attaching is done by hand after inflation, and a true flag with a null parent fails here on
   // parent.addView.
   if (attachToParent) {
     parent.addView(root);
   }
   // Binding runs after the optional attach, so a missing view throws with the root already added
   // to the parent.
   return bind(root);
 }

 @NonNull
 public static ZenrilorPayFundsFlowScreenLayoutBinding bind(@NonNull View rootView) {
   // Leaves the block with id set to the first view that could not be found.
   int id;
   missingId: {
     // Lookups run in field order, and that order decides which id the error names. If both
     // arrowSwap and toAvatar were absent, the break at arrowSwap fires first and the message
     // names arrowSwap.
     id = R.id.amountView;
     MaterialTextView amountView = ViewBindings.findChildViewById(rootView, id);
     if (amountView == null) {
       break missingId;
     }

     id = R.id.amountViewLayout;
     ConstraintLayout amountViewLayout = ViewBindings.findChildViewById(rootView, id);
     if (amountViewLayout == null) {
       break missingId;
     }

     id = R.id.arrowSwap;
     ImageView arrowSwap = ViewBindings.findChildViewById(rootView, id);
     if (arrowSwap == null) {
       break missingId;
     }

     id = R.id.balanceLabel;
     MaterialTextView balanceLabel = ViewBindings.findChildViewById(rootView, id);
     if (balanceLabel == null) {
       break missingId;
     }

     id = R.id.currency;
     MaterialTextView currency = ViewBindings.findChildViewById(rootView, id);
     if (currency == null) {
       break missingId;
     }

     id = R.id.editAmountButton;
     IconicsImageView editAmountButton = ViewBindings.findChildViewById(rootView, id);
     if (editAmountButton == null) {
       break missingId;
     }

     id = R.id.editAmountCurrency;
     MaterialTextView editAmountCurrency = ViewBindings.findChildViewById(rootView, id);
     if (editAmountCurrency == null) {
       break missingId;
     }

     id = R.id.editAmountView;
     EditText editAmountView = ViewBindings.findChildViewById(rootView, id);
     if (editAmountView == null) {
       break missingId;
     }

     id = R.id.editAmountViewLayout;
     ConstraintLayout editAmountViewLayout = ViewBindings.findChildViewById(rootView, id);
     if (editAmountViewLayout == null) {
       break missingId;
     }

     id = R.id.flowAvatars;
     LinearLayout flowAvatars = ViewBindings.findChildViewById(rootView, id);
     if (flowAvatars == null) {
       break missingId;
     }

     id = R.id.fromAvatar;
     SWDraweeView fromAvatar = ViewBindings.findChildViewById(rootView, id);
     if (fromAvatar == null) {
       break missingId;
     }

     id = R.id.fundingSourceChangeAnimation;
     AnimationView fundingSourceChangeAnimation = ViewBindings.findChildViewById(rootView, id);
     if (fundingSourceChangeAnimation == null) {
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

     id = R.id.fundingSourceIssue;
     ImageView fundingSourceIssue = ViewBindings.findChildViewById(rootView, id);
     if (fundingSourceIssue == null) {
       break missingId;
     }

     id = R.id.fundingSourceLabel;
     MaterialTextView fundingSourceLabel = ViewBindings.findChildViewById(rootView, id);
     if (fundingSourceLabel == null) {
       break missingId;
     }

     id = R.id.fundingSourceLastFour;
     MaterialTextView fundingSourceLastFour = ViewBindings.findChildViewById(rootView, id);
     if (fundingSourceLastFour == null) {
       break missingId;
     }

     id = R.id.fundingSourceLayout;
     LinearLayout fundingSourceLayout = ViewBindings.findChildViewById(rootView, id);
     if (fundingSourceLayout == null) {
       break missingId;
     }

     id = R.id.fundingSourceLoadingAnimation;
     AnimationView fundingSourceLoadingAnimation = ViewBindings.findChildViewById(rootView, id);
     if (fundingSourceLoadingAnimation == null) {
       break missingId;
     }

     id = R.id.fundingSourceName;
     MaterialTextView fundingSourceName = ViewBindings.findChildViewById(rootView, id);
     if (fundingSourceName == null) {
       break missingId;
     }

     // No lookup happens here: the outer ConstraintLayout is the root itself, so this field can
     // never be the one reported missing. A root of another class throws ClassCastException at
     // this cast, but only once every lookup above it has found its view.
     ConstraintLayout fundsFlowScreenLayout = (ConstraintLayout) rootView;

     id = R.id.toAvatar;
     SWDraweeView toAvatar = ViewBindings.findChildViewById(rootView, id);
     if (toAvatar == null) {
       break missingId;
     }

     id = R.id.toolbar;
     // Fetched as a plain View because only its nested binding needs the contents; the toolbar's
     // inner widgets are resolved by ToolbarCustomTitleLayoutBinding.bind on the next line, not
     // here.
     View toolbar = ViewBindings.findChildViewById(rootView, id);
     if (toolbar == null) {
       break missingId;
     }
     ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

     id = R.id.transferButton;
     MaterialButton transferButton = ViewBindings.findChildViewById(rootView, id);
     if (transferButton == null) {
       break missingId;
     }

     id = R.id.transferButtonLayout;
     LinearLayout transferButtonLayout = ViewBindings.findChildViewById(rootView, id);
     if (transferButtonLayout == null) {
       break missingId;
     }

     // Reached only after every lookup has succeeded. rootView is cast again and passed both as
     // the root and as fundsFlowScreenLayout.
     return new ZenrilorPayFundsFlowScreenLayoutBinding((ConstraintLayout) rootView, amountView,
         amountViewLayout, arrowSwap, balanceLabel, currency, editAmountButton,
         editAmountCurrency, editAmountView, editAmountViewLayout, flowAvatars, fromAvatar,
         fundingSourceChangeAnimation, fundingSourceDetails, fundingSourceDetailsLayout,
         fundingSourceImage, fundingSourceIssue, fundingSourceLabel, fundingSourceLastFour,
         fundingSourceLayout, fundingSourceLoadingAnimation, fundingSourceName,
         fundsFlowScreenLayout, toAvatar, binding_toolbar, transferButton, transferButtonLayout);
   }
   // Reached only by breaking out of the block above, with id still holding the first id not
   // found. It turns the number into its resource name, e.g.
   // com.Zenrilor.ZenrilorMobile:id/toAvatar, so the error names the view.
   String missingId = rootView.getResources().getResourceName(id);
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
