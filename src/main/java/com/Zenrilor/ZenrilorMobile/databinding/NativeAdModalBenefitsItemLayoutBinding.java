/*
 * Gives typed access to the views of one benefits item row. inflate builds the row from its layout
 * resource, can add it to a parent, and calls bind. bind looks up the three required descendants
 * by id and throws an error naming the first absent one; otherwise it builds the binding. The root
 * ConstraintLayout is returned by getRoot and also exposed as benefitItemLayout.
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
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class NativeAdModalBenefitsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView benefitExplainerText;

  @NonNull
  public final SWDraweeView benefitIcon;

  /**
   * Same object as rootView: bind casts the root because findChildViewById never returns the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout benefitItemLayout;

  @NonNull
  public final MaterialTextView benefitText;

  private NativeAdModalBenefitsItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView benefitExplainerText, @NonNull SWDraweeView benefitIcon,
      @NonNull ConstraintLayout benefitItemLayout, @NonNull MaterialTextView benefitText) {
    this.rootView = rootView;
    this.benefitExplainerText = benefitExplainerText;
    this.benefitIcon = benefitIcon;
    this.benefitItemLayout = benefitItemLayout;
    this.benefitText = benefitText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdModalBenefitsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdModalBenefitsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned root is the row layout itself. A true attachToParent
    // needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.native_ad_modal_benefits_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdModalBenefitsItemLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    // A failed lookup breaks out of this block with id left at the view that was not found, so the
    // exception below can name it.
    missingId: {
      id = R.id.benefitExplainerText;
      MaterialTextView benefitExplainerText = ViewBindings.findChildViewById(rootView, id);
      if (benefitExplainerText == null) {
        break missingId;
      }

      id = R.id.benefitIcon;
      SWDraweeView benefitIcon = ViewBindings.findChildViewById(rootView, id);
      if (benefitIcon == null) {
        break missingId;
      }

      // Cast rather than looked up; a root of another type throws ClassCastException instead of
      // the missing-view error.
      ConstraintLayout benefitItemLayout = (ConstraintLayout) rootView;

      id = R.id.benefitText;
      MaterialTextView benefitText = ViewBindings.findChildViewById(rootView, id);
      if (benefitText == null) {
        break missingId;
      }

      return new NativeAdModalBenefitsItemLayoutBinding((ConstraintLayout) rootView,
          benefitExplainerText, benefitIcon, benefitItemLayout, benefitText);
    }
    // For example, if benefitIcon is absent, benefitExplainerText is found first, id is
    // R.id.benefitIcon at the break, and the message ends in id/benefitIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
