/*
 * Holds the views of the connected-account layout as final fields that are found once, at bind
 * time: account image, name and identifier, an explainer text, a divider and a remove button. Both
 * inflate overloads inflate the layout and pass its root to bind, which is also the entry point
 * for a view inflated elsewhere. bind requires all seven children and throws on the first absent
 * one, so no field of a returned binding is null. The root must be a LinearLayout.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Exposes view bindings for the fragment_pay_by_bank_connected_account_layout layout.
 */
public final class FragmentPayByBankConnectedAccountLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountDetailsLayout;

  @NonNull
  public final MaterialTextView accountIdentifier;

  @NonNull
  public final SimpleDraweeView accountImage;

  @NonNull
  public final MaterialTextView accountName;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final MaterialTextView explainerText;

  @NonNull
  public final MaterialButton removeAccount;

  /**
   * Every argument comes from bind's lookups, which have already rejected nulls.
   */
  private FragmentPayByBankConnectedAccountLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountDetailsLayout, @NonNull MaterialTextView accountIdentifier,
      @NonNull SimpleDraweeView accountImage, @NonNull MaterialTextView accountName,
      @NonNull View bottomDivider, @NonNull MaterialTextView explainerText,
      @NonNull MaterialButton removeAccount) {
    this.rootView = rootView;
    this.accountDetailsLayout = accountDetailsLayout;
    this.accountIdentifier = accountIdentifier;
    this.accountImage = accountImage;
    this.accountName = accountName;
    this.bottomDivider = bottomDivider;
    this.explainerText = explainerText;
    this.removeAccount = removeAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and without attaching.
   */
  @NonNull
  public static FragmentPayByBankConnectedAccountLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayByBankConnectedAccountLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root itself; with true it would return the
    // parent, which bind cannot use.
    View root = inflater.inflate(R.layout.fragment_pay_by_bank_connected_account_layout, parent, false);
    // An attachToParent of true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayByBankConnectedAccountLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // findChildViewById searches below rootView. A miss returns null and leaves id naming that
      // view.
      id = R.id.accountDetailsLayout;
      LinearLayout accountDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsLayout == null) {
        break missingId;
      }

      id = R.id.accountIdentifier;
      MaterialTextView accountIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (accountIdentifier == null) {
        break missingId;
      }

      id = R.id.accountImage;
      SimpleDraweeView accountImage = ViewBindings.findChildViewById(rootView, id);
      if (accountImage == null) {
        break missingId;
      }

      id = R.id.accountName;
      MaterialTextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      // bottomDivider is held as a plain View, so a view of any type with this id passes the
      // lookup.
      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.explainerText;
      MaterialTextView explainerText = ViewBindings.findChildViewById(rootView, id);
      if (explainerText == null) {
        break missingId;
      }

      id = R.id.removeAccount;
      MaterialButton removeAccount = ViewBindings.findChildViewById(rootView, id);
      if (removeAccount == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root is cast rather than looked up and
      // must be a LinearLayout.
      return new FragmentPayByBankConnectedAccountLayoutBinding((LinearLayout) rootView,
          accountDetailsLayout, accountIdentifier, accountImage, accountName, bottomDivider,
          explainerText, removeAccount);
    }
    // Example: with accountImage missing, the two earlier lookups succeed and id is left at
    // R.id.accountImage. The exception message then ends in its resource name, in
    // package:id/accountImage form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
