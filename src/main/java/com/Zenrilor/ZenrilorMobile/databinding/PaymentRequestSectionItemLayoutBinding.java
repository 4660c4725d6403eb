/*
 * Binds payment_request_section_item_layout, whose root is a ConstraintLayout, to typed fields for
 * an avatar, a name, a balance text, pay and cancel buttons and their containers. inflate creates
 * the view tree and forwards its root to bind, which looks up seven children by ID and throws if
 * any is absent. The root appears twice: getRoot returns it, and the mainLayout field points to
 * the same object.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class PaymentRequestSectionItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout actionLayout;

  @NonNull
  public final SWDraweeView avatar;

  @NonNull
  public final MaterialTextView balanceText;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final LinearLayout detailsLayout;

  /**
   * Same object as rootView; it is set from the root itself rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialTextView name;

  @NonNull
  public final MaterialButton payButton;

  private PaymentRequestSectionItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout actionLayout, @NonNull SWDraweeView avatar,
      @NonNull MaterialTextView balanceText, @NonNull MaterialButton cancelButton,
      @NonNull LinearLayout detailsLayout, @NonNull ConstraintLayout mainLayout,
      @NonNull MaterialTextView name, @NonNull MaterialButton payButton) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.avatar = avatar;
    this.balanceText = balanceText;
    this.cancelButton = cancelButton;
    this.detailsLayout = detailsLayout;
    this.mainLayout = mainLayout;
    this.name = name;
    this.payButton = payButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentRequestSectionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentRequestSectionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's top view; when attachToParent is true, the
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.payment_request_section_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentRequestSectionItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search so that, on the first null, the break leaves it naming the
    // missing view for the message after the block; lookups run in field order.
    missingId: {
      id = R.id.actionLayout;
      FrameLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      SWDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.balanceText;
      MaterialTextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      // mainLayout is not looked up, because findChildViewById searches only the children of
      // rootView and would never find the root's own ID, so the root is cast instead. This step
      // cannot fail as a missing view, only with ClassCastException if the root is not a
      // ConstraintLayout, which is why id is left unchanged here.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.name;
      MaterialTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.payButton;
      MaterialButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      // rootView and mainLayout are passed as the same instance.
      return new PaymentRequestSectionItemLayoutBinding((ConstraintLayout) rootView, actionLayout,
          avatar, balanceText, cancelButton, detailsLayout, mainLayout, name, payButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
