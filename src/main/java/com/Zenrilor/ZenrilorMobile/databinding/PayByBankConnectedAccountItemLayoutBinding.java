/*
 * Binds the named children of pay_by_bank_connected_account_item_layout to typed final fields. The
 * inflate overloads build the view tree and pass its root to bind. bind looks each child up by id
 * in a fixed order and either returns a filled binding or throws, naming the first absent view.
 * Because the constructor is private and only bind calls it, every instance has all four child
 * fields set.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class PayByBankConnectedAccountItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout sourceDetails;

  @NonNull
  public final MaterialTextView sourceDetailsText;

  @NonNull
  public final SWDraweeView sourceImage;

  @NonNull
  public final MaterialTextView sourceName;

  private PayByBankConnectedAccountItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout sourceDetails, @NonNull MaterialTextView sourceDetailsText,
      @NonNull SWDraweeView sourceImage, @NonNull MaterialTextView sourceName) {
    this.rootView = rootView;
    this.sourceDetails = sourceDetails;
    this.sourceDetailsText = sourceDetailsText;
    this.sourceImage = sourceImage;
    this.sourceName = sourceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayByBankConnectedAccountItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayByBankConnectedAccountItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent and attachToRoot false lets parent supply layout params while still
    // returning the inflated root, which is what bind needs. When attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.pay_by_bank_connected_account_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayByBankConnectedAccountItemLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookup order is sourceDetails, sourceDetailsText, sourceImage, sourceName. For example,
    // if only sourceImage is missing, the first two lookups pass, id is left as R.id.sourceImage,
    // and sourceName is never searched.
    missingId: {
      id = R.id.sourceDetails;
      LinearLayout sourceDetails = ViewBindings.findChildViewById(rootView, id);
      if (sourceDetails == null) {
        break missingId;
      }

      id = R.id.sourceDetailsText;
      MaterialTextView sourceDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (sourceDetailsText == null) {
        break missingId;
      }

      id = R.id.sourceImage;
      SWDraweeView sourceImage = ViewBindings.findChildViewById(rootView, id);
      if (sourceImage == null) {
        break missingId;
      }

      id = R.id.sourceName;
      MaterialTextView sourceName = ViewBindings.findChildViewById(rootView, id);
      if (sourceName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four lookups have passed. A root
      // of any other type throws ClassCastException at this point instead of the missing-view
      // exception.
      return new PayByBankConnectedAccountItemLayoutBinding((ConstraintLayout) rootView,
          sourceDetails, sourceDetailsText, sourceImage, sourceName);
    }
    // This is reached only through a break. getResourceName turns the integer id back into its
    // package:type/entry name, so the message shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
