/*
 * Binds the layout_p2p_intro_wallet_module_item layout: a ConstraintLayout root holding a
 * MaterialButton, a MaterialTextView, an ImageView and a plain View. inflate builds the tree and
 * passes it to bind. bind checks each required child by ID in turn, casts the root among those
 * checks and builds the binding through the private constructor. Any missing child makes bind
 * throw a NullPointerException with that child's resource name.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class LayoutP2pIntroWalletModuleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton featureIntroItemAction;

  /**
   * Same object as rootView, the value getRoot returns.
   */
  @NonNull
  public final ConstraintLayout featureIntroItemLayout;

  @NonNull
  public final MaterialTextView featureIntroItemText;

  /**
   * A view with this ID that is not an ImageView fails at the assignment in bind with
   * ClassCastException rather than being reported as missing.
   */
  @NonNull
  public final ImageView featureIntroItemTop;

  /**
   * Typed as a plain View, so any view class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View topBuffer;

  private LayoutP2pIntroWalletModuleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton featureIntroItemAction,
      @NonNull ConstraintLayout featureIntroItemLayout,
      @NonNull MaterialTextView featureIntroItemText, @NonNull ImageView featureIntroItemTop,
      @NonNull View topBuffer) {
    this.rootView = rootView;
    this.featureIntroItemAction = featureIntroItemAction;
    this.featureIntroItemLayout = featureIntroItemLayout;
    this.featureIntroItemText = featureIntroItemText;
    this.featureIntroItemTop = featureIntroItemTop;
    this.topBuffer = topBuffer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutP2pIntroWalletModuleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutP2pIntroWalletModuleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below does the attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_p2p_intro_wallet_module_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutP2pIntroWalletModuleItemBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the ID of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.featureIntroItemAction;
      MaterialButton featureIntroItemAction = ViewBindings.findChildViewById(rootView, id);
      if (featureIntroItemAction == null) {
        break missingId;
      }

      // The root is cast after the action button is found, so a non-ConstraintLayout root lacking
      // that button throws NullPointerException instead of ClassCastException.
      ConstraintLayout featureIntroItemLayout = (ConstraintLayout) rootView;

      id = R.id.featureIntroItemText;
      MaterialTextView featureIntroItemText = ViewBindings.findChildViewById(rootView, id);
      if (featureIntroItemText == null) {
        break missingId;
      }

      id = R.id.featureIntroItemTop;
      ImageView featureIntroItemTop = ViewBindings.findChildViewById(rootView, id);
      if (featureIntroItemTop == null) {
        break missingId;
      }

      id = R.id.topBuffer;
      // Final check; once it passes, every constructor argument is non-null.
      View topBuffer = ViewBindings.findChildViewById(rootView, id);
      if (topBuffer == null) {
        break missingId;
      }

      return new LayoutP2pIntroWalletModuleItemBinding((ConstraintLayout) rootView,
          featureIntroItemAction, featureIntroItemLayout, featureIntroItemText, featureIntroItemTop,
          topBuffer);
    }
    // id holds the ID of the first failed lookup, so a layout missing both featureIntroItemText
    // and topBuffer names only featureIntroItemText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
