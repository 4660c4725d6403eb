/*
 * Binds the twenty-two named children of pay_by_bank_payment_screen_layout to typed final fields.
 * Among these children are an EditText, a ScrollView, a FragmentContainerView, a Barrier and an
 * included toolbar. The inflate overloads build the tree and pass its root to bind. bind looks
 * each child up by id in one fixed order, takes the ConstraintLayout root as
 * editPaymentScreenLayout, and hands the toolbar's view to the toolbar layout's own bind to get a
 * nested binding. The first absent id aborts the whole bind with an exception naming it, so a
 * returned instance had every lookup succeed.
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
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class PayByBankPaymentScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText amountView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final SimpleDraweeView bankIndicator;

  @NonNull
  public final MaterialTextView bankVerificationLabel;

  @NonNull
  public final ImageView bankVerificationLabelImage;

  @NonNull
  public final LinearLayout bankVerificationLabelLayout;

  @NonNull
  public final LinearLayout bottomContentBackgroundView;

  /**
   * A Barrier is a ConstraintLayout helper view that positions itself at the edge of the views it
   * references. It still has an id, so it is found like any other child.
   */
  @NonNull
  public final Barrier bottomContentBarrier;

  @NonNull
  public final MaterialTextView currency;

  /**
   * This is the same object as rootView. The root carries this id and is taken by casting, because
   * findChildViewById only searches below the root.
   */
  @NonNull
  public final ConstraintLayout editPaymentScreenLayout;

  @NonNull
  public final IconicsImageView editPrepaymentButton;

  @NonNull
  public final LinearLayout fragmentContainerLayout;

  /**
   * This field is filled from R.id.fragment_frame_layout, so its id in the layout resource is the
   * snake_case name, not the field name.
   */
  @NonNull
  public final FragmentContainerView fragmentFrameLayout;

  @NonNull
  public final SWDraweeView fromUserAvatar;

  @NonNull
  public final FrameLayout fromUserAvatarLayout;

  @NonNull
  public final MaterialTextView navToBankLabel;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final LinearLayout payerAvatars;

  @NonNull
  public final ScrollView paymentDetailContent;

  @NonNull
  public final SWDraweeView toUserAvatar;

  @NonNull
  public final FrameLayout toUserAvatarLayout;

  /**
   * This holds a binding for the included toolbar layout, not a View. Its own fields are filled
   * when bind calls ToolbarCustomTitleLayoutBinding.bind on the toolbar view.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  @NonNull
  public final MaterialTextView transactText;

  private PayByBankPaymentScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText amountView, @NonNull ImageView arrow, @NonNull SimpleDraweeView bankIndicator,
      @NonNull MaterialTextView bankVerificationLabel,
      @NonNull ImageView bankVerificationLabelImage,
      @NonNull LinearLayout bankVerificationLabelLayout,
      @NonNull LinearLayout bottomContentBackgroundView, @NonNull Barrier bottomContentBarrier,
      @NonNull MaterialTextView currency, @NonNull ConstraintLayout editPaymentScreenLayout,
      @NonNull IconicsImageView editPrepaymentButton, @NonNull LinearLayout fragmentContainerLayout,
      @NonNull FragmentContainerView fragmentFrameLayout, @NonNull SWDraweeView fromUserAvatar,
      @NonNull FrameLayout fromUserAvatarLayout, @NonNull MaterialTextView navToBankLabel,
      @NonNull MaterialButton nextButton, @NonNull LinearLayout payerAvatars,
      @NonNull ScrollView paymentDetailContent, @NonNull SWDraweeView toUserAvatar,
      @NonNull FrameLayout toUserAvatarLayout, @NonNull ToolbarCustomTitleLayoutBinding toolbar,
      @NonNull MaterialTextView transactText) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.arrow = arrow;
    this.bankIndicator = bankIndicator;
    this.bankVerificationLabel = bankVerificationLabel;
    this.bankVerificationLabelImage = bankVerificationLabelImage;
    this.bankVerificationLabelLayout = bankVerificationLabelLayout;
    this.bottomContentBackgroundView = bottomContentBackgroundView;
    this.bottomContentBarrier = bottomContentBarrier;
    this.currency = currency;
    this.editPaymentScreenLayout = editPaymentScreenLayout;
    this.editPrepaymentButton = editPrepaymentButton;
    this.fragmentContainerLayout = fragmentContainerLayout;
    this.fragmentFrameLayout = fragmentFrameLayout;
    this.fromUserAvatar = fromUserAvatar;
    this.fromUserAvatarLayout = fromUserAvatarLayout;
    this.navToBankLabel = navToBankLabel;
    this.nextButton = nextButton;
    this.payerAvatars = payerAvatars;
    this.paymentDetailContent = paymentDetailContent;
    this.toUserAvatar = toUserAvatar;
    this.toUserAvatarLayout = toUserAvatarLayout;
    this.toolbar = toolbar;
    this.transactText = transactText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayByBankPaymentScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent gives the root no layout params from a container. Use the
    // three-argument form when the screen goes into a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayByBankPaymentScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the inflated root rather than parent, while
    // parent still supplies its layout params. The manual addView then attaches it. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.pay_by_bank_payment_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayByBankPaymentScreenLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The order of these lookups decides which id gets reported. For example, if both nextButton
    // and transactText are absent, the break happens at nextButton, so the message names
    // nextButton and transactText is never tried.
    missingId: {
      id = R.id.amountView;
      EditText amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.bankIndicator;
      SimpleDraweeView bankIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bankIndicator == null) {
        break missingId;
      }

      id = R.id.bankVerificationLabel;
      MaterialTextView bankVerificationLabel = ViewBindings.findChildViewById(rootView, id);
      if (bankVerificationLabel == null) {
        break missingId;
      }

      id = R.id.bankVerificationLabelImage;
      ImageView bankVerificationLabelImage = ViewBindings.findChildViewById(rootView, id);
      if (bankVerificationLabelImage == null) {
        break missingId;
      }

      id = R.id.bankVerificationLabelLayout;
      LinearLayout bankVerificationLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (bankVerificationLabelLayout == null) {
        break missingId;
      }

      id = R.id.bottomContentBackgroundView;
      LinearLayout bottomContentBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (bottomContentBackgroundView == null) {
        break missingId;
      }

      id = R.id.bottomContentBarrier;
      Barrier bottomContentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomContentBarrier == null) {
        break missingId;
      }

      id = R.id.currency;
      MaterialTextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      // This cast sits between the currency and editPrepaymentButton lookups. A root that is not a
      // ConstraintLayout therefore throws ClassCastException only after the first nine lookups
      // have passed, and before any later missing view can be reported.
      ConstraintLayout editPaymentScreenLayout = (ConstraintLayout) rootView;

      id = R.id.editPrepaymentButton;
      IconicsImageView editPrepaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (editPrepaymentButton == null) {
        break missingId;
      }

      id = R.id.fragmentContainerLayout;
      LinearLayout fragmentContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerLayout == null) {
        break missingId;
      }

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

      id = R.id.fromUserAvatarLayout;
      FrameLayout fromUserAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fromUserAvatarLayout == null) {
        break missingId;
      }

      id = R.id.navToBankLabel;
      MaterialTextView navToBankLabel = ViewBindings.findChildViewById(rootView, id);
      if (navToBankLabel == null) {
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

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View, because its children are resolved by the nested
      // binding below. A null still breaks out with id set to R.id.toolbar.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs before transactText is looked up. Any exception it throws for the
      // toolbar's own children therefore comes out ahead of a transactText check, and from that
      // class rather than from this message.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      id = R.id.transactText;
      MaterialTextView transactText = ViewBindings.findChildViewById(rootView, id);
      if (transactText == null) {
        break missingId;
      }

      // The root is cast again here for the rootView field. This refers to the same object already
      // held as editPaymentScreenLayout, so that cast has already succeeded at this point.
      return new PayByBankPaymentScreenLayoutBinding((ConstraintLayout) rootView, amountView, arrow,
          bankIndicator, bankVerificationLabel, bankVerificationLabelImage,
          bankVerificationLabelLayout, bottomContentBackgroundView, bottomContentBarrier, currency,
          editPaymentScreenLayout, editPrepaymentButton, fragmentContainerLayout, fragmentFrameLayout,
          fromUserAvatar, fromUserAvatarLayout, navToBankLabel, nextButton, payerAvatars,
          paymentDetailContent, toUserAvatar, toUserAvatarLayout, binding_toolbar, transactText);
    }
    // This is reached only through a break from the block above. getResourceName turns id back
    // into its package:type/entry name so the NullPointerException message identifies the layout
    // id that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
