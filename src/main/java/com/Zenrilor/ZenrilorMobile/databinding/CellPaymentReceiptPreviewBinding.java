/*
 * Wraps the cell_payment_receipt_preview layout, which has a ConstraintLayout root, and exposes
 * four children as final fields: an error text, a touch image view, a loading view and a
 * RecyclerView named pdfPager. inflate creates the tree from the layout resource, adds it to a
 * parent only if asked, and always finishes in bind. bind checks the children in a fixed order
 * (errorTextView, imageView, loadingView, pdfPager) and builds the binding only when all four are
 * present. Otherwise it throws.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView;
import com.Zenrilor.ZenrilorMobile.features.shared.views.LocalBitmapURITouchImageView;
import com.google.android.material.textview.MaterialTextView;

public final class CellPaymentReceiptPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView errorTextView;

  @NonNull
  public final LocalBitmapURITouchImageView imageView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RecyclerView pdfPager;

  private CellPaymentReceiptPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView errorTextView, @NonNull LocalBitmapURITouchImageView imageView,
      @NonNull LoadingView loadingView, @NonNull RecyclerView pdfPager) {
    this.rootView = rootView;
    this.errorTextView = errorTextView;
    this.imageView = imageView;
    this.loadingView = loadingView;
    this.pdfPager = pdfPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPaymentReceiptPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPaymentReceiptPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_payment_receipt_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPaymentReceiptPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. Later ids are never checked, so the exception names exactly
    // one missing view even when several are absent.
    missingId: {
      id = R.id.errorTextView;
      MaterialTextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      LocalBitmapURITouchImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pdfPager;
      RecyclerView pdfPager = ViewBindings.findChildViewById(rootView, id);
      if (pdfPager == null) {
        break missingId;
      }

      // The cast requires the given view to be a ConstraintLayout. Any other root type fails here
      // with a ClassCastException rather than the missing-view error.
      return new CellPaymentReceiptPreviewBinding((ConstraintLayout) rootView, errorTextView,
          imageView, loadingView, pdfPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
