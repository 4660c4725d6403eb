/*
 * Holds direct references to the views of the wallet_balance_module layout so callers avoid
 * repeated lookups. Both inflate overloads lead into bind, which resolves each required child by
 * ID and only then builds the holder through the private constructor. getRoot hands back the
 * layout's top ConstraintLayout. That root is cast and stored twice, as rootView and as
 * walletBalanceModuleItemLayout, so both fields point at the same object. If any child lookup
 * fails, bind throws a NullPointerException naming the missing resource instead of returning a
 * partial binding.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mikepenz.iconics.view.IconicsImageView;

public final class WalletBalanceModuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton action;

  @NonNull
  public final MaterialTextView captionText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialTextView contentText;

  @NonNull
  public final IconicsImageView helpIcon;

  @NonNull
  public final MaterialTextView noBalanceText;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final View topBuffer;

  /**
   * Not found by lookup: bind casts the root itself into this field, so it aliases rootView rather
   * than referring to a child view.
   */
  @NonNull
  public final ConstraintLayout walletBalanceModuleItemLayout;

  private WalletBalanceModuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton action, @NonNull MaterialTextView captionText,
      @NonNull ConstraintLayout contentLayout, @NonNull MaterialTextView contentText,
      @NonNull IconicsImageView helpIcon, @NonNull MaterialTextView noBalanceText,
      @NonNull MaterialTextView titleText, @NonNull View topBuffer,
      @NonNull ConstraintLayout walletBalanceModuleItemLayout) {
    this.rootView = rootView;
    this.action = action;
    this.captionText = captionText;
    this.contentLayout = contentLayout;
    this.contentText = contentText;
    this.helpIcon = helpIcon;
    this.noBalanceText = noBalanceText;
    this.titleText = titleText;
    this.topBuffer = topBuffer;
    this.walletBalanceModuleItemLayout = walletBalanceModuleItemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletBalanceModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletBalanceModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false so the returned View is the layout root itself; with true,
    // inflate would return the parent, and bind would look up children under the wrong view.
    View root = inflater.inflate(R.layout.wallet_balance_module, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and dereferences parent, so callers passing true
      // must also supply a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletBalanceModuleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.action;
      MaterialButton action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.captionText;
      MaterialTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentText;
      MaterialTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.helpIcon;
      IconicsImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.noBalanceText;
      MaterialTextView noBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (noBalanceText == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topBuffer;
      View topBuffer = ViewBindings.findChildViewById(rootView, id);
      if (topBuffer == null) {
        break missingId;
      }

      // The root needs no lookup; the cast throws ClassCastException if the layout's top element
      // is not a ConstraintLayout.
      ConstraintLayout walletBalanceModuleItemLayout = (ConstraintLayout) rootView;

      return new WalletBalanceModuleBinding((ConstraintLayout) rootView, action, captionText,
          contentLayout, contentText, helpIcon, noBalanceText, titleText, topBuffer,
          walletBalanceModuleItemLayout);
    }
    // id still holds the last ID tried, so the message names the first missing child. For example,
    // if action through contentText exist but helpIcon is absent, it reports helpIcon's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
