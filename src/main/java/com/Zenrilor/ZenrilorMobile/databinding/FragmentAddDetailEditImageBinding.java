/*
 * Maps the fragment_add_detail_edit_image layout to typed fields: an itemize button, a
 * RecyclerView named pdfPager, a FrameLayout container holding a custom touch image view, and an
 * included toolbar. Inflation goes through inflate, which delegates to bind. bind checks the five
 * required views in declaration order and throws on the first one missing. A successful bind
 * yields final references that stay tied to that one view tree.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.LocalBitmapURITouchImageView;
import com.google.android.material.button.MaterialButton;

public final class FragmentAddDetailEditImageBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the supplied root to ConstraintLayout, so the layout's top
   * element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton itemize;

  @NonNull
  public final RecyclerView pdfPager;

  @NonNull
  public final FrameLayout receiptContainer;

  /**
   * The project's own image view class; bind assigns it through a generic lookup, so the id must
   * map to this exact type or a subclass.
   */
  @NonNull
  public final LocalBitmapURITouchImageView receiptImage;

  @NonNull
  public final ToolbarCustomTitleLayoutBinding toolbar;

  private FragmentAddDetailEditImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton itemize, @NonNull RecyclerView pdfPager,
      @NonNull FrameLayout receiptContainer, @NonNull LocalBitmapURITouchImageView receiptImage,
      @NonNull ToolbarCustomTitleLayoutBinding toolbar) {
    this.rootView = rootView;
    this.itemize = itemize;
    this.pdfPager = pdfPager;
    this.receiptContainer = receiptContainer;
    this.receiptImage = receiptImage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDetailEditImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDetailEditImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that attachment happens only in the branch below, once,
    // under the caller's flag.
    View root = inflater.inflate(R.layout.fragment_add_detail_edit_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDetailEditImageBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that after a break it names the missing view: itemize,
    // pdfPager, receiptContainer, receiptImage, then toolbar.
    missingId: {
      id = R.id.itemize;
      MaterialButton itemize = ViewBindings.findChildViewById(rootView, id);
      if (itemize == null) {
        break missingId;
      }

      id = R.id.pdfPager;
      RecyclerView pdfPager = ViewBindings.findChildViewById(rootView, id);
      if (pdfPager == null) {
        break missingId;
      }

      id = R.id.receiptContainer;
      FrameLayout receiptContainer = ViewBindings.findChildViewById(rootView, id);
      if (receiptContainer == null) {
        break missingId;
      }

      id = R.id.receiptImage;
      // A view found under this id that is not a LocalBitmapURITouchImageView raises
      // ClassCastException on assignment instead of reaching the missing-id path.
      LocalBitmapURITouchImageView receiptImage = ViewBindings.findChildViewById(rootView, id);
      if (receiptImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's own children are resolved by its nested binding, so a problem inside the
      // included layout surfaces from that call.
      ToolbarCustomTitleLayoutBinding binding_toolbar = ToolbarCustomTitleLayoutBinding.bind(toolbar);

      return new FragmentAddDetailEditImageBinding((ConstraintLayout) rootView, itemize, pdfPager,
          receiptContainer, receiptImage, binding_toolbar);
    }
    // Builds the message from the resource name of the last id tried; getResourceName returns a
    // package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
