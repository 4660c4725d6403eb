/*
 * Gives typed, final access to the views of one payment-details layout. inflate turns
 * R.layout.fragment_confirm_payment_details_layout into a view tree and passes its root to bind.
 * bind resolves 34 children by ID in the same order as the fields, takes the root itself as
 * editPaymentScreenLayout, and wraps the toolbar include in ToolbarCustomTitleLayoutBinding. The
 * first lookup that comes back null ends the search with a NullPointerException naming that ID, so
 * no instance exists with an unset field. Fields are final, so a binding never points at a
 * different tree after construction.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.animation.AnimationView;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class FragmentConfirmPaymentDetailsLayoutBinding implements ViewBinding {
  /**
   * The root of the inflated tree, returned by getRoot. bind passes the same object here and to
   * editPaymentScreenLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText amountView;

  @NonNull
  public final LinearLayout amountViewLayout;

  /**
   * A ConstraintLayout Barrier is a helper view, but it still has an ID in the tree and is found
   * and null-checked like any other child.
   */
  @NonNull
  public final Barrier bottomContentBarrier;

  @NonNull
  public final ImageView caret;

  @NonNull
  public final MaterialTextView currency;

  @NonNull
  public final ImageView directArrow;

  @NonNull
  public final MaterialTextView disclosureContent;

  /**
   * bind fills this with the cast root rather than a found child, so it is always the same object
   * as rootView.
   */
  @NonNull
  public final ConstraintLayout editPaymentScreenLayout;

  @NonNull
  public final IconicsImageView editPrepaymentButton;

  /**
   * The field name and the ID differ in form: this is resolved from R.id.fragment_frame_layout.
   */
  @NonNull
  public final FragmentContainerView fragmentFrameLayout;

  @NonNull
  public final SimpleDraweeView fromBankIndicator;

  @NonNull
  public final SWDraweeView fromUserAvatar;

  @NonNull
  public final FrameLayout fromUserAvatarLayout;

  @NonNull
  public final AnimationView fundingSourceChangeAnimation;

  @NonNull
  public final ConstraintLayout fundingSourceDetailsLayout;

  @NonNull
  public final SWDraweeView fundingSourceImage;

  @NonNull
  public final MaterialTextView fundingSourceLastFour;

  @NonNull
  public final AnimationView fundingSourceLoadingAnimation;

  @NonNull
  public final ConstraintLayout fundingSourceLoadingAnimationWrapper;

  @NonNull
  public final MaterialTextView fundingSourceName;

  @NonNull
  public final MaterialTextView fundingSourceSelectionTitle;

  @NonNull
  public final MaterialTextView identityLabel;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final ImageView nextButtonLoadingIcon;

  @NonNull
  public final LinearLayout payerAvatars;

  @NonNull
  public final ScrollView paymentDetailContent;

  /**
   * Declared as a plain View, so callers need a cast to use anything beyond View methods.
   */
  @NonNull
  public final View paymentDetailsDivider;

  @NonNull
  public final ImageView pbbArrow;

  @NonNull
  public final MaterialTextView requestWarning;

  @NonNull
  public final ImageView swpArrow;

  @NonNull
  public final SimpleDraweeView toBankIndicator;

  @NonNull
  public final SWDraweeView toUserAvatar;

  @NonNull
  public final FrameLayout toUserAvatarLayout;

  /**
   * Holds the nested binding of the include found under R.id.toolbar rather than the raw view, so
   * the toolbar's own children are reached through it.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  @NonNull
  public final MaterialTextView transactText;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument is
   * non-null before calling it.
   */
  private FragmentConfirmPaymentDetailsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText amountView, @NonNull LinearLayout amountViewLayout,
      @NonNull Barrier bottomContentBarrier, @NonNull ImageView caret,
      @NonNull MaterialTextView currency, @NonNull ImageView directArrow,
      @NonNull MaterialTextView disclosureContent,
      @NonNull ConstraintLayout editPaymentScreenLayout,
      @NonNull IconicsImageView editPrepaymentButton,
      @NonNull FragmentContainerView fragmentFrameLayout,
      @NonNull SimpleDraweeView fromBankIndicator, @NonNull SWDraweeView fromUserAvatar,
      @NonNull FrameLayout fromUserAvatarLayout,
      @NonNull AnimationView fundingSourceChangeAnimation,
      @NonNull ConstraintLayout fundingSourceDetailsLayout,
      @NonNull SWDraweeView fundingSourceImage, @NonNull MaterialTextView fundingSourceLastFour,
      @NonNull AnimationView fundingSourceLoadingAnimation,
      @NonNull ConstraintLayout fundingSourceLoadingAnimationWrapper,
      @NonNull MaterialTextView fundingSourceName,
      @NonNull MaterialTextView fundingSourceSelectionTitle,
      @NonNull MaterialTextView identityLabel, @NonNull MaterialButton nextButton,
      @NonNull ImageView nextButtonLoadingIcon, @NonNull LinearLayout payerAvatars,
      @NonNull ScrollView paymentDetailContent, @NonNull View paymentDetailsDivider,
      @NonNull ImageView pbbArrow, @NonNull MaterialTextView requestWarning,
      @NonNull ImageView swpArrow, @NonNull SimpleDraweeView toBankIndicator,
      @NonNull SWDraweeView toUserAvatar, @NonNull FrameLayout toUserAvatarLayout,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar,
      @NonNull MaterialTextView transactText) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.amountViewLayout = amountViewLayout;
    this.bottomContentBarrier = bottomContentBarrier;
    this.caret = caret;
    this.currency = currency;
    this.directArrow = directArrow;
    this.disclosureContent = disclosureContent;
    this.editPaymentScreenLayout = editPaymentScreenLayout;
    this.editPrepaymentButton = editPrepaymentButton;
    this.fragmentFrameLayout = fragmentFrameLayout;
    this.fromBankIndicator = fromBankIndicator;
    this.fromUserAvatar = fromUserAvatar;
    this.fromUserAvatarLayout = fromUserAvatarLayout;
    this.fundingSourceChangeAnimation = fundingSourceChangeAnimation;
    this.fundingSourceDetailsLayout = fundingSourceDetailsLayout;
    this.fundingSourceImage = fundingSourceImage;
    this.fundingSourceLastFour = fundingSourceLastFour;
    this.fundingSourceLoadingAnimation = fundingSourceLoadingAnimation;
    this.fundingSourceLoadingAnimationWrapper = fundingSourceLoadingAnimationWrapper;
    this.fundingSourceName = fundingSourceName;
    this.fundingSourceSelectionTitle = fundingSourceSelectionTitle;
    this.identityLabel = identityLabel;
    this.nextButton = nextButton;
    this.nextButtonLoadingIcon = nextButtonLoadingIcon;
    this.payerAvatars = payerAvatars;
    this.paymentDetailContent = paymentDetailContent;
    this.paymentDetailsDivider = paymentDetailsDivider;
    this.pbbArrow = pbbArrow;
    this.requestWarning = requestWarning;
    this.swpArrow = swpArrow;
    this.toBankIndicator = toBankIndicator;
    this.toUserAvatar = toUserAvatar;
    this.toUserAvatarLayout = toUserAvatarLayout;
    this.toolbar = toolbar;
    this.transactText = transactText;
  }

  /**
   * Returns the ConstraintLayout root. editPaymentScreenLayout holds the same object.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmPaymentDetailsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmPaymentDetailsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with attachToRoot false builds layout params for the parent's
    // type yet returns the layout root itself. Attaching is left to the next step, so bind always
    // receives that root and not the parent.
    View root = inflater.inflate(R.layout.fragment_confirm_payment_details_layout, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmPaymentDetailsLayoutBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the throw after it can read the ID of whichever
    // lookup failed.
    int id;
    missingId: {
      // Each step sets id before searching. If amountView is found but amountViewLayout is not,
      // the break leaves id at R.id.amountViewLayout and the message names that view, not
      // amountView.
      id = R.id.amountView;
      EditText amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.amountViewLayout;
      LinearLayout amountViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountViewLayout == null) {
        break missingId;
      }

      id = R.id.bottomContentBarrier;
      Barrier bottomContentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomContentBarrier == null) {
        break missingId;
      }

      id = R.id.caret;
      ImageView caret = ViewBindings.findChildViewById(rootView, id);
      if (caret == null) {
        break missingId;
      }

      id = R.id.currency;
      MaterialTextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.directArrow;
      ImageView directArrow = ViewBindings.findChildViewById(rootView, id);
      if (directArrow == null) {
        break missingId;
      }

      id = R.id.disclosureContent;
      MaterialTextView disclosureContent = ViewBindings.findChildViewById(rootView, id);
      if (disclosureContent == null) {
        break missingId;
      }

      // findChildViewById only searches below the root, so the root is taken by cast with no null
      // check. A root that is not a ConstraintLayout throws ClassCastException here, before any
      // later lookup runs.
      ConstraintLayout editPaymentScreenLayout = (ConstraintLayout) rootView;

      id = R.id.editPrepaymentButton;
      IconicsImageView editPrepaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (editPrepaymentButton == null) {
        break missingId;
      }

      id = R.id.fragment_frame_layout;
      FragmentContainerView fragmentFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFrameLayout == null) {
        break missingId;
      }

      id = R.id.fromBankIndicator;
      SimpleDraweeView fromBankIndicator = ViewBindings.findChildViewById(rootView, id);
      if (fromBankIndicator == null) {
        break missingId;
      }

      id = R.id.fromUserAvatar;
      SWDraweeView fromUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (fromUserAvatar == null) {
        break missingId;
      }

      id = R.id.fromUserAvatarLayout;
      FrameLayout fromUserAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fromUserAvatarLayout == null) {
        break missingId;
      }

      id = R.id.fundingSourceChangeAnimation;
      AnimationView fundingSourceChangeAnimation = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceChangeAnimation == null) {
        break missingId;
      }

      id = R.id.fundingSourceDetailsLayout;
      // Nested ConstraintLayouts inside the root are ordinary children and are found by ID, unlike
      // editPaymentScreenLayout.
      ConstraintLayout fundingSourceDetailsLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.fundingSourceLoadingAnimation;
      AnimationView fundingSourceLoadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceLoadingAnimation == null) {
        break missingId;
      }

      id = R.id.fundingSourceLoadingAnimationWrapper;
      ConstraintLayout fundingSourceLoadingAnimationWrapper = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceLoadingAnimationWrapper == null) {
        break missingId;
      }

      id = R.id.fundingSourceName;
      MaterialTextView fundingSourceName = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceName == null) {
        break missingId;
      }

      id = R.id.fundingSourceSelectionTitle;
      MaterialTextView fundingSourceSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceSelectionTitle == null) {
        break missingId;
      }

      id = R.id.identityLabel;
      MaterialTextView identityLabel = ViewBindings.findChildViewById(rootView, id);
      if (identityLabel == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.nextButtonLoadingIcon;
      ImageView nextButtonLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonLoadingIcon == null) {
        break missingId;
      }

      id = R.id.payerAvatars;
      LinearLayout payerAvatars = ViewBindings.findChildViewById(rootView, id);
      if (payerAvatars == null) {
        break missingId;
      }

      id = R.id.paymentDetailContent;
      ScrollView paymentDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailContent == null) {
        break missingId;
      }

      id = R.id.paymentDetailsDivider;
      // Found as a plain View; the null check is the only requirement placed on it.
      View paymentDetailsDivider = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailsDivider == null) {
        break missingId;
      }

      id = R.id.pbbArrow;
      ImageView pbbArrow = ViewBindings.findChildViewById(rootView, id);
      if (pbbArrow == null) {
        break missingId;
      }

      id = R.id.requestWarning;
      MaterialTextView requestWarning = ViewBindings.findChildViewById(rootView, id);
      if (requestWarning == null) {
        break missingId;
      }

      id = R.id.swpArrow;
      ImageView swpArrow = ViewBindings.findChildViewById(rootView, id);
      if (swpArrow == null) {
        break missingId;
      }

      id = R.id.toBankIndicator;
      SimpleDraweeView toBankIndicator = ViewBindings.findChildViewById(rootView, id);
      if (toBankIndicator == null) {
        break missingId;
      }

      id = R.id.toUserAvatar;
      SWDraweeView toUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (toUserAvatar == null) {
        break missingId;
      }

      id = R.id.toUserAvatarLayout;
      FrameLayout toUserAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toUserAvatarLayout == null) {
        break missingId;
      }

      // The include is first found as a plain View so a null can be caught and reported as a
      // missing toolbar before it reaches the nested binding.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This runs before transactText is checked, so a layout without transactText still builds
      // the toolbar binding, then discards it when the throw follows.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      id = R.id.transactText;
      MaterialTextView transactText = ViewBindings.findChildViewById(rootView, id);
      if (transactText == null) {
        break missingId;
      }

      // rootView is passed twice, once cast as the root and once already cast as
      // editPaymentScreenLayout, so both fields refer to one view. The argument order must match
      // the constructor's parameter list exactly, since several neighbours share a type and a swap
      // would still compile.
      return new FragmentConfirmPaymentDetailsLayoutBinding((ConstraintLayout) rootView, amountView,
          amountViewLayout, bottomContentBarrier, caret, currency, directArrow, disclosureContent,
          editPaymentScreenLayout, editPrepaymentButton, fragmentFrameLayout, fromBankIndicator,
          fromUserAvatar, fromUserAvatarLayout, fundingSourceChangeAnimation,
          fundingSourceDetailsLayout, fundingSourceImage, fundingSourceLastFour,
          fundingSourceLoadingAnimation, fundingSourceLoadingAnimationWrapper, fundingSourceName,
          fundingSourceSelectionTitle, identityLabel, nextButton, nextButtonLoadingIcon,
          payerAvatars, paymentDetailContent, paymentDetailsDivider, pbbArrow, requestWarning,
          swpArrow, toBankIndicator, toUserAvatar, toUserAvatarLayout, binding_toolbar,
          transactText);
    }
    // Reached only through a break. getResourceName turns the int in id into its full resource
    // name, and itself throws Resources.NotFoundException if that ID is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so code that catches a layout mismatch from
    // bind or inflate must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
