/*
 * Binds the edit-payment layout, whose root is a ConstraintLayout, to one typed public field per
 * named child. These include an EditText, text views, image and drawee views, animation views, a
 * Barrier, a ScrollView, a FragmentContainerView, a button and a nested toolbar binding. Both
 * inflate overloads build the view tree and pass its root to bind, which searches for each child
 * in a fixed order. bind creates the binding only when every search succeeds and throws on the
 * first failure, naming that id, so a caller gets either a fully populated binding or an
 * exception, never a partial one.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * The constructor is private, so instances come only from bind, and each field is final and set
 * once there.
 */
public final class FragmentEditPaymentScreenLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same root object for editPaymentScreenLayout, so both
   * refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText amountView;

  @NonNull
  public final LinearLayout amountViewLayout;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final Barrier bottomContentBarrier;

  @NonNull
  public final ImageView caret;

  @NonNull
  public final MaterialTextView currency;

  @NonNull
  public final MaterialTextView disclosureContent;

  /**
   * Filled by casting the root rather than by an id search, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout editPaymentScreenLayout;

  @NonNull
  public final IconicsImageView editPrepaymentButton;

  @NonNull
  public final FragmentContainerView fragmentFrameLayout;

  @NonNull
  public final SWDraweeView fromUserAvatar;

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
  public final FrameLayout fundingSourceSelectionBackgroundView;

  @NonNull
  public final MaterialTextView fundingSourceSelectionTitle;

  @NonNull
  public final MaterialTextView identityLabel;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final LinearLayout payerAvatars;

  @NonNull
  public final ScrollView paymentDetailContent;

  @NonNull
  public final MaterialTextView requestWarning;

  @NonNull
  public final SWDraweeView toUserAvatar;

  /**
   * Holds a nested binding, not a view. Its root is the child found under the toolbar id, and
   * views of that included layout are reached through it.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  @NonNull
  public final MaterialTextView transactText;

  /**
   * Called only from bind, with views already checked for null. Many parameters share a type, so a
   * swapped argument there would still compile and bind the wrong view.
   */
  private FragmentEditPaymentScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText amountView, @NonNull LinearLayout amountViewLayout, @NonNull ImageView arrow,
      @NonNull Barrier bottomContentBarrier, @NonNull ImageView caret,
      @NonNull MaterialTextView currency, @NonNull MaterialTextView disclosureContent,
      @NonNull ConstraintLayout editPaymentScreenLayout,
      @NonNull IconicsImageView editPrepaymentButton,
      @NonNull FragmentContainerView fragmentFrameLayout, @NonNull SWDraweeView fromUserAvatar,
      @NonNull AnimationView fundingSourceChangeAnimation,
      @NonNull ConstraintLayout fundingSourceDetailsLayout, @NonNull SWDraweeView fundingSourceImage,
      @NonNull MaterialTextView fundingSourceLastFour,
      @NonNull AnimationView fundingSourceLoadingAnimation,
      @NonNull ConstraintLayout fundingSourceLoadingAnimationWrapper,
      @NonNull MaterialTextView fundingSourceName,
      @NonNull FrameLayout fundingSourceSelectionBackgroundView,
      @NonNull MaterialTextView fundingSourceSelectionTitle,
      @NonNull MaterialTextView identityLabel, @NonNull MaterialButton nextButton,
      @NonNull LinearLayout payerAvatars, @NonNull ScrollView paymentDetailContent,
      @NonNull MaterialTextView requestWarning, @NonNull SWDraweeView toUserAvatar,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar, @NonNull MaterialTextView transactText) {
    // Pure assignment: no view is touched, so building the binding has no side effects on the
    // hierarchy.
    this.rootView = rootView;
    this.amountView = amountView;
    this.amountViewLayout = amountViewLayout;
    this.arrow = arrow;
    this.bottomContentBarrier = bottomContentBarrier;
    this.caret = caret;
    this.currency = currency;
    this.disclosureContent = disclosureContent;
    this.editPaymentScreenLayout = editPaymentScreenLayout;
    this.editPrepaymentButton = editPrepaymentButton;
    this.fragmentFrameLayout = fragmentFrameLayout;
    this.fromUserAvatar = fromUserAvatar;
    this.fundingSourceChangeAnimation = fundingSourceChangeAnimation;
    this.fundingSourceDetailsLayout = fundingSourceDetailsLayout;
    this.fundingSourceImage = fundingSourceImage;
    this.fundingSourceLastFour = fundingSourceLastFour;
    this.fundingSourceLoadingAnimation = fundingSourceLoadingAnimation;
    this.fundingSourceLoadingAnimationWrapper = fundingSourceLoadingAnimationWrapper;
    this.fundingSourceName = fundingSourceName;
    this.fundingSourceSelectionBackgroundView = fundingSourceSelectionBackgroundView;
    this.fundingSourceSelectionTitle = fundingSourceSelectionTitle;
    this.identityLabel = identityLabel;
    this.nextButton = nextButton;
    this.payerAvatars = payerAvatars;
    this.paymentDetailContent = paymentDetailContent;
    this.requestWarning = requestWarning;
    this.toUserAvatar = toUserAvatar;
    this.toolbar = toolbar;
    this.transactText = transactText;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPaymentScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root is detached and the caller adds it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPaymentScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params without adding the view.
    // The explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_edit_payment_screen_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, before any lookup
      // runs.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEditPaymentScreenLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is set before every search so that a break leaves it naming exactly the view not found.
      // ViewBindings.findChildViewById searches only beneath rootView and returns null when
      // nothing matches.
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

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // Helper views such as this Barrier are required too. Removing one from the layout makes
      // every bind throw.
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

      id = R.id.disclosureContent;
      MaterialTextView disclosureContent = ViewBindings.findChildViewById(rootView, id);
      if (disclosureContent == null) {
        break missingId;
      }

      // Taken from the root by cast because the child search never returns rootView itself. If the
      // root is not a ConstraintLayout, this throws ClassCastException, but only after the first
      // seven ids were found.
      ConstraintLayout editPaymentScreenLayout = (ConstraintLayout) rootView;

      id = R.id.editPrepaymentButton;
      IconicsImageView editPrepaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (editPrepaymentButton == null) {
        break missingId;
      }

      // The resource id is fragment_frame_layout, so a missing container is reported under that
      // name, not the field name.
      id = R.id.fragment_frame_layout;
      FragmentContainerView fragmentFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFrameLayout == null) {
        break missingId;
      }

      id = R.id.fromUserAvatar;
      SWDraweeView fromUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (fromUserAvatar == null) {
        break missingId;
      }

      id = R.id.fundingSourceChangeAnimation;
      AnimationView fundingSourceChangeAnimation = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceChangeAnimation == null) {
        break missingId;
      }

      id = R.id.fundingSourceDetailsLayout;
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

      id = R.id.fundingSourceSelectionBackgroundView;
      FrameLayout fundingSourceSelectionBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (fundingSourceSelectionBackgroundView == null) {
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

      id = R.id.requestWarning;
      MaterialTextView requestWarning = ViewBindings.findChildViewById(rootView, id);
      if (requestWarning == null) {
        break missingId;
      }

      id = R.id.toUserAvatar;
      SWDraweeView toUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (toUserAvatar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Searched as a plain View because typed access to the included layout comes through its own
      // binding. A null here breaks out like any other id.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Nothing here catches exceptions, so whatever the nested bind throws leaves this method
      // unchanged and bypasses the missing-id message below.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      // Searched after the toolbar, so when both are absent the toolbar id is the one reported.
      id = R.id.transactText;
      MaterialTextView transactText = ViewBindings.findChildViewById(rootView, id);
      if (transactText == null) {
        break missingId;
      }

      // Arguments must keep the constructor's parameter order. The root appears twice, as rootView
      // and as editPaymentScreenLayout, and the toolbar slot gets the nested binding.
      return new FragmentEditPaymentScreenLayoutBinding((ConstraintLayout) rootView, amountView,
          amountViewLayout, arrow, bottomContentBarrier, caret, currency, disclosureContent,
          editPaymentScreenLayout, editPrepaymentButton, fragmentFrameLayout, fromUserAvatar,
          fundingSourceChangeAnimation, fundingSourceDetailsLayout, fundingSourceImage,
          fundingSourceLastFour, fundingSourceLoadingAnimation, fundingSourceLoadingAnimationWrapper,
          fundingSourceName, fundingSourceSelectionBackgroundView, fundingSourceSelectionTitle,
          identityLabel, nextButton, payerAvatars, paymentDetailContent, requestWarning,
          toUserAvatar, binding_toolbar, transactText);
    }
    // Reached only through a break, with id holding the first missing view in search order. For
    // example, if caret and nextButton are both absent, the search stops at caret and the message
    // names the caret id.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full package:type/entry form, so the message ends in something
    // like id/caret. Callers must catch NullPointerException to handle a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
