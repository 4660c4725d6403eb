/*
 * Inflates the record payment screen layout and exposes its fifteen views, including the amount
 * field, two avatar views, the swap controls and an included toolbar, as typed fields. bind looks
 * up fourteen of them under the root in declaration order, takes rootLayout from the root itself
 * and converts the toolbar into its own nested binding. Any missing child stops construction with
 * an exception that names the first absent id, so a returned instance has every field set.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class RecordPaymentScreenLayoutBinding implements ViewBinding {
  /**
   * Root of the screen; rootLayout refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView additionalDetailsLabel;

  @NonNull
  public final EditText amountView;

  @NonNull
  public final LinearLayout amountWrapper;

  @NonNull
  public final ImageView arrowSwap;

  @NonNull
  public final ImageButton arrowSwapAction;

  @NonNull
  public final MaterialTextView currency;

  /**
   * Backed by the id fragment_frame_layout, whose underscores become camel case in this field
   * name, so searching the layout for fragmentFrameLayout finds nothing.
   */
  @NonNull
  public final FrameLayout fragmentFrameLayout;

  @NonNull
  public final SWDraweeView fromUserAvatar;

  @NonNull
  public final MaterialTextView identityLabel;

  @NonNull
  public final MaterialButton noTransferExplanationButton;

  @NonNull
  public final LinearLayout payerAvatars;

  /**
   * Filled by casting the root, not by lookup, so it is the same ConstraintLayout that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SWDraweeView toUserAvatar;

  /**
   * Nested binding over the included toolbar view, giving typed access to that layout's children.
   */
  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  @NonNull
  public final MaterialTextView transactText;

  private RecordPaymentScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView additionalDetailsLabel, @NonNull EditText amountView,
      @NonNull LinearLayout amountWrapper, @NonNull ImageView arrowSwap,
      @NonNull ImageButton arrowSwapAction, @NonNull MaterialTextView currency,
      @NonNull FrameLayout fragmentFrameLayout, @NonNull SWDraweeView fromUserAvatar,
      @NonNull MaterialTextView identityLabel,
      @NonNull MaterialButton noTransferExplanationButton, @NonNull LinearLayout payerAvatars,
      @NonNull ConstraintLayout rootLayout, @NonNull SWDraweeView toUserAvatar,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar, @NonNull MaterialTextView transactText) {
    this.rootView = rootView;
    this.additionalDetailsLabel = additionalDetailsLabel;
    this.amountView = amountView;
    this.amountWrapper = amountWrapper;
    this.arrowSwap = arrowSwap;
    this.arrowSwapAction = arrowSwapAction;
    this.currency = currency;
    this.fragmentFrameLayout = fragmentFrameLayout;
    this.fromUserAvatar = fromUserAvatar;
    this.identityLabel = identityLabel;
    this.noTransferExplanationButton = noTransferExplanationButton;
    this.payerAvatars = payerAvatars;
    this.rootLayout = rootLayout;
    this.toUserAvatar = toUserAvatar;
    this.toolbar = toolbar;
    this.transactText = transactText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordPaymentScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params at inflation, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordPaymentScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachment happens separately below; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.record_payment_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordPaymentScreenLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup records its id first, so leaving the block by break carries the failing id to
    // the throw; with amountView absent, additionalDetailsLabel is found, the second lookup
    // breaks, and the message names amountView.
    missingId: {
      id = R.id.additionalDetailsLabel;
      MaterialTextView additionalDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsLabel == null) {
        break missingId;
      }

      id = R.id.amountView;
      EditText amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.amountWrapper;
      LinearLayout amountWrapper = ViewBindings.findChildViewById(rootView, id);
      if (amountWrapper == null) {
        break missingId;
      }

      id = R.id.arrowSwap;
      ImageView arrowSwap = ViewBindings.findChildViewById(rootView, id);
      if (arrowSwap == null) {
        break missingId;
      }

      id = R.id.arrowSwapAction;
      ImageButton arrowSwapAction = ViewBindings.findChildViewById(rootView, id);
      if (arrowSwapAction == null) {
        break missingId;
      }

      id = R.id.currency;
      MaterialTextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.fragment_frame_layout;
      FrameLayout fragmentFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFrameLayout == null) {
        break missingId;
      }

      id = R.id.fromUserAvatar;
      SWDraweeView fromUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (fromUserAvatar == null) {
        break missingId;
      }

      id = R.id.identityLabel;
      MaterialTextView identityLabel = ViewBindings.findChildViewById(rootView, id);
      if (identityLabel == null) {
        break missingId;
      }

      id = R.id.noTransferExplanationButton;
      MaterialButton noTransferExplanationButton = ViewBindings.findChildViewById(rootView, id);
      if (noTransferExplanationButton == null) {
        break missingId;
      }

      id = R.id.payerAvatars;
      LinearLayout payerAvatars = ViewBindings.findChildViewById(rootView, id);
      if (payerAvatars == null) {
        break missingId;
      }

      // The lookup helper searches only below the root, so the root is cast rather than searched;
      // a root of another type throws ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.toUserAvatar;
      SWDraweeView toUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (toUserAvatar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Toolbar binding runs before transactText is checked, so a missing view inside the toolbar
      // layout is raised by the nested bind even when transactText is also missing.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      id = R.id.transactText;
      MaterialTextView transactText = ViewBindings.findChildViewById(rootView, id);
      if (transactText == null) {
        break missingId;
      }

      // The root appears twice in this call, once as the root field and once as rootLayout.
      return new RecordPaymentScreenLayoutBinding((ConstraintLayout) rootView, additionalDetailsLabel,
          amountView, amountWrapper, arrowSwap, arrowSwapAction, currency, fragmentFrameLayout,
          fromUserAvatar, identityLabel, noTransferExplanationButton, payerAvatars, rootLayout,
          toUserAvatar, binding_toolbar, transactText);
    }
    // Resource name lookup turns the integer id into a readable name for the message, and only the
    // first absent view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
